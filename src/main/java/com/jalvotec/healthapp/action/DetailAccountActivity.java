/*
 * Lists the user's account changes page by page in a pull-to-refresh XListView. onResume and
 * onRefresh set type to REUSH and request a page, while onLoadMore works out the next page from
 * how many rows are already held. Every request goes through MyPostRequest with the stored id and
 * token. The shared handler parses each reply, and type decides whether the new rows replace or
 * extend list. The adapter reads list directly, so notifyDataSetChanged is enough to redraw.
 * Pull-to-load stays on only while the server returns full pages of ten.
 */
package com.jalvotec.healthapp.action;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.base.BActivity;
import com.jalvotec.healthapp.constances.MyContenValues;
import com.jalvotec.healthapp.database.MyShareSp;
import com.jalvotec.healthapp.https.MyPostRequest;
import com.jalvotec.healthapp.myview.XListView;
import com.jalvotec.healthapp.objects.AccountDetail;
import com.jalvotec.healthapp.utils.ErrorCodeResult;
import com.jalvotec.healthapp.utils.StringFormatUtil;
import com.jalvotec.healthapp.utils.UncodeUtf_8;
import com.jalvotec.healthapp.utils.UtilMillionTime;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DetailAccountActivity extends BActivity implements XListView.IXListViewListener,View.OnClickListener{
   private XListView xListView;
   private MyAdapter myAdapter;
   private ImageView imageView_back, imageView_novalue;
   private TextView  textView_title;
   /**
    * Page requested last. onResume starts it at 0, while onRefresh and a load-more on an empty
    * list use 1.
    */
   private int page=0;
   /**
    * Set to REUSH or LOADING before each request and read when the reply arrives, so it must
    * describe the request in flight.
    */
   private  int type;
   private static final int REUSH=0x10102;
   private static final int LOADING=0x10103;

   private List<AccountDetail> list=new ArrayList<AccountDetail>();
   @Override
   protected void onCreate(Bundle savedInstanceState) {
   	super.onCreate(savedInstanceState);
   	setContentView(R.layout.layout_detail_money);
   	initView();
   }

   private void initView(){
       findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               finish();
           }
       });
   	textView_title=(TextView) findViewById(R.id.textview_constance_title);
   	textView_title.setText(getString(R.string.detail_account_title));
   	
   	imageView_back=(ImageView) findViewById(R.id.imageview_constance_left);
   	imageView_back.setOnClickListener(this);
   	imageView_novalue=(ImageView) findViewById(R.id.imageview_norder);
   	xListView = (XListView) findViewById(R.id.listview_shop_data);
   	xListView.setXListViewListener(this);
   	xListView.setPullRefreshEnable(true);
   	xListView.setPullLoadEnable(true);
	   // The adapter keeps this same list object, not a copy, so the handler's clear and addAll on
	   // list are exactly what it displays.
	   myAdapter=new MyAdapter(list);
	   xListView.setAdapter(myAdapter);
   }


	@Override
	protected void onResume() {
		super.onResume();
		type=REUSH;
		page=0;
		getDetailList(page);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageview_constance_left:
			finish();
			break;

		}
	}
	
	private void getDetailList(int page){
		showRequestDialog();
		MyPostRequest.getAccountDetails(MyShareSp.getId(), page, MyShareSp.getToken(), handler);
	}

	@Override
	public void onRefresh() {
		page=1;
		type=REUSH;
		getDetailList(page);
	}

	@Override
	public void onLoadMore() {
		type=LOADING;
		// Pages hold ten rows, so a count that is not a multiple of ten means the last page was
		// short: with 25 rows, 25 % 10 = 5 and no request is sent. With 20 rows the next page is
		// 20 / 10 + 1 = 3. With 0 rows, which also passes this check, page 1 is fetched.
		if(list.size()%10!=0){
			showToast(getString(R.string.loading_finsh));
			// Stops the footer spinner here, because no reply will arrive to stop it.
			StopXlisviewAction();
		}else{
			if(list.size()==0){
				page=1;
			}else{
				page=(list.size()/10)+1;
			}
			getDetailList(page);
		}
		
	}
	
	private void StopXlisviewAction() {
		xListView.stopLoadMore();
		xListView.stopRefresh();
	}
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			String result = UncodeUtf_8.getUncodeValue(msg.obj);
			// The dialog and the list animations are stopped for every kind of message, before any
			// parsing, so a failed or malformed reply still leaves the list idle.
			dismissRequestDialog();
			StopXlisviewAction();
			Log.e("result", result);
			switch (msg.what) {
			case MyContenValues.SUCCESS:
				try {
					JSONObject json = new JSONObject(result);
					int error_code = json.getInt("error_code");
					if (error_code == 0) {
						JSONArray jsonArray = json.getJSONArray("data");
						Gson g = new Gson();
						List<AccountDetail> data = g.fromJson(jsonArray.toString(),
								new TypeToken<List<AccountDetail>>() {
								}.getType());
						
						// An empty page shows the empty image; an empty refresh also clears the old rows.
						if(data.size()==0){
							if(type==REUSH){
								list.clear();
								myAdapter.notifyDataSetChanged();
							}
							showToast(getString(R.string.loading_finsh));
							imageView_novalue.setVisibility(View.VISIBLE);
						}else{
							// A non-empty page with fewer than ten rows is taken as the last one,
							// so pull-to-load is turned off until a full page arrives again.
							if(data.size()!=10){
								xListView.setPullLoadEnable(false);
							}else{
								xListView.setPullLoadEnable(true);
							}
							
							if(type==REUSH){
								list.clear();
								list.addAll(data);
								if(list.size()==0){
									imageView_novalue.setVisibility(View.VISIBLE);
								}else{
									imageView_novalue.setVisibility(View.GONE);
								}
							}else if(type==LOADING){
								list.addAll(data);	
								if(list.size()==0){
									imageView_novalue.setVisibility(View.VISIBLE);
								}else{
									imageView_novalue.setVisibility(View.GONE);
								}
							}
							myAdapter.notifyDataSetChanged();
						}
					} else {
						showToast(ErrorCodeResult.getAccountDetailResult(error_code, DetailAccountActivity.this));
					}
				} catch (Exception e) {
					// Parse failures are only printed; the list and the empty image keep their
					// previous state.
					e.printStackTrace();
				}
				break;
			case MyContenValues.ERROR_UNNETWORK:
				error_UnNetWork();
				break;
			case MyContenValues.ERROR:
				error_Request();
				break;
			}
		};

	};
	
	
	private class MyAdapter extends BaseAdapter{
		
		private List<AccountDetail> list = new ArrayList<AccountDetail>();
		private LayoutInflater layoutInflater;
		public MyAdapter(List<AccountDetail> mlist) {
			list = mlist;
			layoutInflater=DetailAccountActivity.this.getLayoutInflater();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// A row is inflated only when no recycled view is offered. The ViewHolder stored as
			// the tag spares repeated findViewById calls when a view is reused.
			if (convertView == null) {
				convertView =layoutInflater.inflate(R.layout.item_detail_account, null);
				viewHolder=new ViewHolder();
				viewHolder.textView_money=(TextView) convertView.findViewById(R.id.textview_item_detail_money);
				viewHolder.textview_name=(TextView) convertView.findViewById(R.id.textview_item_detail_name);
				viewHolder.textView_time=(TextView) convertView.findViewById(R.id.textview_item_detail_time);
				convertView.setTag(viewHolder);
			}else{
				viewHolder=(ViewHolder) convertView.getTag();
			}
			AccountDetail accountDetail=list.get(position);
			viewHolder.textview_name.setText(accountDetail.getRemark());
			// createTime is treated as seconds and multiplied into milliseconds in long
			// arithmetic, so 60 becomes 60000 without int overflow.
			viewHolder.textView_time.setText(UtilMillionTime.getTime(1000l*accountDetail.getCreateTime()));
			 // A changeFlag of 1 is shown in red with a plus sign. Every other value is shown dark
			 // with a minus sign before the formatted amount and the currency string.
			 if(accountDetail.getChangeFlag()==1){
				 viewHolder.textView_money.setTextColor(getResources().getColor(R.color.red_one));
				 viewHolder.textView_money.setText("+"+StringFormatUtil.getValue(""+accountDetail.getChange_amount())+getString(R.string.rmb));
			 }else{
				 viewHolder.textView_money.setTextColor(getResources().getColor(R.color.textcolor_drack));
				 viewHolder.textView_money.setText("-"+StringFormatUtil.getValue(""+accountDetail.getChange_amount())+getString(R.string.rmb));
			 }
			
			return convertView;
		}
		
	}
	
	private final class ViewHolder{
		 public TextView textView_money,textview_name,textView_time;
	}
	
	
}
