/*
 * Shows one shop's detail page. onCreate reads the ShopInfo passed under the "shop" extra and the
 * device's last known location, and every onResume clears the lists and requests the shop's
 * details again. The handler parses the reply into the ShopInstrduceInfo singleton and fills the
 * text fields, an image carousel, a project grid and a therapist list. The two tab buttons switch
 * between grid and list through setTextColor, which records the choice in action. The map icon
 * opens a dialog whose buttons start route planning in an installed map app from the device
 * location to the shop coordinates held in the singleton.
 */
package com.jalvotec.healthapp.action;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.advertiments.ADInfo;
import com.jalvotec.healthapp.advertiments.CycleViewPager;
import com.jalvotec.healthapp.advertiments.ViewFactory;
import com.jalvotec.healthapp.base.BActivity;
import com.jalvotec.healthapp.constances.MyContenValues;
import com.jalvotec.healthapp.https.MyPostRequest;
import com.jalvotec.healthapp.myview.MyGridView;
import com.jalvotec.healthapp.myview.MyListView;
import com.jalvotec.healthapp.myview.SmallRatingBar;
import com.jalvotec.healthapp.myview.XListView;
import com.jalvotec.healthapp.objects.ShopInfo;
import com.jalvotec.healthapp.objects.ShopInstrduceInfo;
import com.jalvotec.healthapp.objects.TechinicObject;
import com.jalvotec.healthapp.tool.Debug;
import com.jalvotec.healthapp.tool.DecimalValue;
import com.jalvotec.healthapp.tool.ScreenUtils;
import com.jalvotec.healthapp.utils.LeveUtis;
import com.jalvotec.healthapp.utils.StringFormatUtil;
import com.jalvotec.healthapp.utils.TextViewUtils;
import com.jalvotec.healthapp.utils.UncodeUtf_8;
import com.jalvotec.healthapp.utils.UtilPackageAppInfo;
import com.jalvotec.healthapp.utils.UtilViewItemHeight;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 *  到店详情界面
 */
public class ShopInstrucActivity extends BActivity implements View.OnClickListener ,XListView.IXListViewListener{


	private TextView tv_title;
	private ImageView iv_back;
	
	
	/**
	 * Tab buttons; clicking either one goes through onClick to setTextColor, which recolors both
	 * of them.
	 */
	private Button button_project,button_doctor;
	
	private TextView textView_name,textView_time,textview_address,textview_telphone,textview_instrduce;
	/**
	 * imageView_line_one and imageView_line_two are the underline markers for the project and
	 * doctor tabs, and only one is visible at a time; imageView_map opens the navigation dialog.
	 */
	private ImageView imageView_line_one,imageView_line_two,imageView_map;
	
	
	
	//项目列表
	private MyGridView gridView;
	//技师列表
	private MyListView xListView;
	
	
	
	//整个页面的scrollview
	private ScrollView scroll_instrduce;
	
	/**
	 * Stays null when the intent has no "shop" extra, and then getLoading shows an error instead
	 * of sending a request.
	 */
	private ShopInfo shopInfo=null;
	
	
	
	/**
	 * Each adapter keeps a reference to the activity's own items or therapists list, so clearing
	 * or filling those lists is what changes what the grid and list show.
	 */
	private griadViewAdapter griadViewAdapter;
	private listViewAdapter listViewAdapter;
	
	
	/**
	 * Carousel pages, rebuilt by initialize with an extra copy of the last image at the front and
	 * of the first image at the end.
	 */
	private List<ImageView > views=new ArrayList<ImageView>();
	private List<ADInfo> infos=new ArrayList<ADInfo>();
	
	private CycleViewPager cycleViewPager=null;
	
	
	//商铺图片
	private List<String> images=new ArrayList<String >();
	//项目
	private List<ShopInstrduceInfo.ProjectItem> items=new ArrayList<ShopInstrduceInfo.ProjectItem>();
	//技师
	private List<ShopInstrduceInfo.DoctorItem> therapists=new ArrayList<ShopInstrduceInfo.DoctorItem>();




    //定位
	private AMapLocationClient locationClient = null;
	/**
	 * Cached fix read once in onCreate and never refreshed; it can be null, and both map branches
	 * check for that before building a route.
	 */
	private AMapLocation locationOption = null;

	
	
	/**
	 * Tab codes that are only compared with each other, so their values carry no meaning of their
	 * own.
	 */
	private static final  int FUNCTION_GRIDVIEW=514;
	private static final int	FUNCTION_LISTVIEW=515;
	/**
	 * Current tab, defaulting to the project grid; onResume applies it again so the same tab shows
	 * after returning to this screen.
	 */
	private int action=FUNCTION_GRIDVIEW;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_shop_instrduce);

		//获取上次的定位
		locationClient = new AMapLocationClient(this.getApplicationContext());
		// The last known location can be null when there is no cached fix; navigation then only
		// shows a toast.
		locationOption =locationClient.getLastKnownLocation();
       Intent	intent=getIntent();
        if (intent!=null) {
			Bundle bundle=intent.getExtras();
			if (bundle!=null) {
				// The caller must have put a Serializable ShopInfo under "shop"; an object of
				// another type would throw ClassCastException here.
				shopInfo= (ShopInfo) bundle.getSerializable("shop");
			}
		}
		// Called after setContentView because initView looks up views in this layout.
		initView();
	}

	
	private void initView() {





		// The back area in the header closes the screen, and iv_back does the same through
		// onClick.
		findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		
		tv_title = (TextView) findViewById(R.id.textview_constance_title);
		tv_title.setText("到店详情");
		iv_back=(ImageView) findViewById(R.id.imageview_constance_left);
		iv_back.setOnClickListener(this);




		textview_instrduce=(TextView) findViewById(R.id.textview_shop_instrduce);
		imageView_line_one=(ImageView) findViewById(R.id.imageview_instrduce_line_one);
		imageView_line_two=(ImageView) findViewById(R.id.imageview_instrduce_line_two);
		imageView_map=(ImageView) findViewById(R.id.imageview_instrduce_map);
		imageView_map.setOnClickListener(this);

		
		textView_name=(TextView) findViewById(R.id.textview_instrduce_name);
		textView_time=(TextView) findViewById(R.id.textview_instrduce_time);

		textview_address=(TextView) findViewById(R.id.textview_instrduce_address);
		textview_telphone=(TextView) findViewById(R.id.textview_instrduce_telphone);
	textview_telphone.setOnClickListener(this);
	
		button_project=(Button) findViewById(R.id.button_instrduce_project);
		button_project.setOnClickListener(this);
		
		
		button_doctor=(Button) findViewById(R.id.button_instrduce_doctor);
		button_doctor.setOnClickListener(this);
		
		
		
		

		
		xListView=(MyListView) findViewById(R.id.listview_doctors);

		gridView=(MyGridView) findViewById(R.id.gridview_project);
		//添加轮播的图片
		cycleViewPager = (CycleViewPager) getFragmentManager()
				.findFragmentById(R.id.fragment_details);
		
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		params.height=ScreenUtils.getScreenHeight()/16*9;
		
		cycleViewPager.getView().invalidate();
		
	 // Gets the same list object the handler later fills.
	 griadViewAdapter=new griadViewAdapter(items);
	gridView.setAdapter(griadViewAdapter);
	
	// Keeps the embedded grid from taking focus, so the enclosing ScrollView does not jump down to
	// it when it fills; the list below gets the same treatment.
	gridView.setFocusable(false);
	

		//技师
		listViewAdapter=new listViewAdapter(therapists);
		xListView.setAdapter(listViewAdapter);


		xListView.setFocusable(false);

		
		scroll_instrduce=(ScrollView) findViewById(R.id.scroll_instrduce);
		
		
		
		// Opens the project detail screen with the tapped project, this shop's id, "from" set to 3
		// and an empty name. shopInfo is non-null here, because items only fill after a request
		// that requires it.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				ShopInstrduceInfo.ProjectItem projectItem=griadViewAdapter.getItemObject(position);
				
				Intent intent=new Intent(ShopInstrucActivity.this, ProjectDetailActivity.class);
				
				Bundle bundle=new Bundle();
				bundle.putSerializable("project", projectItem);
				bundle.putInt("shop_id", shopInfo.getId());
				bundle.putInt("from", 3);
				bundle.putString("name", "");
				intent.putExtras(bundle);

				startActivity(intent);
				
			}
		});
		
		
		
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ShopInstrduceInfo.DoctorItem doctorItem=listViewAdapter.getItemObject(position);
			
				TechinicObject Objecttechinic=new TechinicObject();
				
				// LatestOrderTherapist is an inner class, so it needs an outer TechinicObject
				// instance; only the id is set before it is passed on as "techin".
				TechinicObject.LatestOrderTherapist techinicObject=Objecttechinic.new LatestOrderTherapist();
				
				techinicObject.setId(doctorItem.getId());
				
				Intent intent=new Intent(ShopInstrucActivity.this,
						TechnicianDetailActivity.class);
				Bundle bundle=new Bundle();
				bundle.putSerializable("techin", techinicObject);
				intent.putExtras(bundle);
				startActivity(intent);
				
			}
		});
		
		
		
	}




	@Override
	protected void onResume() {
		// Runs on first display and again after each return from a detail screen, so the page is
		// always fetched again.
		super.onResume();


        setTextColor(action);
		
		// The lists are emptied and the adapters notified before the request, so old data is not
		// shown while the new reply is pending.
		images.clear();
		items.clear();
		therapists.clear();
		infos.clear();
		griadViewAdapter.notifyDataSetChanged();
		listViewAdapter.notifyDataSetChanged();
		getLoading();



	}




	/**
	 * With no shopInfo it only shows a toast: no request is sent and no dialog is shown. Otherwise
	 * the request dialog stays up until the handler calls stopAnimation.
	 */
	private void getLoading() {
		if (shopInfo==null) {
			//出现错误的提示信息
			showToast(getString(R.string.error_jump));
		}else {
			showRequestDialog();
			Log.e("id",shopInfo.toString());
			// The reply comes back as a Message to handler, with msg.what holding the outcome
			// code.
			MyPostRequest.getShopDetail(shopInfo.getId(), handler);
		}
	}






	/**
	 * 初始化轮播的一些东西
	 * 
	 * @param urlList
	 */
	private void initialize(List<String> urlList){
		
		
//先暂时的清空List中的数据
		
		infos.clear();
		
		// infos is also refilled below, so a second call does not append to the pages of the
		// first.
		views.clear();
		
		// With no images nothing is passed to the carousel.
		if (urlList.size()==0) {
			
		}else {
			
			
			// Each relative path becomes an ADInfo: the full URL is the fixed host prefix plus the
			// path, the content is a label with the index, and pageurl is the raw path.
			for (int i = 0; i < urlList.size(); i++) {
				ADInfo info = new ADInfo();
				
				info.setUrl("http://wap.shop.example"+urlList.get(i));
				
				info.setContent("图片-->" + i);
				
				info.setPageurl(urlList.get(i));
				
				infos.add(info);
			}
			// Pages are the last image, then all images in order, then the first image. With
			// images a, b, c, views becomes [c, a, b, c, a]: five views for three infos, so each
			// real end has a copy of its neighbour beside it.
			views.add(ViewFactory.getImageView(this, infos.get(infos.size() - 1)
					.getUrl()));
			
			for (int i = 0; i < infos.size(); i++) {
				// 对imageview进行赋值
				views.add(ViewFactory.getImageView(this, infos.get(i).getUrl()));
			
				
				}
			views.add(ViewFactory.getImageView(this, infos.get(0).getUrl()));
			//设置是否转动轮播
			cycleViewPager.setCycle(true);
			//设置标题栏和相关数据
			cycleViewPager.setData(views, infos, null);
			//设置自动转动
			cycleViewPager.setWheel(true);
			//设置滚动时间
			cycleViewPager.setTime(4000);
			
			
		}
		
	
	}
	
	
	
	
	
	
	
	
	@Override
	public void onClick(View v) {
		// One listener serves the header back icon, the two tabs, the map icon and the four
		// buttons of the dialog built by showNavigation.
		switch(v.getId()){
		case R.id.imageview_instrduce_map:
			//显示第三方导航的详情
		
		//导航图标
			
			showNavigation();
			
			break;
		
		case R.id.button_instrduce_project:
			setTextColor(FUNCTION_GRIDVIEW);
			break;
			
		case R.id.button_instrduce_doctor:
			setTextColor(FUNCTION_LISTVIEW);
			break;

		// Runs only if an installed app name contains the string resource; otherwise it shows an
		// error toast. The dialog is closed before the location check.
		case R.id.button_map_baidu:
			//判断是否存在百度地图
			if (UtilPackageAppInfo.getAppName().contains(getString(R.string.map_baidu))) {
				dissDialog();
				
				if (locationOption==null) {
					showToast("当前位置有误，请手动打开");
				}else {



					try {
						// The intent URI is parsed with Intent.getIntent. The origin is made of
						// the location's city, district, road and POI name, and the destination is
						// the shop address from the singleton. A parse or launch exception is
						// caught and printed.
						Intent intent = Intent.getIntent("intent://map/direction?" +
								"origin=" +locationOption.getCity()+locationOption.getDistrict()+ locationOption.getRoad()
								+locationOption.getPoiName()+
								"&destination=" + ShopInstrduceInfo.getInstance().getAddress()+
								"&mode=driving&region="
								+locationOption.getCity()+
								"&src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end"); //将功能Scheme以URI的方式传入data

						Log.e("result",""+locationOption.getCity()+locationOption.getDistrict()+ locationOption.getRoad()
								+locationOption.getPoiName());
						String urlString="intent://map/direction?" +
								"origin=latlng:"+locationOption.getLatitude()+","+
								locationOption.getLongitude()+"|name:"+locationOption.getCity()+locationOption.getDistrict()+ locationOption.getRoad()
								+locationOption.getPoiName()+"&destination=latlng:"+
								ShopInstrduceInfo.getInstance().getLatitude()+","+
								ShopInstrduceInfo.getInstance().getLongitude()+"|&src=shopapp|"
								+getString(R.string.app_name)+"#Intent;" +
								"scheme=bdapp;package=com.baidu.BaiduMap;end";

						startActivity(intent); //启动调用
					} catch (Exception e) {
						e.printStackTrace();
					}




					
				}
			
				
				
			}else {
				showToast(getString(R.string.error_baid));
			}
		
		
		break;
		
		// Same app-name check as above. The route URI takes the start point from the device
		// location and the end point from the singleton's coordinates and address, and setPackage
		// keeps the view intent in that one app.
		case R.id.button_map_gaode:
			//判断是否存在
			if (UtilPackageAppInfo.getAppName().contains(getString(R.string.map_gaode))) {
				dissDialog();
				//打开高德地图的路线规划
				Intent intent = new Intent(Intent.ACTION_VIEW);
				if (locationOption==null) {
					showToast("当前位置有误，请手动打开");
				}else {

					

					Uri uri = Uri.parse("androidamap://route?"
							+ "sourceApplication="+getString(R.string.app_name)    //第三方应用名字
							
							+"&slat="+locationOption.getLatitude()
							+"&slon="+locationOption.getLongitude()
							+"&sname="+locationOption.getAddress()+"&dlat=" + ShopInstrduceInfo.getInstance().getLatitude() +

							"&dlon="+ShopInstrduceInfo.getInstance().getLongitude()+

							 "&dname="
							+ShopInstrduceInfo.getInstance().getAddress()+"&dev=0&&m=3&t=0");
				
					intent.setData(uri);
					intent.setPackage("com.autonavi.minimap");
					
			
					startActivity(intent);
				}
				
			}else {
				showToast(getString(R.string.error_gaode));
			}
		
			
			
			break;
		case R.id.imageview_constance_left:
			finish();
			break;
		// Both buttons only close the navigation dialog.
		case R.id.button_map_ok:
		case R.id.button_map_cancel:
			dissDialog();
			break;
		
		default:
		break;
	
		}
	}
	
	/**
	 * Created during construction on the main thread, so its messages are handled there and can
	 * touch views. The reply is decoded and logged before the switch, and the request dialog is
	 * dismissed for every outcome.
	 */
	private Handler handler =new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result= UncodeUtf_8.getUncodeValue(msg.obj);
			Log.e("result", result);
			Debug.i(result);
			
			//停止刷新
			stopAnimation();
			switch (msg.what) {
			case MyContenValues.SUCCESS:
				JSONObject object;
				try {
				    object=new JSONObject(result);
					// Only error_code 0 updates the page; any other code leaves the lists as
					// emptied in onResume.
					int code=object.getInt("error_code");
					
					if (code==0) {
		Gson	gson=new Gson();
						
						//清空单例中的数据
						ShopInstrduceInfo.getInstance().getCleanDate();
	ShopInstrduceInfo instrduceInfo=gson.fromJson(object.getString("data").toString(), new TypeToken<ShopInstrduceInfo>(){}.getType());
	       ShopInstrduceInfo.shopInstrduceInfo=instrduceInfo;
						Log.e("result", ShopInstrduceInfo.getInstance().toString());
						//清空之前的数据
						cleanData();
						images.addAll(instrduceInfo.images);
						items.addAll(instrduceInfo.items);
						therapists.addAll(instrduceInfo.therapists);
						
						textView_name.setText(instrduceInfo.getName());

						textView_time.setText(instrduceInfo.getOpeningHours());
						textview_address.setText(instrduceInfo.getAddress());
					textview_telphone.setText(instrduceInfo.getTelephone());
						textview_instrduce.setText(instrduceInfo.getIntroduce());
						
						
						
						//设置gridview的高度
						
						UtilViewItemHeight.setListViewHeightBasedOnChildren(gridView);

						griadViewAdapter.notifyDataSetChanged();
						
						UtilViewItemHeight.setListViewHeightBasedOnChildren(xListView);
						listViewAdapter.notifyDataSetChanged();

						xListView.invalidate();
						gridView.invalidate();

						// Fills the carousel with the shop images from this reply.
						initialize(images);

						Log.e("result",""+griadViewAdapter.getCount()+","+listViewAdapter.getCount());
						// Returns the page to the top once the content has grown.
						scroll_instrduce.scrollTo(0, 0);

					}
			
				}catch (Exception e) {
					e.printStackTrace();
					Log.e("result",e.toString());
				}
				break;
	
				// Network and request failures are handled by methods inherited from BActivity.
				case MyContenValues.ERROR_UNNETWORK:
				error_UnNetWork();
				break;
			case MyContenValues.ERROR:
				error_Request();
				break;
			}
		}
	};
	
	private void stopAnimation() {
		dismissRequestDialog();
	}

	/**
	 * The XListView callbacks do nothing, so the page reloads only in onResume.
	 */
	@Override
	public void onRefresh() {
	}
	@Override
	public void onLoadMore() {
		
	}
	
	
	
	
	
	
//设置textcolor
	private void setTextColor(int position){
		
		// The value is always stored. When it matches neither tab code nothing else changes. For a
		// match, the chosen button turns green and the other dark, its underline shows, and the
		// other view is set to GONE so it takes no space in the scroll.
		action=position;
		if (action==FUNCTION_GRIDVIEW) {
			//项目
			
			
			button_project.setTextColor(getResources().getColor(R.color.green_text));
			
			button_doctor.setTextColor(getResources().getColor(R.color.textcolor_drack));
			imageView_line_one.setVisibility(View.VISIBLE);
			imageView_line_two.setVisibility(View.INVISIBLE);
			
			gridView.setVisibility(View.VISIBLE);
			xListView.setVisibility(View.GONE);
			
		}else if (action==FUNCTION_LISTVIEW) {
			button_doctor.setTextColor(getResources().getColor(R.color.green_text));

			button_project.setTextColor(getResources().getColor(R.color.textcolor_drack));
			imageView_line_two.setVisibility(View.VISIBLE);
			imageView_line_one.setVisibility(View.INVISIBLE);
			
			gridView.setVisibility(View.GONE);
			xListView.setVisibility(View.VISIBLE);
			
		}
		
	}
@Override
public void onBackPressed() {
	super.onBackPressed();
	finish();
}


	/**
	 * infos is not touched here; initialize clears it.
	 */
	private void cleanData(){
		images.clear();
		items.clear();
		therapists.clear();

	}
	
	
	
	
	/**
	 * 显示选择导航方式的dialog
	 */
	private void showNavigation(){
	// The layout is inflated without a parent; the base class showDialog sizes the dialog from the
	// measured width and height of this view. Every button sends its clicks to this activity's
	// onClick.
	View view=	getLayoutInflater().inflate(R.layout.view_map, null);
		
		TextView textView=(TextView) view.findViewById(R.id.text_map_title);
		
		TextViewUtils.setText(textView, getString(R.string.map_title));
		//百度地图
		
		Button button_baidu=(Button) view.findViewById(R.id.button_map_baidu);
		
		button_baidu.setOnClickListener(this);
		//高德地图
		
		
		Button button_gaode=(Button) view.findViewById(R.id.button_map_gaode);
		
		button_gaode.setOnClickListener(this);
		//确定
		
		Button button_ok=(Button) view.findViewById(R.id.button_map_ok);
		
		button_ok.setOnClickListener(this);
		//取消
		Button button_cancel=(Button) view.findViewById(R.id.button_map_cancel);
		
		button_cancel.setOnClickListener(this);
	
	showDialog(view, true, ScreenUtils.getViewWidth(view), ScreenUtils.getViewHeight(view));
		
	}
	
	
	
	
	
	/**
	 * Shared by both adapters. The grid fills name, price, min and icon, the list fills its own
	 * set of fields, and each reads back only what it set.
	 */
	private static final class ViewHolder{
		public TextView textView_name,
		textView_instrduce,
		textView_count,
		textView_price,
		textView_min,
		textView_leve;
		
		
		//控制评分的
		public SmallRatingBar srb;

		public TextView textview_ration_title;
		public Button button_yuyue;
		public ImageView imageView_icon;
		
		
		public RatingBar ratingBar;
		
	}
	
	
	
	private class griadViewAdapter extends BaseAdapter{
		
		private List<ShopInstrduceInfo.ProjectItem > items=new ArrayList<ShopInstrduceInfo.ProjectItem>();
		private LayoutInflater inflater;
		
	/**
	 * Clearing first touches only the adapter's own initial empty list; after that the field
	 * points at the caller's list.
	 */
	public	griadViewAdapter(List<ShopInstrduceInfo.ProjectItem > mlist) {
		items.clear();
		items=mlist;
		inflater=getLayoutInflater();
	}
		
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}
	public ShopInstrduceInfo.ProjectItem  getItemObject(int position) {
		return items.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// Rows have no ids; taps are resolved by position through getItemObject.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses convertView and its tagged holder when one is given, and inflates a new row only
		// when there is none.
		ViewHolder viewHolder=null;
		if (convertView==null) {
			
			convertView=inflater.inflate(R.layout.item_index_grid, null);
			viewHolder=new ViewHolder();

			viewHolder.textView_name=(TextView) convertView.findViewById(R.id.tv_item_index_type);
			
			viewHolder.textView_price=(TextView) convertView.findViewById(R.id.tv_item_index_price);
			
			viewHolder.textView_min=(TextView) convertView.findViewById(R.id.tv_item_index_min);
			
			viewHolder.imageView_icon=(ImageView) convertView.findViewById(R.id.iv_item_index_icon);
			
			convertView.setTag(viewHolder);
			
		}else {

			viewHolder=(ViewHolder) convertView.getTag();
		}
		
		ShopInstrduceInfo.ProjectItem projectItem=items.get(position);

		viewHolder.textView_name.setText(projectItem.getName());
	
		// Built from the currency string resource, the price formatted by StringFormatUtil and a
		// "from" suffix; the time line is slash, minutes and the minute unit.
		viewHolder.textView_price.setText(getString(R.string.yuan)+ StringFormatUtil.getZeroValue(""+projectItem.getPrice())+"起");
		
		viewHolder.textView_min.setText(getString(R.string.slash)+projectItem.getTime()+getString(R.string.min));
		
		// Image paths are relative, so the same host prefix as the carousel is put in front.
		ImageLoader.getInstance().displayImage("http://wap.shop.example"+projectItem.getImage(), viewHolder.imageView_icon);
		
		
		return convertView;
		
	}
	
	
}




	
	
	/**
	 * Same structure as the grid adapter, but over the therapist list and using the doctor row
	 * layout.
	 */
	private class listViewAdapter extends BaseAdapter{
		private List<ShopInstrduceInfo.DoctorItem > list=new ArrayList<ShopInstrduceInfo.DoctorItem>();
		private LayoutInflater inflater;
		
		public	listViewAdapter(List<ShopInstrduceInfo.DoctorItem > mlist) {
			list.clear();
			list=mlist;
			inflater=getLayoutInflater();
		}
		
		
		@Override
		public int getCount() {
	
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}
		
		public ShopInstrduceInfo.DoctorItem getItemObject(int position) {
			return list.get(position);
		}
	
		
		@Override
		public long getItemId(int position) {
			return 0;
		}
	
		
		
		
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder=null;
			if (convertView==null) {
				convertView=inflater.inflate(R.layout.item_instrduce_doctor, null);
				viewHolder=new ViewHolder();
			
		
				
				viewHolder.srb=(SmallRatingBar) convertView.findViewById(R.id.srb_technician);
				viewHolder.textView_name=(TextView) convertView.findViewById(R.id.textview_item_doctor_name);
				viewHolder.textView_count=(TextView) convertView.findViewById(R.id.textview_item_doctor_count);
				viewHolder.textView_leve=(TextView) convertView.findViewById(R.id.textview_item_doctor_leve);
				
				viewHolder.textview_ration_title=(TextView) convertView.findViewById(R.id.textview_item_doctor_ratingbar_title);
				viewHolder.button_yuyue=(Button) convertView.findViewById(R.id.button_item_doctor_apiont);
				
				viewHolder.textView_instrduce=(TextView) convertView.findViewById(R.id.textview_item_doctor_instrduce);
				
				viewHolder.imageView_icon=(ImageView) convertView.findViewById(R.id.imageview_item_doctor_icon);
				
				convertView.setTag(viewHolder);
				
				
			}else {
				viewHolder=(ViewHolder) convertView.getTag();
			}
		
			
			ShopInstrduceInfo.DoctorItem doctorItem=list.get(position);
			
			
			viewHolder.textView_name.setText(doctorItem.getName());
			viewHolder.textView_leve.setText(LeveUtis.getLever(doctorItem.getGrade(), ShopInstrucActivity.this));
			// The star level is formatted to one decimal by DecimalValue; that string sets the
			// rating bar, after parsing to float, and is also shown as text.
			viewHolder.srb.setRating(Float.parseFloat(DecimalValue.getValue(""+doctorItem.getStar_level(), 1)));
			viewHolder.textview_ration_title.setText(DecimalValue.getValue(""+doctorItem.getStar_level(), 1));
			viewHolder.textView_instrduce.setText(getString(R.string.instrduce_)+doctorItem.getExperience());
			viewHolder.textView_count.setText(doctorItem.getServe_count()+getString(R.string.dan));
			ImageLoader.getInstance().displayImage("http://wap.shop.example"+doctorItem.getIcon(), viewHolder.imageView_icon);
			// The appointment button in the row layout is always hidden on this screen.
			viewHolder.button_yuyue.setVisibility(View.GONE);
			return convertView;
		}
		
		
		
	}
	
	

	

}
