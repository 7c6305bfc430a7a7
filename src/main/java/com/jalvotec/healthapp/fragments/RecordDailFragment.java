/*
 * Lists the daily treatment entries for one record, using the same row layout and reply handling
 * as Fragment_tiaoli but requesting by record_id alone. onCreateView reads the arguments and binds
 * MyAdapter to the fragment's list. Each onResume posts the request, and handler parses a
 * successful reply into DailyTreat rows and swaps them into that list. Rows reuse
 * Fragment_tiaoli.ViewHolder and here also fill its two layout fields.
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

// <p>
// 调理记录
// </p>
public class RecordDailFragment extends BaseFragment {

	private MyAdapter myAdapter;
	/**
	 * Handed to MyAdapter by reference in onCreateView; the handler changes its contents, never
	 * the field itself.
	 */
	private List<DailyTreat> list = new ArrayList<DailyTreat>();
	private MyListView listView;

	private int record_id = 0;
	private int course_num = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = getActivity().getLayoutInflater().inflate(R.layout.view_list, null);
		// Needs arguments carrying record_id, because with no Bundle getInt is called on null.
		// course_num is read here too.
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
		// Each resume sends a new request, so the rows are reloaded whenever the page comes back
		// into view.
		getRecord();
	}
	
	private void getRecord(){
		// Only record_id goes along with the user id and token here, and handler receives the
		// reply.
		MyPostRequest.getTiaoliRecordDaily(MyShareSp.getId(), MyShareSp.getToken(), record_id, handler);
	}

	private class MyAdapter extends BaseAdapter {
		private List<DailyTreat> list = new ArrayList<DailyTreat>();
		private LayoutInflater inflater;

		public MyAdapter(List<DailyTreat> l) {
			inflater = getActivity().getLayoutInflater();
			list.clear();
			// Keeps the caller's list as its data source, so changes made through the fragment
			// field show up on notifyDataSetChanged.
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
			// Holder type borrowed from Fragment_tiaoli.
			final Fragment_tiaoli.ViewHolder viewHolde;
			View view = convertView;
			// On a row's first use, inflate it, look up the seven text views and two layouts once,
			// and store them as the view's tag for later reuse.
			if (view == null) {
				view = inflater.inflate(R.layout.item_treat, null);
				viewHolde = new Fragment_tiaoli.ViewHolder();
				viewHolde.textView_time = (TextView) view.findViewById(R.id.text_treat_time);
				viewHolde.textView_type = (TextView) view.findViewById(R.id.text_treat_type);
				viewHolde.textView_name = (TextView) view.findViewById(R.id.text_treat_name);
				viewHolde.textView_item = (TextView) view.findViewById(R.id.text_treat_project);
				viewHolde.textView_point = (TextView) view.findViewById(R.id.text_treat_point);
				viewHolde.textView_address = (TextView) view.findViewById(R.id.text_treat_strore);
				viewHolde.textView_conetnt = (TextView) view.findViewById(R.id.text_treat_content);
				viewHolde.layout_treat = (LinearLayout) view.findViewById(R.id.layout_treat);
				viewHolde.layout_name = (LinearLayout) view.findViewById(R.id.layout_name);
				view.setTag(viewHolde);
			}else {
				viewHolde = (Fragment_tiaoli.ViewHolder) view.getTag();
			}
			
			// position stays below getCount, which is the shared list's size, so list.get stays in
			// range.
			final DailyTreat treat = getItemObject(position);
			
			// Each entry hides the content view and labels the type with the fixed treater_
			// string. The other fields come from the DailyTreat, with the creation time formatted
			// by UtilMillionTime.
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
					// Rows change only when error_code is 0; other codes are ignored silently.
					if (code == 0) {
							Gson gson = new Gson();
							// The data array is turned back into text and given to Gson, which
							// builds a List<DailyTreat> from the TypeToken's generic type.
							List<DailyTreat> nlist = gson.fromJson(json.getJSONArray("data").toString(), new TypeToken<List<DailyTreat>>() {
							}.getType());
							
							if (nlist.isEmpty()) {
								showCustomToast(getString(R.string.no_data));
							}
							// Replaces the rows (onResume asks again); must precede
							// notifyDataSetChanged so the adapter sees the new size.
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
