/*
 * Gathers the app's fixed values into one holder of public static fields, with no methods: a
 * server base address and endpoint paths, payment channel names, numeric result codes grouped by
 * request, storage key names, share and page addresses, and local download paths. Almost every
 * value is a literal. Only the start timestamp and the external-storage paths are computed, and
 * they are fixed once, when the class is first initialized. Many result codes reuse the same
 * numbers, so what a code means depends on which request produced it.
 */
package com.jalvotec.healthapp.constances;

import android.os.Environment;

/**
 * Callers read these fields through the class name. No instance holds any state.
 */
public class MyContenValues {

	/**
	 * Despite the name, this holds a key string. The int constants below hold the code values
	 * found under that key.
	 */
	public static final String resultCode = "error_code";
	/**
	 * Equals the many CODE_*_SUCCESS constants below that are also 0, so a single comparison with
	 * 0 covers all of them.
	 */
	public static final int code_result_success = 0;// 默认返回码
	/**
	 * These are plain aliases of the Java literals and behave exactly like false and true.
	 */
	public static final boolean FALSE = false;
	public static final boolean TRUE = true;
	/**
	 * The value 900 fits within the lower 16 bits, which Android requires of activity request
	 * codes.
	 */
	public static final int REQUEST_CODE_PAYMENT = 900;
	public static final int ANDROID = 3;
	
	public static final String CHANNEL_ALIPAY = "alipay"; //支付宝
	public static final String CHANNEL_WECHAT= "wx"; //微信
	public static final String CHANNEL_UPACP= "upacp"; //银联
	public static final String CHANNEL_BFB= "bfb"; // 百度钱包
	public static final String CHANNEL_JDPAY_WAP = "jdpay_wap"; //京东支付

	
	/**
	 * Java evaluates this once, during class initialization, so it keeps the time of first access
	 * for the rest of the process rather than giving the current time.
	 */
	public static final long MILLITIONS = System.currentTimeMillis();
	/**
	 * Being private, this can only be read from inside this class.
	 */
	private static String URL_PING = "http://203.0.113.10/demo/charge";

	
	// ------- 接口信息-------------------------
	//服务器配置 线上环境
	public static final String HTTPS = "https://wap.healthservice.example/AppServer";
	/**
	 * This has no "/AppServer" suffix, unlike HTTPS, so a path that is valid under HTTPS will not
	 * resolve the same way under this host.
	 */
	public static final String IMAGE_URL = "http://wap.healthservice.example"; 
		
	// 广告首页板块
	public static final String INDEX_ADN = "/api/common/banners";
	//用户登录信息
	public static final String USERINFO = "/api/user/userInfo";
	//首页项目列表
	public static final String INDEX_PROJECT = "/api/item/list";
	//项目详情
	public static final String PROJECT_DETAIL = "/api/item/detail";
	// 医师列表
	public static final String TECHINIC_LIST = "/api/therapist/list";
	// 医师  详情
	public static final String TECHINIC_DETAIL = "/api/therapist/detail";
	//项目评论
	public static final String PROJECT_EVALUTE = "/api/item/comments";
	//赞项目 取消赞
	public static final String PROJECT_ADD_AGRESS = "/api/item/praise";
	//赞技师 取消赞
	public static final String ACTION_APPIONT_TECH = "/api/therapist/praise";
	//收藏技师
	public static final String SAVE_DOCTOR = "/api/user/collectTherapist";
	//取消收藏技师
	public static final String UN_SAVE_DOCTOR = "/api/user/disCollectTherapist";
	//收藏项目
	public static final String SAVE_PROJECT = "/api/user/collectItem";
	//取消收藏项目
	public static final String UN_SAVE_PROJECT = "/api/user/disCollectItem";
	//领取红包
	public static final String OPEN_RED_BAG = "/api/user/confirmRedPacket";
	// 我的收藏列表
	public static final String SAVE_PROJECT_LIST = "/api/user/userCollectItems";
	// 技师评论列表
	public static final String TECHINIC_EVALUTE = "/api/therapist/comments";
	// 收藏的技师列表
	public static final String ACTION_SAVE_THETIHD = "/api/user/userCollectTherapists";
	// 分辨展示的医院
	public static final String SERVICE_SHOP_ADDRESS = "/api/store/canServerStore";
	
	
	// 积分记录
	public static final String ACCOUNT_DETAIL = "/api/user/userAccountDetails";
	
	// 登录接口
	public static final String LOGIN = "/api/login/post";
	// 提交完善信息
	public static final String PREFECT_INFO = "/api/user/submitUserInfo";
	// 分享的项目详情
	public static final String URL_SHARE_PROJECT = "http://wap.healthservice.example/wxApp/projectDet.html?id="; 
	// 分享的医师详情
	public static final String URL_SHARE_TECHI = "http://wap.healthservice.example/wxApp/technicianDet.html?t_id=";
	// 发送验证码
	public static final String SEND_MESSAGE_CODE = "/api/login/sendCode";
	// 发送语音
	public static final String SEND_MESSAGE_VIDEO ="/api/login/sendVoiceCode";
	// 我的钱包
	public static final String MY_PACKAGE = "/api/user/myWallet";
	// 调理记录
	public static final String ACTION_TIAOLI_RECORD = "/api/healthrecord/userHealthRecordCourseTreatList";
	// 验证手机号码
	public static final String CHECK_OLD_TELPHONE = "/api/user/checkOldMobile";
	// 修改手机号码
	public static final String MODFIY_TELPHONE = "/api/user/changeMobile";
	//意见反馈
	public static final String FEEDBACK = "/api/common/feedback";
	// 我的首页信息
	public static final String MY_INDEX = "/api/user/mainInfo";
	/**
	 * This is an Android intent action for incoming SMS broadcasts, not a server path, so it must
	 * never be appended to HTTPS.
	 */
	public static final String ACTION_SMS = "android.provider.Telephony.SMS_RECEIVED";
	//检查最新版本
	public static final String ACTION_UPDATEVERSION = "/api/common/getlatestAndroidVersion";
	//发送崩溃日志
	public static final String ACTION_SENDCRASH = "/api/android/upload";
	//获取秒杀/满减/优惠时间
	public static final String ACTION_GETPREFERENTITAL = "/api/order/getPreferentialWayLimitTime";
	//获取会员折扣
	public static final String ACTION_GETDISCOUNT = "/api/order/getVipDisCount";
	//获取优惠券是否已使用
	public static final String ACTION_GETCOUPONUSED = "/api/order/getIsCouponUsed";
	/**
	 * Names the category endpoint, which is separate from PROJECT_DETAIL's item endpoint. The two
	 * are not interchangeable.
	 */
	public static final String ACTION_PROJECT_DETAIL_NEW ="/api/category/detail";
	//首津项目
	public static final String ACTION_INDEX_PROJECT_NEW="/api/category/list";
	// 重复诊断
	public static final String ACTION_RECHECK_RECORD ="/api/healthrecord/userHealthRecordCourseRecheckList";
	// 说说我自己
	public static final String ACTION_SAY_MYSELFT = "/api/healthrecord/userHealthRecordCourseStateList";
	// 日常辩证
	public static final String ACTION_REOCDE_DAILY = "/api/healthrecord/userHealthRecordDailyTreatList";
	// 过程反馈
	public static final String ACTION_TREAT_FEEDBACK= "/api/healthrecord/userHealthRecordFeedbackList";
	//提交订单订单 获取优惠信息
	public static final String SELECT_COUPONSE_PAY = "/api/order/getPreferentialWay";
	// 激活优惠券
	public static final String ACTIVITYCOUPONS = "/api/user/activateCoupon";
	// 优惠券列表
	public static final String COUPONS = "/api/user/coupons";
	//提交订单
	public static final String SUBMIT_ORDER_PROJECT = "/api/order/addOrder";
	// 订单列表
	public static final String MYORDER = "/api/user/getUserOrderList";
	// 订单详情
	public static final String ACTION_ORDER_Detail = "/api/user/getUserOrderInfo";
	// 账户余额支付
	public static final String ACTION_PAY_ACCOUNT = "/api/pay/payOrderByUserAccount";
	// 第三方支付
	public static final String ACTION_PAY_WEIXIN= "/api/pay/payOrderByThirdParty";
	// 未完成订单
	public static final String ACTION_CHECK_UNPLAY = "/api/order/beforeOrder";
	// 取消订单
	public static final String ACTION_CANCEL_ORDER = "/api/order/cancelOrder";
	// 待评价的列表
	public static final String ACTION_UNCOMMENT_LIST = "/api/item/unCommentList";
	// 继续支付
	public static final String ACTION_PAY_AGIGIN= "/api/pay/payAgain";
	// 再次分发
	public static final String ACTION_PAY_WEIXIN_CHECK= "/api/pay/retrieve";
	//订单评价
	public static final String ACTION_ORDER_EVALUTE = "/api/order/comment";
	// 服务时间列表
	public static final String SERVICE_TIME ="/api/order/getSelectedTime";
	// 门店列表
	public static final String SHOP_LIST = "/api/store/list";
	// 门店详情
	public static final String SHOP_DETAIL = "/api/store/storeDetail";
	// 检查订单信息是否过时
	public static final String ACTION_CHECK_ORDER = "/api/pay/retrieve";
	// 健康咨询列表
	public static final String ACTION_QUESTION_LIST = "/api/healthConsult/userHealthConsultList";
	// 健康咨询列表详情
	public static final String ACTION_QUESTION_DETAIL ="/api/healthConsult/userHealthConsultResponseList";
	//推荐咨询
	public static final String ACTION_RECOMMEND_QUESTION ="/api/healthConsult/recommendConsult";
	//设置最佳答案
	public static final String ACTION_BEST_ANSWER ="/api/healthConsult/setBestResponse";
	//发起红包提问
	public static final String ACTION_REDPROT_QUESTTION ="/api/healthConsult/pub";
	//答案详情
	public static final String ACTION_RECOMMEND_DETAIL = "/api/healthConsult/getResponseById";
	//健康档案列表
	public static final String ACTION_HEALTH_DOCUMENT = "/api/healthrecord/userHealthRecordList";
	//健康档案详情
	public static final String ACTION_DOCUMENT_DETAIL = "/api/healthrecord/userHealthRecordInfo";
	//充值
	public static final String ACTION_RECHARE_MONEY = "/api/pay/recharge";
	//服务时间
	public static final int CODE_SERVICETIME_ERROR_PROJECT = 40001;
	/**
	 * Service-time errors use 40001 for the project case, the same number as
	 * CODE_PROJECT_DETAIL_ERROR, so only the request being handled tells them apart.
	 */
	public static final int CODE_SERVICETIME_ERROR_PAGE = 42001;
	public static final int CODE_SERVICETIME_NOALIVE = 30001;
	public static final int CODE_ORDER_LIST_SUCCESS =0;
	/**
	 * The number 20001 recurs for several requests (orders, coupons, wallet, user info and
	 * others). A switch over one result therefore cannot list two of these constants as separate
	 * case labels, because Java rejects duplicate case values.
	 */
	public static final int CODE_ORDER_LIST_ERROR = 20001;
	//获取已使用的优惠券
	public static final int CODE_SELECT_COUPONS_ERROR = 20001;
	public static final int CODE_PACKAGE_SUCCESS = 0;
	/**
	 * The wallet codes repeat the order-list pair exactly: 0 means success and 20001 means error.
	 */
	public static final int CODE_PACKAGE_ERROR = 20001;
	//修改手机号码 
	public static final int CODE_PHONE_UNCHECK = 10001;
	public static final int CODE_CHECK_OLD_TELPHONE_SUCCESS = 0;
	/**
	 * For the old-number check, 10001 and 20001 mean different outcomes, and 10004
	 * (CODE_CHECK_OLD_TELPHONE_VEF_TIMEOUT) is a third.
	 */
	public static final int CODE_CHECK_OLD_TELPHONE_ERROR = 10001;
	public static final int CODE_CHECK_OLD_TELPHONE_UNMUTCH =20001;
	public static final int CODE_MODIFY_TELPHONE_ERROR_TIMEOUT = 22000;
	public static final int CODE_MODIFY_TELPHONE_ERROR_UNMUTCH =20001;
	public static final int CODE_MODIFY_TELPHONE_ERROR_TELPHONE = 10001;
	/**
	 * Shares 10004 with CODE_LOGIN_ERROR and CODE_CHECK_OLD_TELPHONE_VEF_TIMEOUT. The number alone
	 * does not show which flow produced it.
	 */
	public static final int CODE_MODIFY_TELPHONE_ERROR_VERF =10004;
	public static final int CODE_MODIFY_TELPHONE_ERROR_USERD = 20007;
	public static final int CODE_MODIFY_TELPHONE_SUCCESS =0;
	public static final int CODE_MODIFY_SUCCESS=0;
	public static final int CODE_MODIFY_ERROR = 20001;
	//登录
	public static final int CODE_LOGIN_ERROR = 10004;
	public static final int CODE_LOGIN_ERROR_DEIFNE = 10003;
	/**
	 * The value 10002 is reused as CODE_OPEN_RED_PACKAGE_TIMEOUT, so interpret it only with the
	 * request that returned it.
	 */
	public static final int CODE_MORE_TIME = 10002;
	public static final int CODE_LOGIN_SUCCESS = 0;
	public static final int CODE_FEEDBACK_SUCCESS = 0;
	public static final int CODE_OPEN_RED_PACKAGE_TIMEOUT = 10002;
	public static final int CODE_OPEN_RED_PACKAGE_UNACTIVITy = 20006;
	public static final int CODE_OPEN_RED_PACKAGE_SUCCESS = 0;
	public static final int CODE_CONPOUS_SUCCESS = 0;
	public static final int CODE_ACTIVITY_CONPOUS_ERROR= 21004;
	public static final int CODE_ACTIVITY_CONPOUS_IMEOUT = 21005;
	public static final int CODE_ACTIVITY_CONPOUS_USERD = 21006;
	public static final int CODE_ACTIVITY_CONPOUS_SUCCESS = 0;
	public static final int CODE_CHECK_OLD_TELPHONE_VEF_TIMEOUT = 10004;
	public static final int CODE_USERINFO_SUCCESS=0;
	public static final int CODE_USERINFO_UNFIND=20001;
	public static final int CODE_USERCENTER_SUCCESS=0;
	public static final int CODE_USERCENTER_UNMUTCH=20001;
	public static final int CODE_CONSTANCE_SUCCESS =0;
	public static final int CODE_SAVE_PROJECT_ERROR = 20003;
	/**
	 * ERROR, ERROR_UNNETWORK and SUCCESS carry the numbers of HTTP status codes 500, 404 and 200.
	 * They form a separate scale from the server's 0-based result codes, so the two should not be
	 * compared with each other.
	 */
	public static final int ERROR = 500;
	public static final int ERROR_UNNETWORK = 404;
	public static final int TIMEOUT = 10000;
	public static final int SUCCESS = 200;
	/**
	 * 10001 here is the same number as CODE_PHONE_UNCHECK and CODE_CHECK_OLD_TELPHONE_ERROR.
	 */
	public static final int SUCCESS_ELSE = 10001;
	//收藏项目列表
	public static final int CODE_GET_SAVE_PROJECT_LIST_SUCCESS =0;
	//收藏医师列表
	public static final int CODE_SAVE_DOCTOR_LIST = 0;
	//取消关注医师 
	public static final int CODE_CANCEL_SAVE_DOCTOR_SUCCESS = 0;
	//取消收藏项目
	public static final int CODE_CANCEL_SAVE_PROJECT_ERROR = 0;
	public static final int CODE_CANCEL_SAVE_PROJECT_SUCCESS = 0;
	public static final int CODE_SAVE_PROJECT_LIST_SUCCESS = 0;
	
	//收藏技师
	public static final int CODE_SAVE_PROJECT_SUCCESS = 0;
	public static final int CODE_SVAE_DOCTOR_ERR0R = 20002;
	/**
	 * Same number as CODE_SERVICETIME_ERROR_PROJECT (40001).
	 */
	public static final int CODE_PROJECT_DETAIL_ERROR = 40001;
	public static final int CODE_ACCOUNT_DETAIL_SUCCESS = 0;
	public static final int CODE_SVAE_DOCTOR_SUCCESS = 0;
	
	/**
	 * A general success value with the same number as every other success code here, so it can
	 * stand in for any of them in a plain equality test.
	 */
	public static final int CODE_SUCCESS = 0;
	/**
	 * The value 10003 is also CODE_LOGIN_ERROR_DEIFNE.
	 */
	public static final int CODE_SERVICE_BUESESS = 10003;
	
	public static final String FOLMEN = "folmen";
	public static final String MEN = "men";
	public static final String NAME = "usernames";
	public static final int IMAGE_RATION = 20;
	//定位 地址信息缓存问题
	public static final String SP_LOCATION_NAME = "AMP_location";
	/**
	 * Each storage value is only a key name. Changing one string stops the app from finding data
	 * already stored under the old name.
	 */
	public static final String SP_LOCATION_INSERT ="langzhong_insert";
	public static final String SP_locat ="weidu";
	public static final String SP_longLa ="jingdu";
	/**
	 * A file name only, with no directory part.
	 */
	public static final String DATABASE_ADDRESS ="address.db";
	// 用户登录缓存问题
	public static final String SP_LOGIN = "login_db";
	/**
	 * The stored login values each use their own key, so renaming one leaves the others readable.
	 */
	public static final String SP_INSERT = "insert_new";
	public static final String SP_PASSWORD = "password_app";
	public static final String SP_USERID = "userid_app";
	public static final String SP_ID = "id_user";
	
	/**
	 * Kept as a String because its 20 digits exceed the 19 that a long can hold (at most
	 * 9223372036854775807). Leading characters are also preserved exactly.
	 */
	public static final String SMS_TELPHONE_MOBILE ="10690000000000000000"; 
	public static final String TOKEN = "token";
	public static final String PHONE ="telphone";
	
	
	//资讯页面地址
	public static final String URL_SAY_DOCTOR = "http://wap.healthservice.example/AppServer/app/detailed/news.html";
	/**
	 * Both page addresses are complete URLs, so prefixing them with HTTPS would double the host.
	 */
	public static final String URLVIDEO ="http://wap.healthservice.example/AppServer/app/xuanchuan/videos.html";
	
	//下载的路径
	public static final String DOWNLOAD_APP_PATH = Environment.getExternalStorageDirectory()+"//HealthApp//updateapp";
	//下载app
	public static final String IP_ADDRESS = "http://www.healthservice.example";
	/**
	 * Begins with "//", so DOWNLOAD_APP_PATH + DOWNLOAD_APP_NAME contains a repeated separator.
	 * Android's Linux path resolution treats repeated slashes as one.
	 */
	public static final String DOWNLOAD_APP_NAME = "//healthbuy.apk";  
	/**
	 * Holds a key name, not an address. The download URL itself is stored under this key.
	 */
	public static final String  BUNLDER_DOWNLOAD_URL = "downloadurl";
	/**
	 * The storage root comes from the system when the class loads and does not change afterwards.
	 * This file sits directly inside PATH_DIR, and that directory must exist before the file can
	 * be written.
	 */
	public static final String PATH_DOWNLOAD = Environment.getExternalStorageDirectory()+"/healthapp/healthapp.apk";
	/**
	 * Ends with "/", so a bare file name can be appended directly. For example, PATH_DIR +
	 * "healthapp.apk" gives the same value as PATH_DOWNLOAD.
	 */
	public static final String PATH_DIR = Environment.getExternalStorageDirectory()+"/healthapp/";
	/**
	 * Kept as a String so the hyphens are preserved for display or dialing.
	 */
	public static final String TEL ="400-000-0000";
	public static final String WEIXIN_ID = "YOUR_WEIXIN_ID";
	
}
