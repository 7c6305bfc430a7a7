/*
 * Lets the user pick a service time slot for one of three days and returns the choice to the
 * caller. The extras give the request parameters. onResume asks ProjectServiceTimerPresenter for
 * the slots, and the presenter answers through the IProjectServiceTimerListener callbacks.
 * onSuccess reads the ServiceTimesObject singleton to label the day tabs and fill the grid.
 * Tapping a tab highlights it, makes it the selected date and reloads the grid from that day's
 * flags. Tapping a bookable cell returns "date time" as the "time" extra with RESULT_OK.
 */
package com.jalvotec.healthapp.action;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.action.IListener.IProjectServiceTimerListener;
import com.jalvotec.healthapp.action.presenter.ProjectServiceTimerPresenter;
import com.jalvotec.healthapp.adapter.ProjectServiceTimeAdapter;
import com.jalvotec.healthapp.base.BActivity;
import com.jalvotec.healthapp.objects.ServiceTimesObject;
import com.jalvotec.healthapp.objects.TimeEnable;
import com.jalvotec.healthapp.utils.TextViewUtils;

import java.util.ArrayList;
import java.util.List;

/*****
 * 进入项目时，服务的时间选择
 * 
 *
 */
public class ProjectServiceTimeActivity extends BActivity implements View.OnClickListener, IProjectServiceTimerListener {

	private ImageView imageView;// 反回键
	private TextView textView_title;// 标题

	private GridView gridView;// 时间选择GridView

	private ProjectServiceTimeAdapter mAdapter;

	private LinearLayout layout_today, layout_tommorrow, layout_after;

	private ProjectServiceTimerPresenter presenter;

	/**
	 * Parallel arrays indexed 0 = today, 1 = tomorrow, 2 = the day after, matching the COLOR_
	 * constants used by setColorChange.
	 */
	private int[] dateid = { R.id.textview_service_today, R.id.textview_service_tommory, R.id.textview_service_tommory_after };
	private TextView[] textViewdate = new TextView[dateid.length];

	private int[] times = { R.id.textview_service_today_time, R.id.textview_service_tommory_time, R.id.textview_service_tommory_after_time };
	private TextView[] textViews_time = new TextView[times.length];

	/**
	 * The adapter is given this same list, so setAdapterChange clears and refills it in place.
	 */
	private ArrayList<TimeEnable> list = new ArrayList<>();

	private int type = 0;
	private int item_id = 0;// 项目id
	private int count = 0;
	/**
	 * Text of the highlighted day, used as the first half of the returned time.
	 */
	private String date = "";

	private final static int COLOR_TODAY = 0;
	private final static int COLOR_TOMMORROW = 1;
	private final static int COLOR_AFTER = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_service_time);

		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				type = bundle.getInt("type");
				item_id = bundle.getInt("item_id");
				count = bundle.getInt("count");
				// getInt returns 0 when a key is missing, so a caller with no therapist leaves
				// therapist_id at 0.
				therapist_id = bundle.getInt("therapist_id");
			}
		}
		initView();
		// The presenter is created after the views exist, so its callbacks can always reach the
		// date views and the adapter.
		presenter = new ProjectServiceTimerPresenter(this);
	}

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
		textView_title.setText(getString(R.string.title_service_time));

		for (int i = 0; i < dateid.length; i++) {
			this.textViewdate[i] = (TextView) findViewById(dateid[i]);
		}

		for (int k = 0; k < times.length; k++) {
			this.textViews_time[k] = (TextView) findViewById(times[k]);
		}

		layout_today = (LinearLayout) findViewById(R.id.layout_today);
		layout_today.setOnClickListener(this);

		layout_tommorrow = (LinearLayout) findViewById(R.id.layout_tommorrow);
		layout_tommorrow.setOnClickListener(this);

		layout_after = (LinearLayout) findViewById(R.id.layout_tommorrow_after);
		layout_after.setOnClickListener(this);

		gridView = (GridView) findViewById(R.id.gridview_service);

		mAdapter = new ProjectServiceTimeAdapter(this, list);
		gridView.setAdapter(mAdapter);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TimeEnable enable = (TimeEnable) mAdapter.getItem(position);
				// Type 1 marks a slot that can't be booked. Type 0 returns the highlighted day and
				// the slot label joined by a space; any other type is ignored.
				if (enable.getType() == 1) {
					showToast(getString(R.string.error_tim_out));
				} else if (enable.getType() == 0) {
					hous = enable.getTime();
					Bundle bundle = new Bundle();
					bundle.putString("time", date + " " + hous);
					setResult(RESULT_OK, getIntent().putExtras(bundle));
					finish();
				}
			}
		});
	}

	private String hous = "";

	@Override
	protected void onResume() {
		super.onResume();
		// The today tab is highlighted again on every resume, and date is taken from its current
		// text. onSuccess then sets date to today's date once the data arrives.
		setColorChange(0);
		getServiceTime();
	}

	private int therapist_id;// 技师id

	/****
	 * 获取时间列表
	 */
	private void getServiceTime() {
		// 0 stands for "no therapist" when the presenter is called.
		if (therapist_id != 0) {
			presenter.getServiceList(type, item_id, count, therapist_id);
		} else {
			presenter.getServiceList(type, item_id, count, 0);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_today:
			setColorChange(COLOR_TODAY);
			// Reads the singleton that onSuccess filled, so each tab shows the slots from the
			// latest fetch.
			setAdapterChange(ServiceTimesObject.getInstance().today.canOrderTime);
			break;
		case R.id.layout_tommorrow:
			setColorChange(COLOR_TOMMORROW);
			setAdapterChange(ServiceTimesObject.getInstance().tomorrow.canOrderTime);
			break;
		case R.id.layout_tommorrow_after:
			setColorChange(COLOR_AFTER);
			setAdapterChange(ServiceTimesObject.getInstance().dayAfterTomorrow.canOrderTime);
			break;
		case R.id.imageview_constance_left:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Flag i is paired with the i-th label of the service_time array, so the array must have at
	 * least as many entries as the loop reads.
	 */
	private void setAdapterChange(List<Integer> types) {
		list.clear();
		String[] time = getResources().getStringArray(R.array.service_time);
		Log.i("TAG", time.length + "   " + types.toString());
		for (int i = 0; i < types.size() - 1; i++) {
			TimeEnable timeEnable = new TimeEnable();
			timeEnable.setType(types.get(i));
			timeEnable.setTime(time[i]);
			list.add(timeEnable);
		}
		// The list is already shared with the adapter, so the refresh is what makes the grid
		// redraw.
		mAdapter.setInfos(list);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onSuccess() {
		ServiceTimesObject timesObject = ServiceTimesObject.getInstance();
		// Labels index 0–2 in the same day order as the tabs.
		textViews_time[0].setText(timesObject.today.getDate());
		date = timesObject.today.getDate();
		textViews_time[1].setText(timesObject.tomorrow.getDate());
		textViews_time[2].setText(timesObject.dayAfterTomorrow.getDate());
		ServiceTimesObject.timesObject = timesObject;
		// After each successful fetch the grid shows today, matching the highlight set in
		// onResume.
		setAdapterChange(timesObject.today.canOrderTime);
	}

	@Override
	public void onToast(String result) {
		showToast(result);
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
	 * Highlights the chosen tab and greys the other two. It also copies that tab's date text into
	 * date, so a later cell tap returns the chosen day.
	 */
	private void setColorChange(int location) {
		for (int i = 0; i < dateid.length; i++) {
			if (i == location) {
				this.textViewdate[i].setTextColor(getResources().getColor(R.color.green_text));
				this.textViews_time[i].setTextColor(getResources().getColor(R.color.green_text));
				this.date = TextViewUtils.getText(textViews_time[i]);
			} else {
				this.textViewdate[i].setTextColor(getResources().getColor(R.color.textcolor_drack));
				this.textViews_time[i].setTextColor(getResources().getColor(R.color.textcolor_drack));
			}
		}
	}

	private class MyGridViewAdapter extends BaseAdapter {

		private List<TimeEnable> mlist = new ArrayList<>();
		private LayoutInflater inflater;

		public MyGridViewAdapter(List<TimeEnable> list) {
			this.mlist.clear();
			this.mlist = list;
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

		public TimeEnable getObjejct(int postion) {
			return mlist.get(postion);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder viewHolder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_grid_time, null);
				viewHolder = new ViewHolder();
				viewHolder.button = (TextView) convertView.findViewById(R.id.button_time_select);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			viewHolder.button.setText(getObjejct(position).getTime());

			if (getObjejct(position).getType() == 1) {
				viewHolder.button.setBackgroundResource(R.drawable.shape_time_out);
				viewHolder.button.setTextColor(getResources().getColor(R.color.text_black));
			} else if (getObjejct(position).getType() == 0) {
				viewHolder.button.setBackgroundResource(R.drawable.shape_time_work);
			}

			viewHolder.button.setTextColor(getResources().getColor(R.color.text_black));

			viewHolder.button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (getObjejct(position).getType() == 1) {
						showToast(getString(R.string.error_tim_out));
					} else if (getObjejct(position).getType() == 0) {
						hous = getObjejct(position).getTime();
						Bundle bundle = new Bundle();
						bundle.putString("time", date + " " + hous);
						setResult(RESULT_OK, getIntent().putExtras(bundle));
						finish();
					}
				}
			});

			return convertView;
		}

	}

	private final class ViewHolder {
		public TextView button;
	}
}
