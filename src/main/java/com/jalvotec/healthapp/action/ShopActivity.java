/*
 * Lists nearby shops page by page in a pull-to-refresh list and opens a shop's detail screen on
 * tap. Coordinates come from the map client's last known fix or, failing that, from values stored
 * in LocationDB. Requests go through ShopPresenter, which reports back through the IShopListener
 * methods here. worktype records whether a reply should replace the list or be appended to it.
 * Pages hold ten items, and the list size is used to work out the next page and whether more
 * exist.
 */
package com.jalvotec.healthapp.action;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.action.IListener.IShopListener;
import com.jalvotec.healthapp.action.presenter.ShopPresenter;
import com.jalvotec.healthapp.adapter.ShopAdapter;
import com.jalvotec.healthapp.base.BActivity;
import com.jalvotec.healthapp.database.LocationDB;
import com.jalvotec.healthapp.myview.XListView;
import com.jalvotec.healthapp.objects.ShopInfo;
import com.jalvotec.healthapp.utils.UtilViewItemHeight;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;

public class ShopActivity extends BActivity implements XListView.IXListViewListener,IShopListener{
	private AMapLocationClient locationClient = null;
	/**
	 * Stays 0 until the first request is made; onSuccess treats 0 the same as a refresh.
	 */
	private int worktype = 0;
	private ArrayList<ShopInfo> list = new ArrayList<ShopInfo>();
	private XListView listView;
	private ShopAdapter mAdapter;
	private static final int LOADING = 0x1020;
	private static final int REFUSH = 0x1021;
	private int page = 1;
	private TextView textview_title;
	private ImageView imageView;
	private ImageView imageView_novalue;
	private double longitude = 0.0d;
	private double latitude = 0.0d;
	private long backIndex = 0L;
	private ShopPresenter presenter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_shop_activity);
		locationClient = new AMapLocationClient(getApplicationContext());
		AMapLocation mapLocation = locationClient.getLastKnownLocation();
		setIsBackQuit(true);
		initView();
		// The presenter must exist before onResume, which runs after onCreate and triggers the
		// first request through onRefresh.
		presenter=new ShopPresenter(this);
		// Without a last known fix, each stored coordinate is used only if it is nonzero;
		// otherwise that coordinate stays 0.0.
		if(mapLocation!=null){
			longitude = mapLocation.getLongitude();
			latitude = mapLocation.getLatitude();
		}else{
			if(LocationDB.getLocationX()!=0.0){
				longitude = LocationDB.getLocationX();
			}
			if(LocationDB.getLocationY()!=0.0){
				latitude = LocationDB.getLocationY();
			}
		}
	}
	private void initView() {
		textview_title = (TextView) findViewById(R.id.textview_constance_title);
		textview_title.setText(getString(R.string.mendian));
		listView = (XListView) findViewById(R.id.listview_shop_data);
		listView.setXListViewListener(this);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setOnScrollListener(new PauseOnScrollListener(
				ImageLoader.getInstance(), false, true));
		listView.setOnItemClickListener(new OnItemClickListener() {  
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(ShopActivity.this,
						ShopInstrucActivity.class);
				// Positions are offset by one, so list position 1 maps to adapter item 0.
				ShopInfo shopInfo = (ShopInfo) mAdapter.getItem(position - 1);
				Bundle bundle=new Bundle();
				bundle.putSerializable("shop", shopInfo);
				intent.putExtras(bundle);
				startActivity(intent);

			}
		});
		imageView = (ImageView) findViewById(R.id.imageview_constance_left);
		imageView.setVisibility(View.GONE);
		UtilViewItemHeight.setListViewHeightBasedOnChildren(listView);
		imageView_novalue = (ImageView) findViewById(R.id.imageview_norder);
		mAdapter = new ShopAdapter(ShopActivity.this, list);
		listView.setAdapter(mAdapter);
	}
	@Override
	protected void onResume() {
		super.onResume();
		stopAnmation();
		// Coming back reloads from the first page, replacing the list.
		onRefresh();
	}
	private void getAllShopInfo() {
		presenter.getShopList(page,getString(R.string.nanjing),longitude,latitude);
	}
	private void stopAnmation() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}
	@Override
	public void onRefresh() {
		page = 1;
		worktype = REFUSH;
		getAllShopInfo();
		
	}
	@Override
	public void onLoadMore() {
		// A size that is a nonzero multiple of ten means the last page was full; for example 20
		// items request page 3, while 15 items mean the end was already reached.
		if (list.size() == 0) {
			stopAnmation();
			showToast(R.string.no_data);
		} else if (list.size() % 10 != 0) {
			stopAnmation();
			showToast(R.string.loading_finish);
			listView.setPullLoadEnable(false);
		} else {
			page = list.size()/10+1;
			worktype = LOADING;
			getAllShopInfo();
		}
		
	}
	@Override
	public void onShowToast(String result) {
		// Stops the list animations as onSuccess does, then shows the message passed in by the
		// presenter.
		stopAnmation();
		showToast(result);
	}
	@Override
	public void onSuccess(ArrayList<ShopInfo> infos) {
		stopAnmation();
		// An empty page clears the list only on refresh; an empty load-more keeps what is already
		// shown.
		if(infos.size()==0){
			showToast(R.string.no_data);
			if (worktype == REFUSH) {
				list.clear();
				mAdapter.notifyDataSetChanged();
			}
		}else{
			// A page of exactly ten items means more may follow, so loading more stays on; any
			// shorter page turns it off.
			if(infos.size()!=10){
				listView.setPullLoadEnable(false);
			}else{
				listView.setPullLoadEnable(true);
			}
			if (worktype == REFUSH || worktype==0) {
				list.clear();
				list.addAll(infos);
			} else if (worktype == LOADING) {
				list.addAll(infos);
			}
			mAdapter.notifyDataSetChanged();
		}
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
}
