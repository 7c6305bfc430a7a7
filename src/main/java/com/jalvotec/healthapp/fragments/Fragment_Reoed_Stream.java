/*
 * Lists the treatment entries for one record and course, both read from the fragment arguments, in
 * a MyListView. On every onResume it sends a request with the stored user id and token plus
 * record_id and course_num. The handler parses the JSON reply with Gson and replaces the list that
 * the adapter reads by reference. Rows reuse the holder class from Fragment_tiaoli: the treatment
 * section is hidden, and only the time, therapist, content and store change from row to row.
 */
package com.jalvotec.healthapp.fragments;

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

public class Fragment_Reoed_Stream extends BaseFragment {
	private MyListView listView;
	private MyAdapter myAdapter;
	private List<DailyTreat> list = new ArrayList<DailyTreat>();
	/**
	 * Both are copied from the arguments in onCreateView and stay 0 until then; the request sends
	 * whatever values are held at that moment.
	 */
	private int record_id = 0 , course_num = 0;
	/**
	 * Results come in here; a non-zero error_code leaves the list unchanged and shows no message.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A reply that comes after the fragment has left its activity is dropped.
			if (!isAdded()) {
				return;
			}
			String result = UncodeUtf_8.getUncodeValue(msg.obj);
			Log.e("result", result);
			switch (msg.what) {
			case MyContenValues.SUCCESS:
				try {
					JSONObject json = new JSONObject(result);
					int code = json.getInt("error_code");
					if (code == 0) {
						Gson gson = new Gson();
						List<DailyTreat> treats = gson.fromJson(json.getJSONArray("data").toString(), new TypeToken<List<DailyTreat>>() {}.getType());
						// An empty data array still clears the list below, so the old rows
						// disappear and a no-data toast appears.
						if (treats.isEmpty()) {
							showCustomToast(getString(R.string.no_data));
						}else {
							Log.e("result", treats.get(0).toString());
						}
						// onResume asks again on every resume, so the reply replaces the entries.
						list.clear();
						list.addAll(treats);
						myAdapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// A network failure or another request error shows only a toast and leaves the list as
			// it is.
			case MyContenValues.ERROR_UNNETWORK:
				showCustomToast(getString(R.string.error_unnetwork));
				break;
			case MyContenValues.ERROR:
				showCustomToast(getString(R.string.error_request_expction));
				break;
			default:
				break;
			}
		}
	};
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = getActivity().getLayoutInflater().inflate(R.layout.view_list, null);
		// The arguments Bundle must be present, since a null one throws here; getInt returns 0 for
		// a missing key.
		Bundle bundle = getArguments();
		record_id = bundle.getInt("record_id");
		course_num = bundle.getInt("course_num");
		listView = (MyListView) view.findViewById(R.id.listview_mylist);
		// The adapter holds this same list object, so the handler needs only notifyDataSetChanged
		// after changing it.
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

	/**
	 * Runs after onCreateView has read the arguments, so each return to the screen fetches fresh
	 * entries for the same record and course.
	 */
	@Override
	public void onResume() {
		super.onResume();
		getRecord();
	}

	private void getRecord(){
		MyPostRequest.getRecordRepoidTreatList(MyShareSp.getId(), MyShareSp.getToken(), record_id, course_num, handler);
	}

	/**
	 * Reads the fragment's list by reference; getItemObject returns the typed entry that getView
	 * fills in.
	 */
	private class MyAdapter extends BaseAdapter {
		private List<DailyTreat> list = new ArrayList<DailyTreat>();
		private LayoutInflater inflater = getActivity().getLayoutInflater();

		public MyAdapter(List<DailyTreat> treatList) {
			list.clear();
			// The caller's list replaces the adapter's own, so the clear above only empties that
			// initial list.
			list = treatList;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		public DailyTreat getItemObject(int position){
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// All rows share id 0.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Fragment_tiaoli.ViewHolder viewHolde = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_treat, null);
				viewHolde = new Fragment_tiaoli.ViewHolder();
				viewHolde.textView_time = (TextView) convertView.findViewById(R.id.text_treat_time);
				viewHolde.textView_type = (TextView) convertView.findViewById(R.id.text_treat_type);
				viewHolde.textView_name = (TextView) convertView.findViewById(R.id.text_treat_name);
				viewHolde.textView_item = (TextView) convertView.findViewById(R.id.text_treat_project);
				viewHolde.textView_point = (TextView) convertView.findViewById(R.id.text_treat_point);
				viewHolde.textView_address = (TextView) convertView.findViewById(R.id.text_treat_strore);
				viewHolde.layout_treat = (LinearLayout) convertView.findViewById(R.id.layout_treat);
				viewHolde.layout_name = (LinearLayout) convertView.findViewById(R.id.layout_name);
				viewHolde.textView_conetnt = (TextView) convertView.findViewById(R.id.text_treat_content);
				convertView.setTag(viewHolde);
			}else {
				viewHolde = (Fragment_tiaoli.ViewHolder) convertView.getTag();
			}
			DailyTreat treat = getItemObject(position);
			// The treatment section is hidden and the type label is fixed text, so only time,
			// therapist, content and store differ between rows.
			viewHolde.layout_treat.setVisibility(View.GONE);
			TextViewUtils.setText(viewHolde.textView_time, UtilMillionTime.getTimeQuestionDetail(treat.getCreateTime()));
			TextViewUtils.setText(viewHolde.textView_type, getString(R.string.treater_));
			TextViewUtils.setText(viewHolde.textView_name, treat.getTherapist());
			TextViewUtils.setText(viewHolde.textView_conetnt, treat.getContent());
			TextViewUtils.setText(viewHolde.textView_address, treat.getStore_name());
			return convertView;
		}
	}
}
