/*
 * Shows an appointment booking form for one service item passed in the launching Intent's extras.
 * It fills the form with the item's name, price, address and technician, plus the stored user name
 * and phone, and submits the order through AppiontProjectPresenter. The presenter answers through
 * the IAppiontProjectListener callbacks below, which update the discount and coupon labels or open
 * the payment screen. Service time, shop address and coupon are chosen in child activities started
 * for a result. onActivityResult stores what they return in fields that the later submit call
 * reads. The "from" extra decides which address block is shown, whether coupons are fetched on
 * open, and the order type sent.
 */
package com.jalvotec.healthapp.action;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.action.IListener.IAppiontProjectListener;
import com.jalvotec.healthapp.action.presenter.AppiontProjectPresenter;
import com.jalvotec.healthapp.autolayout.AutoLinearLayout;
import com.jalvotec.healthapp.base.BActivity;
import com.jalvotec.healthapp.base.MyHealthApp;
import com.jalvotec.healthapp.database.MyShareSp;
import com.jalvotec.healthapp.objects.AppiontInfo;
import com.jalvotec.healthapp.objects.TechinDetail;
import com.jalvotec.healthapp.tool.DateUtils;
import com.jalvotec.healthapp.tool.Debug;
import com.jalvotec.healthapp.tool.DecimalValue;
import com.jalvotec.healthapp.utils.EditTextUtils;
import com.jalvotec.healthapp.utils.LeveUtis;
import com.jalvotec.healthapp.utils.StringFormatUtil;
import com.jalvotec.healthapp.utils.TextViewUtils;
import com.jalvotec.healthapp.utils.UtilMillionTime;

import java.math.BigDecimal;

public class AppiontProjectActivity extends BActivity implements View.OnClickListener,IAppiontProjectListener {
	private TextView textView_title;
	private ImageView imageView;
	private ImageView imageView_notify;
	
	private TextView textView_project;
	private TextView textView_city;
	private TextView textView_price;
	private TextView textView_jishi;
	private TextView textView_address;
	private TextView textView_coupons;
	private TextView textView_pay_money;

	private TextView editText_count;
	private EditText editText_name;
	private EditText editText_telphone;
	private TextView editText_service_time;  
	private EditText editText_message;
	private ImageView button_release;
	private ImageView button_add;
	private Button button_submit;
	private AutoLinearLayout layout_service_time;
	private AutoLinearLayout layout_coupons;
	private TextView edit_address;
	private AutoLinearLayout layout_center_address;
	private AutoLinearLayout layout_bottom_address;
	private TextView textview_appiont_grade;
	
	private AppiontInfo projectDetailInfo;
	
	/**
	 * Request codes that tell the three child activities apart in onActivityResult; they only need
	 * to differ from each other.
	 */
	private static final int PROJECT_SERVICE_TIME=272;
	private static final int PROJECT_SERVICE_ADDRESS=273;
	private static final int PROJECT_SERVICE_COUPONS=274;
	private AMapLocationClient locationClient = null;
	private AMapLocation aMapLocation = null;
	private TextView tv_conpus_alert;
	private ImageView iv_right;

	/**
	 * Id of the coupon picked in CheckCouponseActivity; it stays 0 until one is chosen and is sent
	 * with the order as it stands.
	 */
	private int coupon_id=0;
	
	private AppiontProjectPresenter presenter;
	/**
	 * Entry mode read from the "from" extra. 2 shows the center address row and skips the first
	 * coupon lookup. 1 sends type 1 to the time picker and the order, and any other value sends
	 * type 2.
	 */
	private int from=0;
	/**
	 * Discount kind sent with the order; it starts at 1 and is replaced by the "type" returned
	 * from the coupon screen, where 2 and 3 fill the price labels differently.
	 */
	private int discount_type=1;
	
	/**
	 * Raw time string from the time picker; it is empty until a time is picked and is converted
	 * with DateUtils.getTime before the coupon screen opens.
	 */
	private String mServer_time="";
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_appiont_project);
		MyHealthApp.getInstance().addActivity(this);
		// Views must be bound before the extras are applied, since every setText below writes to
		// these fields.
		initView();
		final Intent intent=getIntent();
			//获取最后一次成功定位的位置
		locationClient = new AMapLocationClient(
				getApplicationContext());
		// The city label gets the same fixed text whether or not a cached location fix exists.
		aMapLocation = locationClient.getLastKnownLocation();
		if(aMapLocation!=null){
			textView_city.setText(getString(R.string.location_city_)+"南京");

		}else {
			textView_city.setText(getString(R.string.location_city_)+"南京");
		}
		// Created before the extras are read because getDiscount and getCoupon are called while
		// they are applied.
		presenter=new AppiontProjectPresenter(this);
		if(intent!=null){
			Bundle bundle=intent.getExtras();
			if(bundle!=null){
				from=bundle.getInt("from");
				// Any launch that carries extras must include an AppiontInfo under "item", since
				// it is dereferenced at once.
				projectDetailInfo=(AppiontInfo) bundle.getSerializable("item");
				Debug.i(projectDetailInfo.toString());
				textView_project.setText(projectDetailInfo.getName());
				textView_price.setText(DecimalValue.getValue(projectDetailInfo.getPrice()+"")+getString(R.string.rmb)+getString(R.string.slash)+projectDetailInfo.getTime()+getString(R.string.min));
				edit_address.setText(projectDetailInfo.getAddress());
	    		textView_pay_money.setText(StringFormatUtil.getValue(projectDetailInfo.getPrice()+"")+"元");
	    		editText_telphone.setText(MyShareSp.getPhone());
	    		TextViewUtils.setText(textView_address, projectDetailInfo.getAddress());
	    		EditTextUtils.setText(editText_name, MyShareSp.getName());
				// With a named technician, the grade label comes from the shared TechinDetail
				// therapist rather than this item. Without one, the label says the system will
				// assign a free technician of the item's grade, with that part shown in red
				// through Html.
				if (!projectDetailInfo.getTechiName().isEmpty()) {
					TextViewUtils.setText(textView_jishi, projectDetailInfo.getTechiName());
					
					TextViewUtils.setText(textview_appiont_grade,LeveUtis.getLever(TechinDetail.getInstacne().therapist.getGrade(), this));
				}else {
					textView_jishi.setText(Html.fromHtml("系统分配(系统为您安排空闲<font color='red'>"+LeveUtis.getLeverNo(projectDetailInfo.getGrade(),this)+"技师</font>)"));
				}
				// The discount lookup runs on every entry; its answer arrives in onGetDiscount or
				// onGetDiscountElse.
				presenter.getDiscount(projectDetailInfo.getId(),projectDetailInfo.getGrade());
				Debug.i(AppiontProjectActivity.class,from+"");
				// When from is 2, only the center address block shows. Otherwise the bottom block
				// shows the item address, and coupons for the item's store and price are queried
				// at once.
				if (from==2) {
					layout_center_address.setVisibility(View.VISIBLE);
					layout_bottom_address.setVisibility(View.GONE);
				}else {
					layout_center_address.setVisibility(View.GONE);
					layout_bottom_address.setVisibility(View.VISIBLE);
					textView_address.setText(projectDetailInfo.getAddress());
					presenter.getCoupon(projectDetailInfo.getStore_id(),projectDetailInfo.getPrice());
				}
			}
		}
	}

	/**
	 * Binds every widget and routes most clicks to onClick; the back row closes the screen through
	 * its own listener.
	 */
	private void initView() {
		findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		imageView = (ImageView) findViewById(R.id.imageview_constance_left);
		imageView.setOnClickListener(this);
		textView_title = (TextView) findViewById(R.id.textview_constance_title);
		textView_title.setText(getString(R.string.appiont_submit));
		textView_project = (TextView) findViewById(R.id.textview_appoint_name);
		textView_price=(TextView) findViewById(R.id.textview_appoint_price);
		textView_jishi=(TextView) findViewById(R.id.textview_appiont_jishu);
		textView_address=(TextView) findViewById(R.id.textview_appiont_address);
		textView_coupons=(TextView) findViewById(R.id.textview_appiont_coupons);
		textView_pay_money=(TextView) findViewById(R.id.textview_appiont_pay_money);
		textView_city=(TextView) findViewById(R.id.textview_loction_city);
		editText_count=(TextView) findViewById(R.id.edit_appiont_count);
		editText_name=(EditText) findViewById(R.id.edit_appiont_username);
		editText_telphone=(EditText) findViewById(R.id.edit_appiont_telphone);
		editText_service_time=(TextView) findViewById(R.id.edit_appiont_time);
		editText_service_time.setOnClickListener(this);
		editText_message=(EditText) findViewById(R.id.edit_appiont_message);
		button_release=(ImageView) findViewById(R.id.button_appiont_release);
		button_release.setOnClickListener(this);
		button_add=(ImageView) findViewById(R.id.button_appiont_add);
		button_add.setOnClickListener(this);
		button_submit=(Button) findViewById(R.id.button_ok_appiont);
		button_submit.setOnClickListener(this);
		layout_service_time=(AutoLinearLayout) findViewById(R.id.layout_servicr_time);
		layout_coupons=(AutoLinearLayout) findViewById(R.id.layout_coupon_appiont);
		layout_coupons.setOnClickListener(this);
		edit_address=(TextView) findViewById(R.id.edit_appiont_address);
		edit_address.setOnClickListener(this);
		imageView_notify=(ImageView) findViewById(R.id.image_notify);
		imageView_notify.setOnClickListener(this);
		layout_center_address=(AutoLinearLayout) findViewById(R.id.layout_center_address);
		layout_bottom_address=(AutoLinearLayout) findViewById(R.id.layout_buttom_address);

		textview_appiont_grade=(TextView) findViewById(R.id.textview_appiont_grade);
		tv_conpus_alert=(TextView) findViewById(R.id.textview_appiont_alert);
		tv_conpus_alert.setOnClickListener(this);
		iv_right=(ImageView) findViewById(R.id.iv_appiiont_alert);
		iv_right.setOnClickListener(this);
	}

	private void submitOrderInfo(){ 
		// Checks name, address, phone and service time in that order and shows a toast for the
		// first empty one; the order is submitted only when all four are filled.
		if (EditTextUtils.isEmpty(editText_name)) {
			showToast(getString(R.string.null_username));
		}else if (TextViewUtils.isEmpty(edit_address)){
			showToast(getString(R.string.null_service_address));
		}else if (EditTextUtils.isEmpty(editText_telphone)) {
			showToast(getString(R.string.null_telphone));
		}else if (TextViewUtils.isEmpty(editText_service_time)) {
			showToast(getString(R.string.null_service_time));
		}else {
			// The two calls differ only in the fourth argument: 1 when from is 1, 2 otherwise.
			// coupon_id, discount_type and the store id carry whatever the result handlers last
			// stored.
			if (from ==1) {
				presenter.submit(1, projectDetailInfo.getId(), projectDetailInfo.getTherapist_id(), 1, EditTextUtils.getText(editText_name), EditTextUtils.getText(editText_telphone), getString(R.string.nanjing), TextViewUtils.getText(edit_address), EditTextUtils.getText(editText_message), UtilMillionTime.getSelectTime(TextViewUtils.getText(editText_service_time)),coupon_id,projectDetailInfo.getStore_id(),discount_type,projectDetailInfo.getGrade());
			}else {
				presenter.submit(1, projectDetailInfo.getId(), projectDetailInfo.getTherapist_id(), 2, EditTextUtils.getText(editText_name), EditTextUtils.getText(editText_telphone), getString(R.string.nanjing), TextViewUtils.getText(edit_address), EditTextUtils.getText(editText_message), UtilMillionTime.getSelectTime(TextViewUtils.getText(editText_service_time)),coupon_id,projectDetailInfo.getStore_id(),discount_type,projectDetailInfo.getGrade());
			}
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_notify:
			Intent intent2=new Intent(this,NoticeActivity.class);
			startActivity(intent2);
			break;
		case R.id.imageview_constance_left:
			finish();
			break;
		case R.id.edit_appiont_address:
			Intent intent3=new Intent(this,SelectShopAddressActivity.class);
			Bundle bundle2=new Bundle();
			bundle2.putInt("item_id", projectDetailInfo.getId());
			intent3.putExtras(bundle2);
			// REORDER_TO_FRONT brings an existing instance of the picker forward instead of
			// stacking a new one.
			intent3.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(intent3,PROJECT_SERVICE_ADDRESS);
			break;
		case R.id.edit_appiont_time:
			Intent intent=new Intent(this, ProjectServiceTimeActivity.class);
			Bundle bundle=new Bundle();
			bundle.putInt("count", 1);
			// The type follows the same from rule as the order submission.
			if (from ==1) {
				bundle.putInt("type", 1);
			}else {
				bundle.putInt("type", 2);
			}
			bundle.putInt("item_id", projectDetailInfo.getId());
			bundle.putInt("therapist_id",projectDetailInfo.getTherapist_id());
			intent.putExtras(bundle);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(intent, PROJECT_SERVICE_TIME);
			break;
		// The count buttons do nothing on click; they are disabled once a coupon result arrives.
		case R.id.button_appiont_add:
			break;
		case R.id.button_appiont_release:
			break;
		case R.id.layout_coupon_appiont:
			case R.id.textview_appiont_alert:
			case R.id.iv_appiiont_alert:
				// Both address and time are required first, because the store id and the converted
				// service time are passed to the coupon screen.
				if (TextViewUtils.isEmpty(edit_address)) {
					showToast(getString(R.string.error_empty_address));
				}else if (TextViewUtils.isEmpty(editText_service_time)) {
					showToast("请先选择服务时间");
				}else{
					Intent intent4=new Intent(this, CheckCouponseActivity.class);
					Bundle bundle4=new Bundle();
					bundle4.putInt("count", 1);
					bundle4.putInt("store_id", projectDetailInfo.getStore_id());
					bundle4.putDouble("price", projectDetailInfo.getPrice());
					bundle4.putInt("project_id", projectDetailInfo.getId());
			
			
				// DateUtils.getTime must return a numeric string here, or parseLong throws
				// NumberFormatException.
				long serve_time=Long.parseLong(DateUtils.getTime(mServer_time));
				Debug.i(serve_time + "");
					bundle4.putLong("server_time", serve_time);
					intent4.putExtras(bundle4);
					startActivityForResult(intent4, PROJECT_SERVICE_COUPONS);
				}
				break;
		case R.id.button_ok_appiont:
			submitOrderInfo();
			break;
		}
		 
	}
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each branch acts only on RESULT_OK with non-null extras; anything else leaves the form
		// unchanged.
		if (requestCode==PROJECT_SERVICE_TIME) {
			if (resultCode==RESULT_OK){
				Bundle bundle=data.getExtras();
				if (bundle!=null ) {
					editText_service_time.setText(bundle.getString("time"));
					//设置服务时间
					mServer_time=bundle.getString("time");
				}
			}
		}else if (requestCode==PROJECT_SERVICE_ADDRESS) {
			if (resultCode==RESULT_OK){
				Bundle bundle=data.getExtras();
				if (bundle!=null ) {
					edit_address.setText(bundle.getString("address"));
					// The new shop id replaces the store id in projectDetailInfo, which later
					// feeds submit and the coupon screen. Coupon availability is then queried
					// again for that shop.
					projectDetailInfo.setStore_id(bundle.getInt("shop_id"));
					presenter.getCoupon(bundle.getInt("shop_id"),projectDetailInfo.getPrice());
				}
			}
		}else if (requestCode==PROJECT_SERVICE_COUPONS) {
			if (resultCode==RESULT_OK) {
				Bundle bundle=data.getExtras();

				if (bundle!=null) {
					discount_type=bundle.getInt("type");
					coupon_id=bundle.getInt("id");
					button_release.setEnabled(false);
					button_add.setEnabled(false);
					//计算价格
					double price=Double.parseDouble(StringFormatUtil.getValue(String.valueOf(projectDetailInfo.getPrice()-bundle.getDouble("money"))));
					if (discount_type==2) {
						textView_pay_money.setText(StringFormatUtil.getValue(price+"")+"元");
						TextViewUtils.setText(textView_coupons, getString(R.string.reduce_coupon)+StringFormatUtil.getZeroValue(bundle.getDouble("money")+"")+getString(R.string.rmb));
					}else if (discount_type==3) {
						TextViewUtils.setText(textView_coupons, getString(R.string.reduce_vip)+(price)+getString(R.string.rmb));
						textView_pay_money.setText(StringFormatUtil.getValue(bundle.getDouble("money")+"")+"元");
					}

				}
			}
		}
	}
	
	@Override
	public void onSubmitSuccess(String result) {
		Intent intent=new Intent(this,PayOffActivity.class);
		Bundle bundle=new Bundle();
		bundle.putString("json", result);
		intent.putExtras(bundle);
		startActivity(intent);
		finish();
	}
	
	@Override
	public void onToast(String result) {
		showToast(result);
	}
	@Override
	public void onGetDiscount(double discount) {
		textView_coupons.setText("折扣减"+StringFormatUtil.getStartValue(String.valueOf(projectDetailInfo.getPrice()-mul(projectDetailInfo.getPrice(),discount)))+"元");
		textView_pay_money.setText(StringFormatUtil.getStartValue(mul(projectDetailInfo.getPrice(),discount)+"")+"元");
	}
	@Override
	public void onGetDiscountElse() {
		textView_coupons.setText("非会员或余额不足");
	}
	@Override
	public void onGetCoupon() {
		tv_conpus_alert.setVisibility(View.VISIBLE);
		iv_right.setVisibility(View.VISIBLE);
	}
	@Override
	public void onGetCouponElse() {
		tv_conpus_alert.setVisibility(View.INVISIBLE);
		iv_right.setVisibility(View.INVISIBLE);
	}
	@Override
	public void showLoading() {
		showRequestDialog();
	}
	@Override
	public void dismissLoading() {
		dismissRequestDialog();
	}
	@Override
	public void onError() {
		error_Request();
	}
	@Override
	public void onErrorNetWork() {
		error_UnNetWork();
	}
	/**
	 * Multiplies two BigDecimals built from the exact binary values of the doubles, then converts
	 * back to double. For example, mul(100, 0.8) returns 80.0.
	 */
	public double mul(double v1,double v2){

        BigDecimal b1 = new BigDecimal(Double.valueOf(v1));
        BigDecimal b2 = new BigDecimal(Double.valueOf(v2));

        return b1.multiply(b2).doubleValue();
    }
}
