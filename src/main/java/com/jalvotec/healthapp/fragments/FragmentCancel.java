/*
 * Shows one page-by-page list of the user's orders, fetched from the server with order status 3,
 * with pull-to-refresh and load-more. onRefresh and onLoadMore set the page number and the type
 * flag, then getValue posts the request. The handler reads the reply and uses that flag to either
 * replace or extend the list that the adapter shares with the fragment. Tapping a row opens the
 * order detail screen. Each row's "book again" button opens a therapist or project detail screen,
 * or shows a dialog if online booking is not allowed.
 */
package com.jalvotec.healthapp.fragments;

import android.content.Intent;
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
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.action.OrderDetailActivity;
import com.jalvotec.healthapp.action.ProjectDetailActivity;
import com.jalvotec.healthapp.action.TechnicianDetailActivity;
import com.jalvotec.healthapp.base.BaseFragment;
import com.jalvotec.healthapp.constances.MyContenValues;
import com.jalvotec.healthapp.database.MyShareSp;
import com.jalvotec.healthapp.dialog.AlertIOSDialog;
import com.jalvotec.healthapp.https.MyPostRequest;
import com.jalvotec.healthapp.myview.XListView;
import com.jalvotec.healthapp.objects.OrderInfo;
import com.jalvotec.healthapp.objects.ShopInstrduceInfo;
import com.jalvotec.healthapp.objects.TechinicObject;
import com.jalvotec.healthapp.tool.Debug;
import com.jalvotec.healthapp.utils.DisplayOptionUtils;
import com.jalvotec.healthapp.utils.ErrorCodeResult;
import com.jalvotec.healthapp.utils.LeveUtis;
import com.jalvotec.healthapp.utils.StringFormatUtil;
import com.jalvotec.healthapp.utils.UncodeUtf_8;
import com.jalvotec.healthapp.utils.UtilMillionTime;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FragmentCancel  extends BaseFragment  implements XListView.IXListViewListener{
	private  int page=1;// 页数
	/**
	 * 4114 marks a refresh, so the next reply replaces the list. 4112 marks a load-more, so the
	 * next reply is appended. The handler reads this value only when the reply arrives.
	 */
	private  int type= 4114;//状态
	private  XListView xListView=null;
	private  MyAdapter myAdapter=null;//适配器
	/**
	 * The adapter is given this same list object, so the handler's clear and addAll calls change
	 * exactly what the rows display.
	 */
	private  List<OrderInfo> list=new ArrayList<OrderInfo>();
	private ImageView iv_noorder=null;
	@Override
	protected void initViews() {
	}
	@Override
	protected void initEvents() {
	}
	@Override
	protected void init() {
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view= getActivity().getLayoutInflater().inflate(R.layout.view_listview_status, null);
		xListView=(XListView) view.findViewById(R.id.listview_shop_data);
		iv_noorder=(ImageView) view.findViewById(R.id.imageview_order_icon);
		xListView.setPullRefreshEnable(true);
		xListView.setPullLoadEnable(true);
		xListView.setXListViewListener(this);
		myAdapter=new MyAdapter(list);
		xListView.setAdapter(myAdapter);
		xListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(),false,true));
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// List positions are one ahead of adapter indexes, so position 1 maps to the first
				// order. The whole OrderInfo is passed along with its ids, and type 3 is sent to
				// the detail screen.
				final OrderInfo OrderInfo=(OrderInfo) myAdapter.getItem(position-1);
				Intent intent=new Intent(getActivity(),OrderDetailActivity.class);
				Bundle bundle=new Bundle();
				bundle.putInt("id", OrderInfo.getId());
				bundle.putInt("service_item_id", OrderInfo.getService_item_id());
				bundle.putInt("therapist_id", OrderInfo.getTherapist_id());
				bundle.putInt("type", 3);
				bundle.putSerializable("info", OrderInfo);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		return view;
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The first page is requested as soon as the fragment is created, using the same path as a
		// pull-to-refresh.
		onRefresh();
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Empties the shared list and stops both list spinners, so nothing keeps spinning on a
		// destroyed fragment.
		list.clear();
		stopAnitmtion();
	}
	private class MyAdapter extends BaseAdapter{
		private  LayoutInflater	inflater=null;
		private  List<OrderInfo> list=new ArrayList<OrderInfo>();
		public MyAdapter(List<OrderInfo> mlist) {
			inflater=getActivity().getLayoutInflater();
			this.list.clear();
			// From here the adapter holds the fragment's list rather than its own, so count and
			// items always reflect what the handler last stored.
			this.list=mlist;
		}
		@Override
		public void notifyDataSetChanged() {
			Debug.i("list.size()  "+list.size()+"   "+iv_noorder.getVisibility()+" ");
			// The "no order" image is toggled on every data change: it shows when the list is
			// empty and hides otherwise.
			if(list.size()==0){
				iv_noorder.setVisibility(View.VISIBLE);
			}else{
				iv_noorder.setVisibility(View.GONE);
			}
			super.notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder=null;
			if(convertView==null){
				// A new row is inflated only when no recycled view is given. Its child views are
				// looked up once and cached in the ViewHolder tag for later reuse.
				convertView=inflater.inflate(R.layout.item_view_running, null);
			    viewHolder=new ViewHolder();
			    viewHolder.textView_order_time=(TextView) convertView.findViewById(R.id.textview_item_order_time);
			    viewHolder.textView_order_status=(TextView) convertView.findViewById(R.id.textview_item_order_status);
			    viewHolder.textView_service_project=(TextView) convertView.findViewById(R.id.textview_order_item_serviceproject);
			    viewHolder.textView_copies=(TextView) convertView.findViewById(R.id.textview_order_item_copies);
			    viewHolder.textView_doctor=(TextView) convertView.findViewById(R.id.textview_order_item_doctor);
			    viewHolder.textView_servicetime=(TextView) convertView.findViewById(R.id.textview_order_item_servicetime);
			    viewHolder.imageView_icon=(ImageView)convertView.findViewById(R.id.imageview_order_icon);
			    viewHolder.textView_order_timeinfo=(TextView) convertView.findViewById(R.id.textview_item_order_alert);
			    viewHolder.button_cancel=(Button) convertView.findViewById(R.id.textview_item_order_cancel);
			    viewHolder.button_evalute=(Button) convertView.findViewById(R.id.textview_item_order_submit);
			    viewHolder.tv_grade=(TextView) convertView.findViewById(R.id.textview_order_item_doctor_grade);
			    convertView.setTag(viewHolder);
			}else{
				 viewHolder=(ViewHolder) convertView.getTag();
			}
			// The order is read straight from the shared list at this row's position. Both time
			// fields are formatted by the same helper.
			final  OrderInfo OrderInfo=list.get(position);
			viewHolder.textView_order_time.setText(UtilMillionTime.getTimeTens(OrderInfo.getCreateTime()));
			viewHolder.textView_order_status.setText(getString(R.string.pay_finsih));
			viewHolder.textView_service_project.setText(OrderInfo.getService_item_name());
			viewHolder.textView_copies.setText(OrderInfo.getService_item_number()+"");
			viewHolder.textView_doctor.setText(OrderInfo.getTherapist_name());
			viewHolder.tv_grade.setText(LeveUtis.getLever(OrderInfo.getTherapist_grade(),getActivity()));
			viewHolder.textView_servicetime.setText(UtilMillionTime.getTimeTens(OrderInfo.getServeTime()));
			viewHolder.textView_order_timeinfo.setText(UtilMillionTime.getTimeAndMin(StringFormatUtil.
					getZeroValue(""+OrderInfo.getService_item_price()), OrderInfo.getService_item_time(),getActivity()));
			 // Source 1 shows the therapist's icon and sends the button to the therapist screen
			 // (mode 1). Source 2 shows the service item's image and sends it to the project
			 // screen (mode 2). Both images come from the same host prefix plus a relative path.
			 if(OrderInfo.getTherapist_source()==1){
				 	final String path="http://wap.clinic.example"+OrderInfo.getTherapist_icon();
				 	viewHolder.imageView_icon.setTag(path);
				 	Log.e("path", path);
					if(  viewHolder.imageView_icon.getTag().toString().equals(path)){
						ImageLoader .getInstance().displayImage(path, viewHolder.imageView_icon,
								DisplayOptionUtils.getImageOption(20));
					}
					viewHolder.button_evalute.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							IntentToView(OrderInfo,1);
						}
					});
			 }else if(OrderInfo.getTherapist_source()==2){
				 	final  String path="http://wap.clinic.example"+OrderInfo.getService_item_image();
				 	viewHolder.imageView_icon.setTag(path);
				 	Log.e("path", path);
					if(  viewHolder.imageView_icon.getTag().toString().equals(path)){
						ImageLoader .getInstance().displayImage(path, viewHolder.imageView_icon,
								DisplayOptionUtils.getImageOption(20));
					}
					viewHolder.button_evalute.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							IntentToView(OrderInfo,2);
						}
					});
			 }
			 // Every row in this list hides the status text and the cancel button and shows only
			 // the "book again" button. This is set on each bind, so recycled rows are reset too.
			 viewHolder.textView_order_status.setVisibility(View.INVISIBLE);
			 viewHolder.button_evalute.setVisibility(View.VISIBLE);
			 viewHolder.button_cancel.setVisibility(View.INVISIBLE);
			 viewHolder.button_evalute.setBackgroundResource(R.drawable.button_stolid);
			 viewHolder.button_evalute.setText(getString(R.string.again_yuyue));
			// getResources needs the fragment to be attached, so the text color is set only while
			// isAdded is true.
			if(isAdded()){
				 viewHolder.button_evalute.setTextColor(getResources().getColor(R.color.textcolor_drack));
			}	
			return convertView;
		}
		
	}
	

	/**
	 * Receives the reply to getValue on the main thread. msg.what tells success apart from
	 * no-network and request errors, and msg.obj holds the raw reply body.
	 */
	private  Handler  handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A reply that comes after the fragment has left its activity is dropped.
			if (!isAdded()) {
				return;
			}
			String result=UncodeUtf_8.getUncodeValue(msg.obj);
			Log.e("result", result);
			 // Stops the refresh and load-more spinners before handling any outcome, so neither
			 // stays visible whatever the reply was.
			 stopAnitmtion();
			switch (msg.what) {
			case MyContenValues.SUCCESS:
				try {
					JSONObject json=new JSONObject(result);
					// Only error_code 0 is parsed. Any other code becomes a toast message, and a
					// JSON or parse failure is printed and otherwise ignored.
					int code=json.getInt("error_code");
					if(code==0){
						Gson gson=new Gson();
						@SuppressWarnings("serial")
						List<OrderInfo> orderInfos=gson.fromJson(json.getJSONArray("data").toString(), new TypeToken<List<OrderInfo>>(){}.getType());
						// Pages hold 10 orders, so a short page means there is nothing more to
						// load. For example, a reply of 7 orders turns load-more off, and a reply
						// of exactly 10 keeps it on.
						if(orderInfos.size()!=10){
							xListView.setPullLoadEnable(false);
						}else{
							xListView.setPullLoadEnable(true);
						}
						if(type==4114){
							// On a refresh with no orders, the list is still cleared, so stale
							// rows disappear and the empty image appears.
							if(orderInfos.size()==0){
								list.clear();
								showCustomToast(getString(R.string.loading_finsh));
							}else{
								list.clear();
								list.addAll(orderInfos);
							}
					    }else if(type==4112){
					    	// Load-more appends the page behind the existing rows without removing
					    	// anything.
					    	list.addAll(orderInfos);
					    }
						myAdapter.notifyDataSetChanged();
					}else{
						showCustomToast(ErrorCodeResult.getOrderListResult(code, getActivity()));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case MyContenValues.ERROR_UNNETWORK:
				error_UnNetWork();
				break;
			case MyContenValues.ERROR:
				error_Request();
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	public void onRefresh() {
		// Resets to the first page and to replace mode before requesting.
		page=1;
		type=4114;
		getValue();
	}
	@Override
	public void onLoadMore() {
		// Load-more is refused when the list is empty. It is also refused when the size is not a
		// multiple of 10, since the last page was short. For example, 25 rows gives a remainder of
		// 5, so it stops.
		if(list.size()==0){
			stopAnitmtion();
			showCustomToast(getString(R.string.no_data));
			xListView.setPullLoadEnable(false);
		}else if(list.size()%10!=0){
			showCustomToast(getString(R.string.loading_finish));
			stopAnitmtion();
			xListView.setPullLoadEnable(false);
		}else{
			// The next page follows from the row count. For example, 20 rows gives page 20/10+1 =
			// 3.
			page=list.size()/10+1;
			type=4112;
			getValue();
		}
	}

	/**
	 * Holds one row's child views so getView can rebind a recycled row without calling
	 * findViewById again.
	 */
	private  static  final  class  ViewHolder{
		public  TextView textView_order_time=null;
		public  TextView textView_order_status=null;
		public  TextView textView_service_project=null;
		public  TextView textView_copies=null;
		public  TextView textView_doctor=null;
		public  TextView textView_servicetime=null;
		public  ImageView imageView_icon=null;
		public  TextView textView_order_timeinfo=null;
		public  Button  button_cancel=null;
		public  Button button_evalute=null;
		public  TextView tv_grade=null;
	}
	
	  /**
		 * 获取值
		 */
		private void getValue() {
				// Sends the stored user id and token, the fixed status 3 and the current page. The
				// reply is delivered to handler.
				MyPostRequest.getOrderAllList(MyShareSp.getId(), MyShareSp.getToken(), 3, page, handler);
		}
		
		
		/**
		 * Ends both the load-more and the refresh indicators. Callers use it whichever gesture
		 * started the request.
		 */
		private void stopAnitmtion(){
			xListView.stopLoadMore();
			xListView.stopRefresh();
		}

		/**
		 * 技师不可线上预约时的提示
		 */
		private void showDialog(){
			final AlertIOSDialog dialog=new AlertIOSDialog(getActivity()).builder();
			dialog.setMsg("该技师不能在线上预约").setPositiveButton("确定", new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
		}

		/**
		 * 再次预约：type 1 跳转技师详情，type 2 跳转项目详情
		 */
		private void IntentToView(OrderInfo orderInfo,int type){
			// A show_flag of 0 blocks rebooking and only shows the notice dialog.
			if(orderInfo.getShow_flag()==0){
				showDialog();
			}else{
				// The project item carries only the service item id, and only mode 2 sends it on.
				ShopInstrduceInfo instrduceInfo=new ShopInstrduceInfo();
				ShopInstrduceInfo.ProjectItem projectItem=instrduceInfo.new ProjectItem();
				projectItem.setId(orderInfo.getService_item_id());
				if(type==1){
					// Mode 1 sends just the therapist id, wrapped in a LatestOrderTherapist under
					// the key "techin".
					Intent intent=new Intent(getActivity(),TechnicianDetailActivity.class);
					Bundle bundle=new Bundle();
					TechinicObject techinicObject=new TechinicObject();
					TechinicObject.LatestOrderTherapist latestOrderTherapist=techinicObject.new LatestOrderTherapist();
					latestOrderTherapist.setId(orderInfo.getTherapist_id());
					bundle.putSerializable("techin", latestOrderTherapist);
					intent.putExtras(bundle);
					startActivity(intent);
				}else if(type==2){
					// Mode 2 opens the project screen with the item, from set to 2 and shop_id set
					// to 0.
					Intent intent=new Intent(getActivity(),ProjectDetailActivity.class);
					Bundle bundle=new Bundle();
					bundle.putSerializable("project", projectItem);
					bundle.putInt("from", 2);
					bundle.putInt("shop_id", 0);
					bundle.putString("name", "");
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		}
}
