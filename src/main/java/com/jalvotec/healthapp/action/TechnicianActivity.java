/*
 * Shows a paged list of technicians under two tabs (evaluation and order) and opens a detail
 * screen for the tapped row. The user's coordinates come from the last known map location or,
 * failing that, from LocationDB. onRefresh and onLoadMore send the request with a page number and
 * the active tab's sort type, and the reply arrives in the handler. The handler parses the JSON,
 * pins any latest-ordered technician at the top, and then replaces or appends rows depending on
 * work_type. The list and adapter share a single List instance throughout.
 */
package com.jalvotec.healthapp.action;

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
import android.widget.RatingBar;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.base.BActivity;
import com.jalvotec.healthapp.constances.MyContenValues;
import com.jalvotec.healthapp.database.LocationDB;
import com.jalvotec.healthapp.database.MyShareSp;
import com.jalvotec.healthapp.https.MyPostRequest;
import com.jalvotec.healthapp.myview.SmallRatingBar;
import com.jalvotec.healthapp.myview.XListView;
import com.jalvotec.healthapp.objects.TechinicObject;
import com.jalvotec.healthapp.objects.TechinicObject.LatestOrderTherapist;
import com.jalvotec.healthapp.tool.Debug;
import com.jalvotec.healthapp.tool.DecimalValue;
import com.jalvotec.healthapp.utils.DistanceUtils;
import com.jalvotec.healthapp.utils.LeveUtis;
import com.jalvotec.healthapp.utils.UncodeUtf_8;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/***
 * 技师模块
 */
public class TechnicianActivity extends BActivity implements View.OnClickListener, XListView.IXListViewListener {

	/**
	 * Tab selectors kept in action; onRefresh and onLoadMore map evaluation to request type 3 and
	 * order to request type 4.
	 */
	private static final int ACTION_EVALUTE = 0x2020;
	private static final int ACTION_ORDER = 0x2021;

	/**
	 * Values of work_type; the handler replaces the list for ACTION_REFUSH and appends to it for
	 * ACTION_LOADING.
	 */
	private static final int ACTION_LOADING = 0x2022;
	private static final int ACTION_REFUSH = 0x2023;

	/** 页头评价预约 */
	private Button button_evaluet, button_order;
	/** 页头图标 */
	private ImageView imageView_evalute, imageView_order;
	/** 页头textview界面标题 */
	private TextView textView_title;
	/** 返回键 */
	private ImageView imageView;
	/** 数据View */
	private XListView xListView;
	/** 本地数据 */
	private List<LatestOrderTherapist> list;
	/** 适配器 */
	private MyAdapter myAdapter;

	/** 默认更多数据为不可用 */
	private boolean flag_more = false;

	/** 默认为0，ACTION_REFUSH为刷新，ACTION_LOADING为分段加载 */
	private int work_type = 0;

	/** 服务请求类型 */
	private int action = 0;

	/** 分页码 */
	private int page = 0;

	/** 地理位置 */
	private AMapLocationClient locationClient = null;
	private AMapLocation aMapLocation = null;
	/**
	 * true 为不随着界面滑动加载图片
	 */
	private boolean isScroll = false;

	/** 经度 纬度 */
	private double longid = 0.0, lastid = 0.0;

	/**
	 * The list exists before onCreate so that initView can hand this same instance to the adapter.
	 */
	public TechnicianActivity() {
		list = new ArrayList<LatestOrderTherapist>();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_technician_list);
		setIsBackQuit(true);
		//获取经纬度
		locationClient = new AMapLocationClient(getApplicationContext());
		// The coordinates must be set before initView, and the else branch falls back to stored
		// coordinates when no last fix exists.
		aMapLocation = locationClient.getLastKnownLocation();
		// 赋值经纬度地址
		if (aMapLocation != null) {
			longid = aMapLocation.getLongitude();
			lastid = aMapLocation.getLatitude();
		} else {
			longid = LocationDB.getLocationX();
			lastid = LocationDB.getLocationY();
		}
		// initView sends the first request, so it comes once the coordinates are known.
		initView();
	}

	/** 初始化控件 */
	private void initView() {
		textView_title = (TextView) findViewById(R.id.textview_constance_title);
		textView_title.setText(getString(R.string.title_techin));
		imageView = (ImageView) findViewById(R.id.imageview_constance_left);
		imageView.setVisibility(View.INVISIBLE);

		imageView_order = (ImageView) findViewById(R.id.imageview_techini_order);
		imageView_evalute = (ImageView) findViewById(R.id.imageview_techini_evalute);

		button_evaluet = (Button) findViewById(R.id.button_techini_evalute);
		button_evaluet.setOnClickListener(this);

		button_order = (Button) findViewById(R.id.button_techini_order);
		button_order.setOnClickListener(this);

		xListView = (XListView) findViewById(R.id.listview_shop_data);

		xListView.setPullRefreshEnable(true);
		xListView.setPullLoadEnable(true);

		xListView.setXListViewListener(this);

		// The adapter keeps a reference to list itself, so rows the handler adds or clears appear
		// after notifyDataSetChanged.
		myAdapter = new MyAdapter(list);
		xListView.setAdapter(myAdapter);

		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter index is one less than the list view position, so position 1 opens
				// list element 0.
				LatestOrderTherapist techinicObject = myAdapter.getObject(position - 1);
				Intent intent = new Intent(TechnicianActivity.this, TechnicianDetailActivity.class);
				// REORDER_TO_FRONT brings an already running detail activity forward instead of
				// stacking another.
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				Bundle bundle = new Bundle();
				bundle.putSerializable("techin", techinicObject);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		// 滑动位置加载图片
		xListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), isScroll, true));

		// The tab must be chosen first, because onRefresh sends nothing while action is still 0.
		setTextColr(ACTION_EVALUTE);
		onRefresh();
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	/** 停止加载、刷新 */
	private void stopAnimation() {
		xListView.stopLoadMore();
		xListView.stopRefresh();
	}

	private void getResult(int type) {
		// Sends the city name from resources, the page, the sort type, the longitude and latitude,
		// and the user id; the reply comes back through handler.
		MyPostRequest.getTechiList(getString(R.string.nanjing), page, type, longid, lastid, MyShareSp.getId(), handler);
	}

	/** 刷新请求数据 */
	@Override
	public void onRefresh() {
		// A refresh always restarts from page 1.
		page = 1;
		work_type = ACTION_REFUSH;
		if (action == ACTION_EVALUTE) {
			getResult(3);
		} else if (action == ACTION_ORDER) {
			getResult(4);
		}
	}

	/** 再次加载请求数据 */
	@Override
	public void onLoadMore() {
		// With no rows there is no page to continue from, so the spinner stops and a toast is
		// shown.
		if (list.size() == 0) {
			stopAnimation();
			showToast(R.string.no_data);
		} else {
			/** 获取列表的长度 */
			int listData = list.size();
			/** 存在置顶的最近下单技师时列表长度减去该条目 */
			if (flag_more) {
				listData--;
			}
			/** 根据列表计算出请求第几页的数据 */

			if (listData % 10 != 0) {
				stopAnimation();
				xListView.setPullLoadEnable(false);
				showToast(R.string.loading_finish);
			} else {
				page = list.size() / 10 + 1;
				work_type = ACTION_LOADING;
				if (action == ACTION_EVALUTE) {
					getResult(3);
				} else if (action == ACTION_ORDER) {
					getResult(4);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {

		// Load-more is re-enabled on every tab switch, since the previous tab may have turned it
		// off at its last page.
		xListView.setPullLoadEnable(true);
		switch (v.getId()) {
		case R.id.button_techini_evalute:
			setTextColr(ACTION_EVALUTE);
			// Clearing first keeps the old tab's rows from showing, even if the new tab's refresh
			// returns nothing.
			list.clear();
			myAdapter.notifyDataSetChanged();
			onRefresh();
			break;
		case R.id.button_techini_order:
			setTextColr(ACTION_ORDER);
			list.clear();
			myAdapter.notifyDataSetChanged();
			onRefresh();

			break;

		default:
			break;
		}
	}

	/**
	 * Records the tab in action and highlights the matching button and indicator; other values
	 * change action but leave the colors as they are.
	 */
	private void setTextColr(int position) {

		action = position;
		if (position == ACTION_EVALUTE) {
			button_evaluet.setTextColor(getResources().getColor(R.color.green_text));
			button_order.setTextColor(getResources().getColor(R.color.textcolor_drack));
			imageView_evalute.setVisibility(View.VISIBLE);
			imageView_order.setVisibility(View.INVISIBLE);
		} else if (position == ACTION_ORDER) {
			button_evaluet.setTextColor(getResources().getColor(R.color.textcolor_drack));
			button_order.setTextColor(getResources().getColor(R.color.green_text));
			imageView_evalute.setVisibility(View.INVISIBLE);
			imageView_order.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Every reply first stops the refresh and load spinners, whatever its outcome.
	 */
	Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result = UncodeUtf_8.getUncodeValue(msg.obj);
			Debug.i(result);
			stopAnimation();
			switch (msg.what) {
			case MyContenValues.SUCCESS:
				try {
					JSONObject object = new JSONObject(result);
					// Only error_code 0 changes the list; other codes, and any exception from
					// parsing, leave the rows as they were.
					int code = object.getInt("error_code");
					if (code == 0) {
						Gson gson = new Gson();
						TechinicObject.getInstance().therapists.clear();
						TechinicObject techinicObjects = gson.fromJson(object.getJSONObject("data").toString(), new TypeToken<TechinicObject>() {
						}.getType());

						Log.e("params", TechinicObject.getInstance().latestOrderTherapist.toString());

						TechinicObject.techinicObject = techinicObjects;
						// 存在最近下单的技师

						if (TechinicObject.getInstance().latestOrderTherapist.getId() != 0) {
							flag_more = true;

							TechinicObject.getInstance().latestOrderTherapist.setType(1);
							TechinicObject.getInstance().therapists.add(0, TechinicObject.getInstance().latestOrderTherapist);
						} else {

							flag_more = false;
						}

						// 技师数据为10或11条说明下面还有更多数据
						if (techinicObjects.therapists.size() == 10 || techinicObjects.therapists.size() == 11) {
							xListView.setPullLoadEnable(true);
						} else {
							xListView.setPullLoadEnable(false);
						}

						// A refresh with zero rows only shows a toast and keeps the current rows.
						if (work_type == ACTION_REFUSH) {
							if (techinicObjects.therapists.size() == 0) {
								showToast(R.string.no_data);
							} else {
								list.clear();
								list.addAll(techinicObjects.therapists);
							}

						} else if (work_type == ACTION_LOADING) {
							// Appends the page's own rows; the pinned technician is already the
							// list's first row.
							list.addAll(TechinicObject.getInstance().therapists.subList(flag_more ? 1 : 0, TechinicObject.getInstance().therapists.size()));
						}

						// Runs for both refresh and load-more so the shared list is redrawn.
						myAdapter.notifyDataSetChanged();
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

	/** listview 的Adapter */
	private class MyAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private List<LatestOrderTherapist> mlist;

		/**
		 * mlist ends up as the caller's list, so the adapter always reflects the activity's list.
		 */
		public MyAdapter(List<LatestOrderTherapist> list) {
			this.mlist = new ArrayList<LatestOrderTherapist>();
			mlist.clear();
			mlist = list;
			inflater = getLayoutInflater();
		}

		@Override
		public int getCount() {
			return mlist.size();
		}

		@Override
		public Object getItem(int position) {
			return mlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		public LatestOrderTherapist getObject(int position) {
			return mlist.get(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder viewHolder = null;
			// A view is inflated and its child views are looked up only when no recycled view is
			// supplied; recycled rows reuse the holder stored in their tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_techinic_view, null);
				viewHolder = new ViewHolder();
				viewHolder.textView_name = (TextView) convertView.findViewById(R.id.textview_item_techi_name);
				viewHolder.textView_leve = (TextView) convertView.findViewById(R.id.textview_item_tech_leve);
				viewHolder.textview_serviced = (TextView) convertView.findViewById(R.id.textview_item_techi_userd);
				viewHolder.srb = (SmallRatingBar) convertView.findViewById(R.id.srb_technician);
				viewHolder.textview_ration_title = (TextView) convertView.findViewById(R.id.textview_item_techi_ratingbar_title);
				viewHolder.textView_count = (TextView) convertView.findViewById(R.id.textview_item_techin_count);
				viewHolder.imageView_icon = (ImageView) convertView.findViewById(R.id.imageview_techi_icon);
				viewHolder.textview_distance = (TextView) convertView.findViewById(R.id.textview_item_tech_distance);
				viewHolder.textview_instrduce = (TextView) convertView.findViewById(R.id.textview_item_doctor_instrduce);
				convertView.setTag(viewHolder);
			} else {

				viewHolder = (ViewHolder) convertView.getTag();
			}
			LatestOrderTherapist techinic = mlist.get(position);

			viewHolder.textView_name.setText(techinic.getName());
			viewHolder.textView_leve.setText(LeveUtis.getLever(techinic.getGrade(), TechnicianActivity.this));
			viewHolder.textView_count.setText(techinic.getServe_count() + getString(R.string.dan));
			// The star level is formatted to one decimal by DecimalValue, then parsed for the
			// rating bar and also shown as text.
			viewHolder.srb.setRating(Float.parseFloat(DecimalValue.getValue("" + techinic.getStar_level(), 1)));
			viewHolder.textview_ration_title.setText(DecimalValue.getValue(techinic.getStar_level() + "", 1));
			viewHolder.textview_distance.setText(DistanceUtils.getDisance(techinic.getDistance()));
			ImageLoader.getInstance().displayImage("http://wap.clinic.example" + techinic.getIcon(),
					viewHolder.imageView_icon);

			viewHolder.textview_instrduce.setText("介绍：" + techinic.getExperience());
			// Only the pinned technician has type 1, so only that row shows the serviced label;
			// other rows hide it with GONE.
			if (techinic.getType() == 1) {
				viewHolder.textview_serviced.setVisibility(View.VISIBLE);
			} else {
				viewHolder.textview_serviced.setVisibility(View.GONE);
			}
			return convertView;
		}
	}

	/**
	 * Holds each row's child views in the row's tag so getView skips findViewById on reuse.
	 */
	private final static class ViewHolder {
		/** 图标 */
		public ImageView imageView_icon;
		/** 姓名 */
		public TextView textView_name;
		/** 职称 */
		public TextView textView_leve;
		/** 服务总次数 */
		public TextView textView_count;
		/** 星级评分 */
		public SmallRatingBar srb;
		/** 评分数值 */
		public TextView textview_ration_title;
		/** 距离 */
		public TextView textview_distance, textview_instrduce;
		/** 正在服务中 */
		public TextView textview_serviced;
		
		public RatingBar ratingBar;
	}
	
	private long backIndex = 0;

}
