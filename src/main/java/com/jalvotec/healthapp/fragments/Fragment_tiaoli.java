/*
 * Lists the treatment entries for one record and course. onCreateView reads record_id and
 * course_num from the arguments and binds MyAdapter to the fragment's list. Each onResume posts a
 * request, and handler turns a successful JSON reply into DailyTreat rows and refills that same
 * list. Rows reuse inflated item views through ViewHolder, which RecordDailFragment also uses.
 */
package com.jalvotec.healthapp.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.base.BaseFragment;
import com.jalvotec.healthapp.constances.MyContenValues;
import com.jalvotec.healthapp.database.MyShareSp;
import com.jalvotec.healthapp.https.MyPostRequest;
import com.jalvotec.healthapp.myview.MyListView;
import com.jalvotec.healthapp.objects.DailyTreat;
import com.jalvotec.healthapp.utils.TextViewUtils;
import com.jalvotec.healthapp.utils.UncodeUtf_8;
import com.jalvotec.healthapp.utils.UtilMillionTime;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 档案记录－调理
 * 
 */
public class Fragment_tiaoli extends BaseFragment {

	private MyAdapter myAdapter;
	/**
	 * This is the very list object MyAdapter reads, because its constructor keeps this reference.
	 * The handler therefore refills it in place with clear and addAll instead of assigning a new
	 * list.
	 */
	private List<DailyTreat> list = new ArrayList<DailyTreat>();
	private MyListView listView;

	private int record_id = 0;
	private int course_num = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = getActivity().getLayoutInflater().inflate(R.layout.view_list, null);
		// Arguments must be set before the view is made, or getArguments returns null and getInt
		// throws; a missing key just yields 0.
		Bundle bundle = getArguments();
		record_id = bundle.getInt("record_id");
		course_num = bundle.getInt("course_num");
		
		listView = (MyListView) view.findViewById(R.id.listview_mylist);
		myAdapter = new MyAdapter(list);
		listView.setAdapter(myAdapter);
		return view;
	}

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
	public void onResume() {
		super.onResume();
		// Runs on every resume, not only the first, so coming back to this page fetches the
		// entries again.
		getRecord();
	}
	
	private void getRecord(){
		// Sends the stored user id and token with record_id and course_num, and hands over handler
		// so the reply comes back through handleMessage.
		MyPostRequest.getRecordCourseTreatList(MyShareSp.getId(), MyShareSp.getToken(), record_id, course_num, handler);
	}

	private class MyAdapter extends BaseAdapter {
		private List<DailyTreat> list = new ArrayList<DailyTreat>();
		private LayoutInflater inflater;

		public MyAdapter(List<DailyTreat> l) {
			inflater = getActivity().getLayoutInflater();
			list.clear();
			// From here on the adapter and the fragment share one list; the list built at the
			// field is dropped.
			list = l;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}
		
		public DailyTreat getItemObject(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder viewHolde;
			View view = convertView;
			// A null convertView means there is no recycled row: inflate item_treat and cache its
			// text views in a ViewHolder on the tag. Otherwise reuse the holder already stored
			// there.
			if (view == null) {
				view = inflater.inflate(R.layout.item_treat, null);
				viewHolde = new ViewHolder();
				viewHolde.textView_time = (TextView) view.findViewById(R.id.text_treat_time);
				viewHolde.textView_type = (TextView) view.findViewById(R.id.text_treat_type);
				viewHolde.textView_name = (TextView) view.findViewById(R.id.text_treat_name);
				viewHolde.textView_item = (TextView) view.findViewById(R.id.text_treat_project);
				viewHolde.textView_point = (TextView) view.findViewById(R.id.text_treat_point);
				viewHolde.textView_address = (TextView) view.findViewById(R.id.text_treat_strore);
				viewHolde.textView_conetnt = (TextView) view.findViewById(R.id.text_treat_content);
				view.setTag(viewHolde);
			}else {
				viewHolde = (ViewHolder) view.getTag();
			}
			
			final DailyTreat treat = getItemObject(position);
			
			// The content field is hidden on every row, and the type label is the same fixed
			// string for every entry.
			viewHolde.textView_conetnt.setVisibility(View.GONE);
			TextViewUtils.setText(viewHolde.textView_time, UtilMillionTime.getTimeQuestionDetail(treat.getCreateTime()));
			TextViewUtils.setText(viewHolde.textView_type, getString(R.string.treater_));
			TextViewUtils.setText(viewHolde.textView_name, treat.getTherapist());
			TextViewUtils.setText(viewHolde.textView_item, treat.getItem());
			TextViewUtils.setText(viewHolde.textView_point, treat.getTreat_point());
			TextViewUtils.setText(viewHolde.textView_address, treat.getStore_name());
			
			return view;
		}
		
	}

	/**
	 * Static and public so that RecordDailFragment's adapter can reuse it; that adapter also fills
	 * layout_treat and layout_name.
	 */
	public static final class ViewHolder
    {
        public TextView textView_time;
        public TextView textView_type;
        public TextView textView_name;
        public TextView textView_item;
        public TextView textView_point;
        public TextView textView_address;
        public TextView textView_conetnt;
        
        public LinearLayout layout_treat;
        public LinearLayout layout_name;
    }

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A reply that comes after the fragment has left its activity is dropped.
			if (!isAdded()) {
				return;
			}
			Object obj = msg.obj;
			String result = UncodeUtf_8.getUncodeValue(obj);
			JSONObject json;
			Log.e("result", result);
			switch (msg.what) {
			case MyContenValues.SUCCESS:
				try {
					json = new JSONObject(result);
					int code = json.getInt("error_code");
					// Any non-zero error_code leaves the rows as they were and shows nothing.
					if (code == 0) {
							Gson gson = new Gson();
							List<DailyTreat> nlist = gson.fromJson(json.getJSONArray("data").toString(), new TypeToken<List<DailyTreat>>() {
							}.getType());
							
							// An empty data array still falls through to the clear below, so three
							// old rows, for example, become zero after the toast.
							if (nlist.isEmpty()) {
								showCustomToast(getString(R.string.no_data));
							}
							// Replaces the rows (onResume asks again); must come before
							// notifyDataSetChanged, or the list view would redraw from the old count.
							list.clear();
							list.addAll(nlist);
							myAdapter.notifyDataSetChanged();
						}

				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case MyContenValues.ERROR_UNNETWORK:
				showCustomToast(getString(R.string.error_unnetwork));
				break;
			case MyContenValues.ERROR:
				showCustomToast(getString(R.string.error_request_expction));
				break;
			}
		}
	};
}
