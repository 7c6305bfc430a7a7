/*
 * Builds the app's requests to its server API. Each static method fills a loopj RequestParams with
 * its arguments, and in a few cases with the id and token stored in MyShareSp. It then hands those
 * params, an endpoint URL and the caller's Handler to MyHttsClient. No method returns a value and
 * the class keeps no fields, so the caller can only learn the outcome through the Handler it
 * passes in. Most methods wrap their puts in a try/catch that prints and swallows any exception,
 * so the request is still sent even if the params were only partly filled. Many methods also log
 * their params before sending.
 */
package com.jalvotec.healthapp.https;

import android.os.Handler;
import android.util.Log;

import com.loopj.android.http.RequestParams;
import com.jalvotec.healthapp.database.MyShareSp;
import com.jalvotec.healthapp.objects.UserInfo;
import com.jalvotec.healthapp.tool.Debug;

/**
 * Holds only static methods and no state, so calls are independent of one another and may be made
 * in any order from any code holding a Handler.
 */
public class MyPostRequest {
	/**
	 * Sends only the phone number, under the key mobile; getLogin later sends its own mobile and
	 * code arguments under the same mobile key together with code.
	 */
	public static void getMessageCode(String phone,Handler mHandler) {
		RequestParams params = new RequestParams();
		String url ="https://wap.healthapp.example/AppServer/api/login/sendCode";
		try {
			// If put throws, the catch below prints the stack trace and carries on, so the request
			// still goes out, with mobile missing.
			params.put("mobile", phone);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("params", params.toString());
		// Nothing is returned here; the server's answer can reach the caller only through
		// mHandler, which is handed on unchanged with params and url.
		MyHttsClient.getHttsClientRequest(params, mHandler, url);
	}
	/**
	 * 登录or注册
	 */
	public static void getLogin(String userid, String code,String invalute,
			Handler mHandler) {
		// The userid argument is sent under the key mobile, so whatever the caller passes as
		// userid is what the server receives as the phone number.
		String url ="https://wap.healthapp.example/AppServer/api/login/post";
		RequestParams params = new RequestParams();
		try {
			params.put("mobile", userid);
			params.put("code", code);
			// register_sources is fixed at 3 for every login from this method, whatever device
			// calls it.
			params.put("register_sources", 3); // 1android 2ios 3android_wx 4ios_h5
			params.put("wx_openid", ""); 		//微信号
			// invalute is sent as invitationCode exactly as given; no check is made on it here.
			params.put("invitationCode", invalute);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Only the URL is logged here, not the params, unlike most other methods in this class.
		Log.e("url", url);
		MyHttsClient.getHttsClientRequest(params, mHandler, url);
	}
	/**
	 * 首页信息
	 */

	public static void getMyIndexInfo(int user_id, String token,
			Handler mHandler) {
		String url ="https://wap.healthapp.example/AppServer/api/user/mainInfo";
		RequestParams params = new RequestParams();
		try {
			// Both user_id and token come from the caller here, whereas getProjectInfo reads the
			// id from MyShareSp and the token from its UserInfo argument.
			params.put("user_id", user_id);
			params.put("token", token);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The same params string is written twice, once through Debug.i and once through Log.e
		// under the tag result.
		Debug.i("红包    "+params.toString());
		Log.e("result", params.toString());
		MyHttsClient.getHttsClientRequest(params, mHandler, url);
	}
	/**
	 * 个人资料详情
	 */
	public static void getMyUserInfo(int user_id, String token,
			Handler mHandler) {
		// Uses the same two keys as getMyIndexInfo, user_id and token; only the endpoint differs.
		String url ="https://wap.healthapp.example/AppServer/api/user/userInfo";
		RequestParams params = new RequestParams();
		try {
			params.put("user_id", user_id);
			params.put("token", token);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Debug.i is given the class as well as the text here, the one place in this class that
		// passes it two arguments.
		Debug.i(MyPostRequest.class, params.toString());
		MyHttsClient.getHttsClientRequest(params, mHandler, url);
	}
	
	/**
	 * 提交个人资料
	 */
	public static void getProjectInfo(UserInfo user, Handler mHandler){
		// Submits profile fields taken from a UserInfo object, except the user id, which comes
		// from stored preferences.
		String url ="https://wap.healthapp.example/AppServer/api/user/submitUserInfo";
		RequestParams params = new RequestParams();
		try {
		 	// user_id comes from MyShareSp.getId() while token comes from user, so the user
		 	// argument must carry the token of the account whose id is stored. If user is null,
		 	// the put below throws and the catch swallows it, so the request is sent with user_id
		 	// only.
		 	params.put("user_id", MyShareSp.getId());
		 	params.put("token", user.getToken());
		 	params.put("realName", user.getRealName());//真实姓名
		 	params.put("sex", user.getSex());//0表示女 1表示男
		 	params.put("birthday", user.getBirthday());//生日
		 	params.put("province", user.getProvince());//省
		 	params.put("city", user.getCity());//城市
		 	params.put("isBear", user.getIsBear());//是否生育 0表示未生育 1表示已生育
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("result", params.toString());
		MyHttsClient.getHttsClientRequest(params, mHandler, url);
	}
	/**
	 * 技师点赞
	 */
	public static void getAppiontTechin(int therapist_id,Handler mHandler){
		// Sends only therapist_id; these params carry no user id or token.
		String url ="https://wap.healthapp.example/AppServer/api/therapist/praise";
		RequestParams params = new RequestParams();
		try {
			params.put("therapist_id", therapist_id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		MyHttsClient.getHttsClientRequest(params, mHandler, url);
	}
	/**
	 * 关注技师
	 */
	public static void getSaveDoctor(int user_id, int therapist_id , Handler mHandler){
		// Sends user_id and therapist_id with no token. getUnSaveDoctor sends the same pair, so a
		// follow or unfollow toggle can pass identical arguments to either call.
		String url ="https://wap.healthapp.example/AppServer/api/user/collectTherapist";
		RequestParams params = new RequestParams();
		try {
			params.put("user_id", user_id);
			params.put("therapist_id", therapist_id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Logs the two ids under the tag params before sending.
		Log.e("params", params.toString());
		MyHttsClient.getHttsClientRequest(params, mHandler, url);
	}
	/**
	 * 取消关注技师
	 */
	public static void getUnSaveDoctor(int user_id , int therapist_id, Handler mHandler){
		// Mirror of getSaveDoctor: same two keys and no token, only the endpoint differs.
		String url ="https://wap.healthapp.example/AppServer/api/user/disCollectTherapist";
		RequestParams params = new RequestParams();
		try {
			params.put("user_id", user_id);
			params.put("therapist_id", therapist_id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		MyHttsClient.getHttsClientRequest(params, mHandler, url);
	}
	/**
	 * 收藏项目
	 */
	public static void getSaveProject( int user_id, int item_id, Handler mHandler){
		// Keys user_id and item_id with no token; getUnSaveProject takes the same pair for the
		// reverse action.
		String url ="https://wap.healthapp.example/AppServer/api/user/collectItem";
		RequestParams params = new RequestParams();
		try {
			params.put("user_id", user_id);
			params.put("item_id", item_id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		MyHttsClient.getHttsClientRequest(params, mHandler, url);
	}
	/**
	 * 取消收藏项目
	 */
	public static void getUnSaveProject(int user_id,  int item_id, Handler mHandler){
		// Same two keys as getSaveProject, sent to the reverse endpoint.
		String url ="https://wap.healthapp.example/AppServer/api/user/disCollectItem";
		RequestParams params = new RequestParams();
		try {
			params.put("user_id", user_id);
			params.put("item_id", item_id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		MyHttsClient.getHttsClientRequest(params, mHandler, url);
	}
	/**
	 * 拆开红包
	 */
	public static void getOpenRedPackage(int  rid , Handler mHandler){
		// Only rid is sent; no user id or token goes with it in these params.
		String url ="https://wap.healthapp.example/AppServer/api/user/confirmRedPacket";
		RequestParams params = new RequestParams();
		try {
			params.put("rid", rid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Debug.i(params.toString());
		MyHttsClient.getHttsClientRequest(params, mHandler, url);
	}
	
	/**
	 * 优惠券
	 */
	public static void getCouponsList(String  mobile ,int  page, Handler mHandler){
		// Coupons are looked up by mobile rather than user_id; page selects which page of results
		// is returned, as in the other list calls here.
		String url ="https://wap.healthapp.example/AppServer/api/user/coupons";
		RequestParams params = new RequestParams();
		try {
			params.put("mobile", mobile);
			params.put("page", page);
		} catch (Exception e) {
			e.printStackTrace();
		}
		MyHttsClient.getHttsClientRequest(params, mHandler, url);
	}
	
	/**
	 * 激活优惠券
	 */
	public static void getActivityCoupons(String  mobile , String activation_code, Handler mHandler){
		// Also keyed by mobile; activation_code is sent exactly as the caller supplies it.
		String url ="https://wap.healthapp.example/AppServer/api/user/activateCoupon";
		RequestParams params = new RequestParams();
		try {
			params.put("mobile", mobile);
			params.put("activation_code", activation_code);
		} catch (Exception e) {
			e.printStackTrace();
		}
		MyHttsClient.getHttsClientRequest(params, mHandler, url);
	}
	
	
	/**
	 * 获取用户钱包接口
	 * @param  token
	 *            用于安全验证 //参数user_id的安全校验  user_id
	 * @param mHandler
	 */
	public static void getMyPackage(int  user_id,String token, Handler mHandler){
		// Sends the user_id and token pair that most account calls in this class use.
		String url ="https://wap.healthapp.example/AppServer/api/user/myWallet";
		RequestParams params = new RequestParams();
		try {
			params.put("user_id", user_id);
			params.put("token", token);
		} catch (Exception e) {
			e.printStackTrace();
		}
		MyHttsClient.getHttsClientRequest(params, mHandler, url);
	}
	

	/**
	 * 用户账户明细
	 * @param page
	 *            分页
	 * @param user_id
	 *            调用方法用户id
	 * @param mHandler
	 */
	public static void getAccountDetails(int user_id,int page, String token, Handler mHandler) {
		// The signature order (user_id, page, token) differs from the put order. Values are
		// identified by key, so only the signature order matters to callers; passing page and
		// user_id swapped would silently send the wrong ids.
		String url ="https://wap.healthapp.example/AppServer/api/user/userAccountDetails";
		RequestParams params = new RequestParams();
		try {
			params.put("user_id", user_id);
			params.put("token", token);
			params.put("page", page);
		} catch (Exception e) {
			e.printStackTrace();
		}
		MyHttsClient.getHttsClientRequest(params, mHandler, url);
	}
	
	/**
	 * 意见反馈
	 * @param mobile
	 *            手机号码
	 * @param content
	 *            反馈内容
	 * @param mHandler
	 */
	public static void getFeedBack(String mobile,
			String content,  Handler mHandler) {
		// The sender is identified only by mobile. No user_id or token is sent, so nothing here
		// depends on a stored login.
		String url ="https://wap.healthapp.example/AppServer/api/common/feedback";
		RequestParams params = new RequestParams();
		try {
			params.put("mobile", mobile);
			params.put("content", content);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("result", params.toString());
		MyHttsClient.getHttsClientRequest(params, mHandler, url);
	}
	

	/**
	 * 我的订单
	 * @param page
	 *            分页
	 * @param user_id
	 *            调用方法用户id
	 * @param mHandler
	 */
	public static void getOrderAllList(int user_id, String token,int order_flag ,int page, Handler mHandler){
		// Lists orders page by page for one user, identified by user_id and token.
		String url ="https://wap.healthapp.example/AppServer/api/user/getUserOrderList";
		RequestParams params = new RequestParams();
		try {
			params.put("user_id", user_id);
			params.put("token", token);
			// order_flag goes out under the key type, not orderFlag, so renaming the argument does
			// not change what the server sees.
			params.put("type", order_flag);
			params.put("page", page);
		} catch (Exception e) {
			e.printStackTrace();
		}
		MyHttsClient.getHttsClientRequest(params, mHandler, url);
	}
	

	/**
	 * 用户收藏的项目列表
	 * @param page
	 *            分页
	 * @param user_id
	 *            调用方法用户id
	 * @param mHandler
	 */

	public static void getSaveProject_List(int user_id, int page,Handler mHandler) {
		// Lists collected items by user_id and page; unlike getOrderAllList, no token is sent.
		String url ="https://wap.healthapp.example/AppServer/api/user/userCollectItems";
		RequestParams params = new RequestParams();
		try {
			params.put("user_id", user_id);
			params.put("page", page);
		} catch (Exception e) {
			e.printStackTrace();
		}
		MyHttsClient.getHttsClientRequest(params, mHandler, url);
	}
	
	/**
	 * 检验 旧电话
	 * 
	 * @param mobile
	 *            手机号码
	 * @param code
	 *            验证码
	 * @param user_id
	 *            用户id
	 * @param mHandler
	 */
	public static void getCheckOldTelphone(String mobile, String code,int user_id, Handler mHandler) {
		// Sends the current mobile with its code and user_id. getModifyTelphone takes a separate
		// new_mobile and code and also adds a token, which this call does not send.
		String url ="https://wap.healthapp.example/AppServer/api/user/checkOldMobile";
		RequestParams params = new RequestParams();
		try {
			params.put("mobile", mobile);
			params.put("code", code);
			params.put("user_id", user_id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		MyHttsClient.getHttsClientRequest(params, mHandler, url);
	}
	
	/**
	 * 更改电话
	 * 
	 * @param new_mobile
	 *            新 手机号码
	 * @param code
	 *            验证码
	 * @param user_id
	 *            用户id
	 * @param mHandler
	 */
	public static void getModifyTelphone(String new_mobile, String code,
			int user_id, String token, Handler mHandler) {
		String url ="https://wap.healthapp.example/AppServer/api/user/changeMobile";
		RequestParams params = new RequestParams();
		try {
			// The key here is new_mobile, distinct from the mobile key used by
			// getCheckOldTelphone.
			params.put("new_mobile", new_mobile);
			params.put("code", code);
			params.put("user_id", user_id);
			params.put("token", token);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		MyHttsClient.getHttsClientRequest(params, mHandler, url);
	}
	
	/**
	 * 首页轮播图
	 * 
	 * @param mHandler
	 */
	public static void getIndexBanner(Handler mHandler) {
		// Takes no arguments; the params object stays empty but is still created, because the
		// client call is always handed one.
		String url ="https://wap.healthapp.example/AppServer/api/common/banners";
		RequestParams params = new RequestParams();
		MyHttsClient.getHttsClientRequest(params, mHandler, url);
	}
	
	/**
	 * 首页项目
	 * 
	 * @param page
	 *            分页
	 * @param mHandler
	 */
	public static void getIndexProject(int page, Handler mHandler) {
		// Only page is sent; the list is not narrowed by user or by place.
		String url ="https://wap.healthapp.example/AppServer/api/item/list";
		RequestParams params = new RequestParams();
		try {
			params.put("page", page);
		} catch (Exception e) {
			e.printStackTrace();
		}
		MyHttsClient.getHttsClientRequest(params, mHandler, url);
	}
	
	/**
	 * 各个地区店铺列表
	 * 
	 * @param page
	 *            分页
	 * @param district
	 *            区域
	 * @param longitude
	 *            经度
	 * @param latitude
	 *            纬度
	 * @param mHandler
	 */
	public static void getShopList(int page, String district,
			double longitude, double latitude, Handler mHandler) {
		// longitude and latitude are always sent, 0.0 included, unlike getTechiList, which leaves
		// out both when longitude is 0.0.
		String url ="https://wap.healthapp.example/AppServer/api/store/list";
		RequestParams params = new RequestParams();
		try {
			params.put("page", page);
			params.put("district", district);
			params.put("longitude", longitude);
			params.put("latitude", latitude);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Logs the page, district and coordinates under the tag result before sending.
		Log.e("result", params.toString());
		MyHttsClient.getHttsClientRequest(params, mHandler, url);
	}
	
	/**
	 * 某一个特定的店铺
	 * 
	 * @param store_id
	 *            店铺id
	 * @param mHandler
	 */
	public static void getShopDetail(int store_id, Handler mHandler) {
		// Fetches one store; user identity is added only when a token is stored.
		String url ="https://wap.healthapp.example/AppServer/api/store/storeDetail";
		RequestParams params = new RequestParams();
		try {
			params.put("store_id", store_id);
			// A non-null stored token is taken to mean logged in. Example: store_id 12 with no
			// stored token sends just store_id=12; with a token it sends store_id, user_id and
			// token.
			if(MyShareSp.getToken() != null){//登录
			// The id and the token are read from MyShareSp separately, so they match only if both
			// were stored for the same account.
			params.put("user_id", MyShareSp.getId());
			params.put("token", MyShareSp.getToken());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		Debug.i(params.toString());
		MyHttsClient.getHttsClientRequest(params, mHandler, url);
	}
	
	/**
	 * 项目详情
	 * 
	 * @param item_id
	 *            项目id
	 * @param user_id
	 *            用户id
	 * @param store_id
	 *            店铺id
	 * @param mHandler
	 */
	public static void getProjectDetail(int item_id, int user_id , int store_id , Handler mHandler) {
		// user_id is always sent, whatever its value, and no token is sent; there is no login
		// check like the one in getShopDetail.
		String url ="https://wap.healthapp.example/AppServer/api/item/detail";
		RequestParams params = new RequestParams();
		try {
			params.put("item_id", item_id);
			params.put("user_id", user_id);
			params.put("store_id", store_id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Debug.i(params.toString());
		MyHttsClient.getHttsClientRequest(params, mHandler, url);
	}
	/**
	 * 项目评价
	 * 
	 * @param item_id
	 *            项目id
	 * @param page
	 *            分页
	 * @param mHandler
	 */
	public static void getProjectDEvalute(int  item_id, int page, Handler mHandler) {
		// Returns paged comments for one item; no user data is sent.
		String url ="https://wap.healthapp.example/AppServer/api/item/comments";
		RequestParams params = new RequestParams();
		try {
			params.put("item_id", item_id);
			params.put("page", page);
		} catch (Exception e) {
			e.printStackTrace();
		}
		MyHttsClient.getHttsClientRequest(params, mHandler, url);
	}
	
	/**
	 * 点赞-赞一下
	 * 
	 * @param item_id
	 *            项目id
	 * 
	 * @param mHandler
	 */
	public static void getProjectAddGress(int item_id, Handler mHandler) {
		// Same shape as getAppiontTechin: only the target id, with no user id or token.
		String url ="https://wap.healthapp.example/AppServer/api/item/praise";
		RequestParams params = new RequestParams();
		try {
			params.put("item_id", item_id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		MyHttsClient.getHttsClientRequest(params, mHandler, url);
	}
	
	/**
	 * 各个地区的技师列表
	 * @param district 地区id
	 * @param page 分页
	 * @param orderFlag 排序方式
	 * @param longitude 经度，为0时不传经纬度
	 * @param latitude 纬度
	 * @param user_id 用户id
	 * @param mHandler
	 */
	public static void getTechiList(String district, int page, int orderFlag, double longitude, double latitude,int user_id, Handler mHandler){
		// Lists therapists for a district; location is optional and controlled by longitude alone.
		String url ="https://wap.healthapp.example/AppServer/api/therapist/list";
		RequestParams params = new RequestParams();
		try {
			params.put("district", district);
			params.put("page", page);
			params.put("orderFlag", orderFlag);
			// A longitude of exactly 0.0 means no location, and both coordinates are then left
			// out, even if latitude is set. Example: longitude 0.0 with latitude 31.2 sends
			// neither; longitude 121.4 with latitude 0.0 sends both.
			if (longitude != 0.0) {
				params.put("longitude", longitude);
				params.put("latitude", latitude);
			}
			// user_id is sent whether or not the coordinates were included.
			params.put("user_id", user_id);//用户user_id
		} catch (Exception e) {
			e.printStackTrace();
		}
		MyHttsClient.getHttsClientRequest(params, mHandler, url);
	}
	
	/**
	 * 一个特定技师的详细信息
	 * @param user_id 用户id
	 * @param therapist_id 技师id
	 * @param mHandler
	 */
	public static void getTechiDetail(int  user_id, int therapist_id, Handler mHandler){
		// Fetches one therapist's details for the given user.
		String url ="https://wap.healthapp.example/AppServer/api/therapist/detail";
		RequestParams params = new RequestParams();
		try {
			params.put("user_id", user_id);
			// The token is read from MyShareSp at call time rather than passed in, and there is no
			// null check like the one in getShopDetail.
			params.put("token", MyShareSp.getToken());
			params.put("therapist_id", therapist_id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Debug.i(params.toString());
		MyHttsClient.getHttsClientRequest(params, mHandler, url);
	}
	
	
	/**
	 * 技师评价列表
	 * @param page 分页
	 * @param therapist_id 技师id
	 * @param mHandler
	 */
	public static void getTechinEvalute(int page, int therapist_id, Handler mHandler){
		// Same paging shape as getProjectDEvalute, keyed by therapist_id instead of item_id.
		String url ="https://wap.healthapp.example/AppServer/api/therapist/comments";
		RequestParams params = new RequestParams();
		try {
			params.put("page", page);
			params.put("therapist_id", therapist_id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		MyHttsClient.getHttsClientRequest(params, mHandler, url);
	}
	
	
	/**
	 * 获取预约提交时，时间列表
	 * @param source 来源
	 * @param item_id 项目id
	 * @param item_number 项目数量
	 * @param therapist_id 技师id
	 * @param mHandler
	 */
	
	public static void getServiceTimeList(int  source, int item_id, int item_number, int therapist_id,Handler mHandler){
		// Sends all four arguments with no defaults or checks, so an id of 0 is sent as 0. Keys
		// identify the values, so the put order differs harmlessly from the signature order.
		String url ="https://wap.healthapp.example/AppServer/api/order/getSelectedTime";
		RequestParams params = new RequestParams();
		try {
			params.put("item_id", item_id);
			params.put("item_number", item_number);
			params.put("therapist_id", therapist_id);
			params.put("source", source);
		} catch (Exception e) {
			e.printStackTrace();
		}
		MyHttsClient.getHttsClientRequest(params, mHandler, url);
	}
	
	/**
	 * 选择店铺地址
	 * @param district 区域
	 * @param page 分页
	 * @param longitude 经度
	 * @param latitude 纬度
	 * @param item_id 项目id
	 * @param mHandler
	 */
	public static void getShopAddressList(String district, int page, double longitude, double latitude, int item_id,Handler mHandler){
		// Like getShopList, but adds item_id. The coordinates are always sent, 0.0 included.
		String url ="https://wap.healthapp.example/AppServer/api/store/canServerStore";
		RequestParams params = new RequestParams();
		try {
			params.put("district", district);
			params.put("page", page);
			params.put("longitude", longitude);
			params.put("latitude", latitude);
			params.put("item_id", item_id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		MyHttsClient.getHttsClientRequest(params, mHandler, url);
	}
	
	public static void getSubmitOrderPorject(){
		
	}
	
	/**
	 * 选择优惠方式
	 * @param user_id 用户id
	 * @param token
	 * @param item_number 项目数量
	 * @param item_id 项目id
	 * @param store_id 店铺id
	 * @param item_price 项目价格
	 * @param mHandler
	 */
	public static void getSelectDiscoubtProject(int user_id, String token, int item_number, int item_id,int store_id,
			double item_price,Handler mHandler){
		// Sends item_price as a double next to item_number; no total is computed here, so the
		// server receives both values as given.
		String url ="https://wap.healthapp.example/AppServer/api/order/getPreferentialWay";
		RequestParams params = new RequestParams();
		try {
			params.put("user_id", user_id);
			params.put("token", token);
			params.put("item_number", item_number);
			params.put("item_id", item_id);
			params.put("store_id", store_id);
			params.put("item_price", item_price);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The params are written twice, through Debug.i and through Log.e, before the request is
		// sent.
		Debug.i(params.toString());
		Log.e("params", params.toString());
		MyHttsClient.getHttsClientRequest(params, mHandler, url);
	}
/**
 * 根据服务时间获取优惠方式
 * @param user_id
 * @param token
 * @param item_number
 * @param item_id
 * @param store_id
 * @param item_price
 * @param serve_time
 * @param mHandler
 */
	public static void getSelectDiscoubtProjectByServerTime(int user_id,
			String token, int item_number, int item_id, int store_id,
			double item_price, long serve_time,Handler mHandler) {
		// Same keys as getSelectDiscoubtProject, plus serve_time.
		String url ="https://wap.healthapp.example/AppServer/api/order/getPreferentialWayLimitTime";
		RequestParams params = new RequestParams();
		try {
			params.put("user_id", user_id);
			params.put("token", token);
			params.put("item_number", item_number);
			params.put("item_id", item_id);
			params.put("store_id", store_id);
			params.put("item_price", item_price);
			// serve_time is sent exactly as given, whereas getSubmitOrderProject divides its time
			// by 1000 first. Example: 90000 passed here is sent as 90000, while
			// getSubmitOrderProject would send 90 for the same value.
			params.put("serve_time", serve_time);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Debug.i(params.toString());
		Log.e("params", params.toString());
		MyHttsClient.getHttsClientRequest(params, mHandler, url);
		
	}
	

	/**
	 * 提交订单
	 * 
	 * @param user_id
	 *            用户id
	 * @param item_number
	 *            项目数量
	 * @param item_id
	 *            项目id
	 * @param therapist_id
	 *            技师id（店铺id)
	 * @param source
	 *            来源（到店或者上门）
	 * @param user_name真实姓名
	 * @param user_mobile手机号码
	 * @param user_district区域
	 * @param user_address位置
	 * @param user_remark备注
	 * @param server_time服务时间（毫秒，提交时换算为秒）
	 * @param user_coupons_id用户优惠券id（注：如果用户不使用优惠券则传0）
	 * @param store_id门店id
	 * @param preferential_type 优惠方式 1为普通卡2为门店卡3为店主卡4为会员卡5为优惠券	
	 * @param mHandler
	 */
	
			public static void getSubmitOrderProject(int user_id, String token, int item_number,
			int item_id, int therapist_id, int source, String user_name,
			String user_mobile, String user_district, String user_address,
			String user_remark, long server_time, int user_coupons_id,int store_id,
			int preferential_type, Handler mHandler) {
		// Places an order. Every argument is sent as given except the service time, which is
		// converted first.
		String url ="https://wap.healthapp.example/AppServer/api/order/addOrder";
		RequestParams params = new RequestParams();
		try {
			params.put("user_id", user_id);
			params.put("token", token);
			params.put("item_number", item_number);
			params.put("item_id", item_id);
			// therapist_id and store_id are both sent as separate keys, whatever combination of
			// them the caller supplies.
			params.put("therapist_id", therapist_id);
			params.put("source", source);
			params.put("user_name", user_name);
			params.put("user_mobile", user_mobile);
			params.put("user_district", user_district);
			params.put("user_address", user_address);
			params.put("user_remark", user_remark);
			// Long division by 1000 truncates: 90500 becomes 90 and 999 becomes 0. The key is
			// serveTime, not server_time or serve_time, so the wire name differs from the argument
			// and from the earlier method.
			params.put("serveTime", server_time/1000);
			params.put("user_coupons_id", user_coupons_id);
			params.put("store_id", store_id);
			params.put("preferential_type", preferential_type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Logs the full order params, including name, mobile and address, under the tag params.
		Log.e("params", params.toString());
		MyHttsClient.getHttsClientRequest(params, mHandler, url);

	}
	/**
	 * ping++充值及创建订单(支付订单类型，1为普通订单 2为商品订单 3充值的订单)
	 */
	public static void getChargeOrCreateOrder_Ping(int user_id, String token, int mid,
			String channel, String client_ip, String wx_openid, Handler mHandler){
		// Sends user_id, token, mid, channel and wx_openid taken from the arguments to the
		// recharge endpoint.
		String url ="https://wap.healthapp.example/AppServer/api/pay/recharge";
		RequestParams params = new RequestParams();
		try {
			params.put("user_id", user_id);
			params.put("token", token);
			params.put("mid", mid);
			params.put("channel", channel);//wx微信 alipay支付宝
			params.put("client_ip", "192.168.133.157");
			params.put("wx_openid", wx_openid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("params", params.toString());
		MyHttsClient.getHttsClientRequest(params, mHandler, url);
		
	}
	

	/**
	 * 确认ping++订单
	 * @param order_no 订单号
	 * @param mHandler 
	 */
	public static void getCheckPingOrderIsActivity(String  order_no, Handler mHandler){
		// Takes order_no as a String; getPayCheckThreeCpOrder posts to the same endpoint with an
		// int order_no instead.
		String url ="https://wap.healthapp.example/AppServer/api/pay/retrieve";
		RequestParams params = new RequestParams();
		try {
			params.put("order_no", order_no);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("params", params.toString());
		MyHttsClient.getHttsClientRequest(params, mHandler, url);
	}
	
	/**
	 * 订单评价
	 * @param user_id
	 * @param token
	 * @param order_id
	 * @param star_level
	 * @param content
	 * @param mHandler
	 */
	
	public static void getOrderEavlute(int user_id, String token, int order_id,
			double star_level, String content, Handler mHandler) {
		// Posts a comment for one order, identified by order_id, with user_id and token.
		String url ="https://wap.healthapp.example/AppServer/api/order/comment";
		RequestParams params = new RequestParams();
		try {
			params.put("user_id", user_id);
			params.put("token", token);
			params.put("order_id", order_id);
			// star_level is a double, so a fractional rating such as 4.5 is sent as given, without
			// rounding.
			params.put("star_level", star_level);
			params.put("content", content);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("params", params.toString());
		MyHttsClient.getHttsClientRequest(params, mHandler, url);
	}
	

	/**
	 * 订单取消
	 * @param user_id
	 * @param token
	 * @param order_id
	 * @param cancel_reason
	 * @param mHandler
	 */
	public static void getCancelOrder(int user_id, String token, int order_id,
			String cancel_reason,  Handler mHandler) {
		// cancel_reason text is sent as given, with user_id and token identifying the caller and
		// order_id naming the order.
		String url ="https://wap.healthapp.example/AppServer/api/order/cancelOrder";
		RequestParams params = new RequestParams();
		try {
			params.put("user_id", user_id);
			params.put("token", token);
			params.put("order_id", order_id);
			params.put("cancel_reason", cancel_reason);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("params", params.toString());
		MyHttsClient.getHttsClientRequest(params, mHandler, url);
	}
	

	/**
	 * 获取订单信息
	 * @param user_id
	 * @param token
	 * @param order_id
	 * @param mHandler
	 */
	public static void getOrderDetail(int user_id, String token, int order_id,
			Handler mHandler) {
		// Fetches one order by order_id, using the same user_id and token pair as getOrderAllList.
		String url ="https://wap.healthapp.example/AppServer/api/user/getUserOrderInfo";
		RequestParams params = new RequestParams();
		try {
			params.put("user_id", user_id);
			params.put("token", token);
			params.put("order_id", order_id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("params", params.toString());
		MyHttsClient.getHttsClientRequest(params, mHandler, url);
	}
	
	

	/***
	 * 我收藏的技师
	 * @param user_id
	 * @param page
	 * @param mHandler
	 */
	public static void getSaveThrethidList(int user_id, int page,
			Handler mHandler) {
		// Lists collected therapists by user_id and page with no token, matching
		// getSaveProject_List.
		String url ="https://wap.healthapp.example/AppServer/api/user/userCollectTherapists";
		RequestParams params = new RequestParams();
		try {
			params.put("user_id", user_id);
			params.put("page", page);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("params", params.toString());
		MyHttsClient.getHttsClientRequest(params, mHandler, url);
	}
	

	/**
	 * 健康提问列表
	 * @param user_id
	 * @param token
	 * @param status 0未解决 1已解决
	 * @param page
	 * @param mHandler
	 */
	public static void getQuestionList(int user_id, String token, int status,
			int page, Handler mHandler) {
		// status is sent as an int exactly as given; no value is rejected here.
		String url ="https://wap.healthapp.example/AppServer/api/healthConsult/userHealthConsultList";
		RequestParams params = new RequestParams();
		try {
			params.put("user_id", user_id);
			params.put("token", token);
			params.put("status", status);
			params.put("page", page);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("params", params.toString());
		MyHttsClient.getHttsClientRequest(params, mHandler, url);
	}
	
	/**
	 * 健康详情
	 * @param user_id
	 * @param token
	 * @param consult_id 问题ID
	 * @param page
	 * @param mHandler
	 */
	public static void getQuestionDetail(int user_id, String token,
			int consult_id, int page, Handler mHandler) {
		// page pages through the responses to a single consult_id.
		String url ="https://wap.healthapp.example/AppServer/api/healthConsult/userHealthConsultResponseList";
		RequestParams params = new RequestParams();
		try {
			params.put("user_id", user_id);
			params.put("token", token);
			params.put("consult_id", consult_id);
			params.put("page", page);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("params", params.toString());
		MyHttsClient.getHttsClientRequest(params, mHandler, url);
	}
	
	/**
	 * 设置最佳答案
	 * @param user_id
	 * @param token
	 * @param response_id 回复ID
	 * @param mHandler
	 */
	public static void getSetBestAnswer(int user_id, String token,
			int response_id, Handler mHandler) {
		// Only response_id names the answer; the consult it belongs to is not sent.
		String url ="https://wap.healthapp.example/AppServer/api/healthConsult/setBestResponse";
		RequestParams params = new RequestParams();
		try {
			params.put("user_id", user_id);
			params.put("token", token);
			params.put("response_id", response_id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("params", params.toString());
		MyHttsClient.getHttsClientRequest(params, mHandler, url);
	}
	/**
	 * 发表健康问题
	 * @param user_id
	 * @param token
	 * @param content 问题内容
	 * @param image1 图片
	 * @param image2 图片
	 * @param image3 图片
	 * @param mHandler
	 */
	public static void getReprotHealthQuestion(int user_id, String token, String content, String image1,
			String image2, String image3,Handler mHandler) {
		// Posts a question with its text and up to three images.
		String url ="https://wap.healthapp.example/AppServer/api/healthConsult/pub";
		RequestParams params = new RequestParams();
		try {
			params.put("user_id", user_id);
			params.put("token", token);
			params.put("content", content);
			// The images travel as String values under image1 to image3, not as file parts, so
			// callers must already hold them in string form.
			params.put("image1", image1);
			params.put("image2", image2);
			params.put("image3", image3);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("params", params.toString());
		MyHttsClient.getHttsClientRequest(params, mHandler, url);
	}
	
	/**
	 * 获取档案列表
	 * @param user_id
	 * @param token
	 * @param page
	 *            分页
	 * @param mHandler
	 */
	public static void getHealthDocument(int user_id, String token, int page,
			Handler mHandler) {
		// Lists a user's health records page by page, with the usual user_id and token pair.
		String url ="https://wap.healthapp.example/AppServer/api/healthrecord/userHealthRecordList";
		RequestParams params = new RequestParams();
		try {
			params.put("user_id", user_id);
			params.put("token", token);
			params.put("page", page);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("params", params.toString());
		MyHttsClient.getHttsClientRequest(params, mHandler, url);
	}
	
	/**
	 * 档案详情
	 * @param user_id
	 * @param token
	 * @param record_id
	 * @param mHandler
	 */
	public static void getDocumentDetail(int user_id, String token,
			int record_id, Handler mHandler) {
		// Fetches one record by record_id. The record calls that follow share the keys user_id,
		// token and record_id.
		String url ="https://wap.healthapp.example/AppServer/api/healthrecord/userHealthRecordInfo";
		RequestParams params = new RequestParams();
		try {
			params.put("user_id", user_id);
			params.put("token", token);
			params.put("record_id", record_id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("params", params.toString());
		MyHttsClient.getHttsClientRequest(params, mHandler, url);
	}

	/**
	 * 调理评价
	 * 
	 * @param user_id
	 * @param token
	 * @param record_id
	 * @param course_num  //1第一次 2第二次3第三次
	 * @param mHandler
	 */
	public static void getRecordCourseTreatList(int user_id, String token,
			int record_id,int course_num, Handler mHandler) {
		// Adds course_num to the record keys; the value is sent unchecked, so numbers outside the
		// documented 1 to 3 still go out.
		String url ="https://wap.healthapp.example/AppServer/api/healthrecord/userHealthRecordCourseTreatList";
		RequestParams params = new RequestParams();
		try {
			params.put("user_id", user_id);
			params.put("token", token);
			params.put("record_id", record_id);
			params.put("course_num", course_num);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("params", params.toString());
		MyHttsClient.getHttsClientRequest(params, mHandler, url);
	}
	
	/**
	 * 复诊评价
	 * @param user_id
	 * @param token
	 * @param record_id 检测记录id
	 * @param course_num 1第一次复诊 2第二次复诊
	 * @param mHandler
	 */
	
	public static void getRecordRepoidTreatList(int user_id, String token,
			int record_id,int course_num, Handler mHandler) {
		// Same four keys as getRecordCourseTreatList, sent to a different record endpoint.
		String url ="https://wap.healthapp.example/AppServer/api/healthrecord/userHealthRecordCourseRecheckList";
		RequestParams params = new RequestParams();
		try {
			params.put("user_id", user_id);
			params.put("token", token);
			params.put("record_id", record_id);
			params.put("course_num", course_num);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("params", params.toString());
		MyHttsClient.getHttsClientRequest(params, mHandler, url);

	}
	
	/**
	 * 自我感觉
	 */
	public static void getSayMySelft(int user_id, String token, int record_id,int course_num, Handler mHandler){
		// Also keyed by user_id, token, record_id and course_num; only the endpoint differs from
		// the two calls above.
		String url ="https://wap.healthapp.example/AppServer/api/healthrecord/userHealthRecordCourseStateList";
		RequestParams params = new RequestParams();
		try {
			params.put("user_id", user_id);
			params.put("token", token);
			params.put("record_id", record_id);
			params.put("course_num", course_num);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("params", params.toString());
		MyHttsClient.getHttsClientRequest(params, mHandler, url);

	}
	
	/**
	 * 调理日记
	 */
	public static void getTiaoliRecordDaily(int user_id, String token, int record_id, Handler mHandler){
		// Takes no course_num, unlike the three course lists above; only the record keys are sent.
		String url ="https://wap.healthapp.example/AppServer/api/healthrecord/userHealthRecordDailyTreatList";
		RequestParams params = new RequestParams();
		try {
			params.put("user_id", user_id);
			params.put("token", token);
			params.put("record_id", record_id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("params", params.toString());
		MyHttsClient.getHttsClientRequest(params, mHandler, url);

	}
	
	/**
	 * 疗程建议
	 */
	
	public static void getFeedBackTreat(int user_id, String token, int record_id,Handler mHandler){
		// Same three record keys as getTiaoliRecordDaily, sent to a different endpoint.
		String url ="https://wap.healthapp.example/AppServer/api/healthrecord/userHealthRecordFeedbackList";
		RequestParams params = new RequestParams();
		try {
			params.put("user_id", user_id);
			params.put("token", token);
			params.put("record_id", record_id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("params", params.toString());
		MyHttsClient.getHttsClientRequest(params, mHandler, url);
	}
	
	/**
	 * 微信支付
	 * @param user_id 用户id
	 * @param token  用户验证码
	 * @param channel 第三方渠道
	 * @param client_ip 请求ip地址
	 * @param wx_openid 微信openid
	 * @param order_id 订单ID号
	 * @param mHandler
	 */
	
	public static void getPay_WeiXin(int user_id, String token, String channel, String client_ip, String wx_openid, int order_id,Handler mHandler){
		// Pays an existing order through an outside channel.
		String url ="https://wap.healthapp.example/AppServer/api/pay/payOrderByThirdParty";
		RequestParams params = new RequestParams();
		try {
			params.put("user_id", user_id);
			params.put("token", token);
			params.put("channel", channel);
			params.put("client_ip", "192.168.0.1");
			params.put("wx_openid", ""); 
			// order_id and channel come from the arguments; user_id and token identify the payer.
			params.put("order_id", order_id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("params", params.toString());
		MyHttsClient.getHttsClientRequest(params, mHandler, url);
	}
	
	/**
	 * 账户支付
	 * @param user_id
	 * @param token
	 * @param order_id
	 * @param mHandler
	 */
	public static void getPay_Acount(int user_id, String token, String order_id,Handler mHandler){
		// order_id is a String here, while the other order calls in this class take an int; the
		// value is sent as given.
		String url ="https://wap.healthapp.example/AppServer/api/pay/payOrderByUserAccount";
		RequestParams params = new RequestParams();
		try {
			params.put("user_id", user_id);
			params.put("order_id", order_id);
			params.put("token", token);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("params", params.toString());
		MyHttsClient.getHttsClientRequest(params, mHandler, url);
	}
	
	/**
	 * 再次确认ping++订单号
	 */
	
	public static void getPayCheckThreeCpOrder(int order_no, Handler mHandler){
		// Posts to the same endpoint as getCheckPingOrderIsActivity, but with order_no as an int.
		String url ="https://wap.healthapp.example/AppServer/api/pay/retrieve";
		RequestParams params = new RequestParams();
		try {
			params.put("order_no", order_no);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("params", params.toString());
		MyHttsClient.getHttsClientRequest(params, mHandler, url);
	}
	
	
	/**
	 * 再次支付
	 */
	public static void getPayAgain(int order_id,int user_id, String token,Handler mHandler){
		// Same three keys as getOrderDetail (order_id, user_id, token), sent to a different
		// endpoint.
		String url ="https://wap.healthapp.example/AppServer/api/pay/payAgain";
		RequestParams params = new RequestParams();
		try {
			params.put("order_id", order_id);
			params.put("user_id", user_id);
			params.put("token", token);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("params", params.toString());
		MyHttsClient.getHttsClientRequest(params, mHandler, url);
	}
	
	
	/**
	 * 短信 系统 活动消息列表
	 */
	
	public static void getMessageList(int page,Handler mHandler){
		// page is appended to the URL's query string instead of being put in params, so params
		// stays empty; page 3 yields a URL ending in ?page=3. Its host part also differs from
		// every other URL in this class.
		String url ="https://m.healthapp.example/AppServer/api/common/notices?page="+page;
		RequestParams params = new RequestParams();
		Log.e("params", params.toString());
		MyHttsClient.getHttsClientRequest(params, mHandler, url);
		
	}
	
	/**
	 * Asks for the latest app version with type fixed at 2. The put is not wrapped in try/catch,
	 * so any exception from it reaches the caller instead of being printed.
	 */
	public static void getUpdateVersion(Handler mHandler){
		String url ="https://wap.healthapp.example/AppServer/api/common/getlatestAndroidVersion";
		RequestParams params = new RequestParams();
		params.put("type", 2);
		MyHttsClient.getHttsClientRequest(params, mHandler, url);
	}
	
	
	/**
	 * 检测是否有未支付的订单
	 * @param user_id
	 * @param token
	 * @param mHandler
	 */
	public static void getCheckUnPlayOrder(int user_id, String token,Handler mHandler){
		// Sends only user_id and token; nothing about any particular order is sent.
		String url ="https://wap.healthapp.example/AppServer/api/order/beforeOrder";
		RequestParams params = new RequestParams();
		try {
			params.put("user_id", user_id);
			params.put("token", token);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.e("params", params.toString());
		MyHttsClient.getHttsClientRequest(params, mHandler, url);
	}
	
	/**
	 * 获取用户未评论列表
	 * @param user_id
	 * @param token
	 * @param mHandler
	 */
	public static void getUnCommentList(int user_id, String token, Handler mHandler){
		// Lists a user's uncommented items, using the user_id and token pair.
		String url ="https://wap.healthapp.example/AppServer/api/item/unCommentList"; 
		RequestParams params = new RequestParams();
		try {
			params.put("user_id", user_id);
			params.put("token", token);
		} catch (Exception e) {
			e.printStackTrace();
		}
		 Debug.i(params.toString());
		 // The only method here that goes through MyHttsClient.onHttpGetRequest rather than
		 // getHttsClientRequest, so this request is made by that other client method.
		 MyHttsClient.onHttpGetRequest(params, mHandler, url);
	 	
	}
	
	
	/**
	 * 语音验证
	 * @param mobile
	 * @param mHandler
	 */
	public static void getVoiceVerification(String  mobile, Handler mHandler){
		// Uses the same mobile key as getMessageCode, but sends it to the voice endpoint.
		String url ="https://wap.healthapp.example/AppServer/api/login/sendVoiceCode";
		RequestParams params = new RequestParams();
		// No try/catch surrounds this put, so a failure propagates to the caller instead of being
		// printed and ignored.
		params.put("mobile", mobile);
		MyHttsClient.getHttsClientRequest(params, mHandler, url);
		
	}
	
}
