/*
 * Lists unsolved questions with pull-to-refresh and paging in steps of ten, and opens the detail
 * screen, with from set to 0, when a row is tapped. Each request carries the current page, and its
 * reply reaches the handler. Guided by the action code, the handler either clears and refills the
 * fragment's list or appends to it, and the inner adapter, which holds that same list, redraws it.
 * The public QuestionViewHolder at the end is also used by FragmentSolve's adapter, so both lists
 * bind row views identically.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.action.QuestionDetailActivity;
import com.jalvotec.healthapp.base.BaseFragment;
import com.jalvotec.healthapp.constances.MyContenValues;
import com.jalvotec.healthapp.database.MyShareSp;
import com.jalvotec.healthapp.https.MyPostRequest;
import com.jalvotec.healthapp.myview.XListView;
import com.jalvotec.healthapp.objects.QuestionObject;
import com.jalvotec.healthapp.utils.DisplayOptionUtils;
import com.jalvotec.healthapp.utils.ErrorCodeResult;
import com.jalvotec.healthapp.utils.QuestionStatusUtilx;
import com.jalvotec.healthapp.utils.TextViewUtils;
import com.jalvotec.healthapp.utils.UncodeUtf_8;
import com.jalvotec.healthapp.utils.UtilMillionTime;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FragmentUnSolve extends BaseFragment implements XListView.IXListViewListener {

	/**
	 * Shows the loaded questions with a pull-down refresh and a pull-up load more, and calls back
	 * into this fragment for both.
	 */
	private XListView xListView;
	/**
	 * Holds 4114 after onRefresh and 4112 after onLoadMore; the handler uses it to choose between
	 * replacing and appending, so every request must set it first.
	 */
	private int action = 0;
	private MyAdapter adapter;
	/**
	 * Page requested next, counted from 1; onLoadMore derives it from how many items are already
	 * loaded.
	 */
	private int page = 1;
	/**
	 * The single store of loaded questions, shared by reference with the adapter and changed only
	 * by the handler.
	 */
	private List<QuestionObject> list = new ArrayList<QuestionObject>();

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
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// Built with a null parent, so it is not attached to the container here.
		View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_question, null);
		xListView = (XListView) view.findViewById(R.id.listview_shop_data);
		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(true);
		xListView.setXListViewListener(this);
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Adapter indexes run one below click positions, so the click position is reduced
				// by one before the lookup.
				QuestionObject item = (QuestionObject) adapter.getItem(position - 1);
				Bundle bundle = new Bundle();
				bundle.putSerializable("item", item);
				// The solved list sends 1 under the same key, so the detail screen can tell the
				// two lists apart.
				bundle.putInt("from", 0);
				Intent intent = new Intent(getActivity(),QuestionDetailActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		adapter = new MyAdapter(list);
		// Flinging pauses image loading; slow scrolling does not.
		xListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
		xListView.setAdapter(adapter);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fetches page 1 when the fragment is created, by the same steps as a refresh.
		onRefresh();
	}

	private void getQuestionList() {
		// status 1: unsolved questions
		MyPostRequest.getQuestionList(MyShareSp.getId(), MyShareSp.getToken(),
				1, page, handler);
	}

	/**
	 * Ends both the load-more and the refresh spinner; each reply and each refused load more calls
	 * it.
	 */
	private void stopAnmation() {
		xListView.stopLoadMore();
		xListView.stopRefresh();
	}

	@Override
	public void onRefresh() {
		// Page 1 with action 4114 makes the reply replace whatever the list held.
		page = 1;
		action = 4114;
		getQuestionList();
	}

	@Override
	public void onLoadMore() {
		// Example: 30 items requests page 30/10+1 = 4; 27 items means the last page was short, so
		// paging stops with a message.
		if (list.isEmpty()) {
			showCustomToast(getString(R.string.no_data));
			stopAnmation();
		} else if (list.size() % 10 != 0) {
			showCustomToast(getString(R.string.loading_finish));
			stopAnmation();
			// Pull-up remains off until a later reply of exactly ten items switches it on.
			xListView.setPullLoadEnable(false);
		} else {
			page = list.size() / 10 + 1;
			action = 4112;
			getQuestionList();
		}
	}

	/**
	 * Bound to the looper of the thread that constructs the fragment; msg.what carries SUCCESS,
	 * ERROR or ERROR_UNNETWORK, and msg.obj carries the reply body.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// A reply that comes after the fragment has left its activity is dropped.
			if (!isAdded()) {
				return;
			}
			Object result_ob = msg.obj;
			// The body is decoded and logged for every outcome before the switch runs.
			String result = UncodeUtf_8.getUncodeValue(result_ob);
			Log.e("result", result);
			// Stopping the spinners before the switch means no branch needs to do so.
			stopAnmation();
			switch (msg.what) {
			case MyContenValues.SUCCESS:
				try {
					JSONObject jobData = new JSONObject(result);
					// Only an error_code of 0 updates the list; any other code shows the message
					// from ErrorCodeResult.
					int error_code = jobData.getInt("error_code");
					if (error_code == 0) {
						Gson gson = new Gson();
						List<QuestionObject> list_new = gson.fromJson(
								jobData.getJSONArray("data").toString(),
								new TypeToken<List<QuestionObject>>() { }.getType());
						// Fewer or more than ten items marks the last page and disables pull-up;
						// exactly ten re-enables it, even if the next page turns out empty.
						if (list_new.size() != 10) {
							xListView.setPullLoadEnable(false);
						} else {
							xListView.setPullLoadEnable(true);
						}
						// A refresh clears and refills; a load more appends; an unknown action
						// leaves the list as it is.
						if (action == 4114) {
							if (list_new.isEmpty()) {
								showCustomToast(getString(R.string.no_data));
							} else {
								Log.e("result", list_new.get(0).toString());
							}
							list.clear();
							list.addAll(list_new);
						} else if (action == 4112) {
							list.addAll(list_new);
						}
						adapter.notifyDataSetChanged();
					} else {
						showCustomToast(ErrorCodeResult.getQuestionListResult(
								error_code, getActivity()));
					}
				} catch (Exception e) {
					// Bad JSON or a missing field ends up here; the exception is printed and the
					// list is left untouched.
					e.printStackTrace();
				}
				break;
			case MyContenValues.ERROR:
				error_Request();
				break;
			case MyContenValues.ERROR_UNNETWORK:
				error_UnNetWork();
				break;
			}
		};
	};
	
	/**
	 * Turns each question into a row of time, status, text, up to three images and a reply count.
	 */
	private class MyAdapter extends BaseAdapter{
       
		private List<QuestionObject> mlist = new ArrayList<QuestionObject>();
		private LayoutInflater inflater;
		
		public MyAdapter(List<QuestionObject> plist){
			inflater = getActivity().getLayoutInflater();
			mlist.clear();
			// mlist now refers to the fragment's own list, so later clears and additions there
			// change what this adapter reports.
			mlist = plist;
			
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			QuestionViewHolder viewHolder = null;
			// Views are looked up only when a row is first inflated; recycled rows get their
			// holder back from the tag.
			if(view == null){
				view = inflater.inflate(R.layout.item_question, null);
				viewHolder = new QuestionViewHolder();
				viewHolder.textView_time = (TextView) view.findViewById(R.id.text_question_time);
				viewHolder.textView_status = (TextView) view.findViewById(R.id.text_question_satatus);
				viewHolder.textView_context = (TextView) view.findViewById(R.id.text_question_context);
				viewHolder.layout = (LinearLayout) view.findViewById(R.id.layout_question_image);
				viewHolder.imageView_one = (ImageView) view.findViewById(R.id.image_question_one);
				viewHolder.imageView_two = (ImageView) view.findViewById(R.id.image_question_two);
				viewHolder.imageView_three = (ImageView) view.findViewById(R.id.image_question_three);
				viewHolder.button_number = (TextView) view.findViewById(R.id.button_question_nuber);
				view.setTag(viewHolder);
			}else{
				viewHolder = (QuestionViewHolder) view.getTag();
			}
			QuestionObject mQuestionObject = mlist.get(position);
			TextViewUtils.setText(viewHolder.textView_time, UtilMillionTime.getTimeQuestion(mQuestionObject.getCreateTime()));
			TextViewUtils.setText(viewHolder.textView_status, QuestionStatusUtilx.getStatus(mQuestionObject.getStatus(),getActivity()));
			TextViewUtils.setText(viewHolder.textView_context, mQuestionObject.getContent());
			// If all three images are empty, the image row collapses with GONE; otherwise a
			// missing image is only INVISIBLE, so the others keep their slots.
			if(mQuestionObject.getImage1().isEmpty() && mQuestionObject.getImage2().isEmpty() && mQuestionObject.getImage3().isEmpty()){		
				viewHolder.layout.setVisibility(View.GONE);
			}else{
				viewHolder.layout.setVisibility(View.VISIBLE);
			
				if(!mQuestionObject.getImage1().isEmpty()){
					viewHolder.imageView_one.setVisibility(View.VISIBLE);
					// The stored image value is a path, appended to the fixed server prefix to
					// build the URL.
					String path1 = "http://wap.host.example" + mQuestionObject.getImage1();
					// The slot's tag is set to its URL before the shared ImageLoader loads it with
					// display option 0.
					viewHolder.imageView_one.setTag(path1);
					if(path1.equals(viewHolder.imageView_one.getTag().toString())){
						ImageLoader.getInstance().displayImage(path1,viewHolder.imageView_one,DisplayOptionUtils.getImageOption(0));
					}else{
						ImageLoader.getInstance().displayImage(viewHolder.imageView_one.getTag().toString(),viewHolder.imageView_one,DisplayOptionUtils.getImageOption(0));
					}
				}else{
					viewHolder.imageView_one.setVisibility(View.INVISIBLE);
				}
				if(!mQuestionObject.getImage2().isEmpty()){
					viewHolder.imageView_two.setVisibility(View.VISIBLE);
					String path2 = "http://wap.host.example" + mQuestionObject.getImage2();
					viewHolder.imageView_two.setTag(path2);
					if(path2.equals(viewHolder.imageView_two.getTag().toString())){
						ImageLoader.getInstance().displayImage(path2,viewHolder.imageView_two,DisplayOptionUtils.getImageOption(0));
					}else{
						ImageLoader.getInstance().displayImage(viewHolder.imageView_two.getTag().toString(),viewHolder.imageView_two,DisplayOptionUtils.getImageOption(0));
					}
				}else{
					viewHolder.imageView_two.setVisibility(View.INVISIBLE);
				}
				if(!mQuestionObject.getImage3().isEmpty()){
					viewHolder.imageView_three.setVisibility(View.VISIBLE);
					String path3 = "http://wap.host.example" + mQuestionObject.getImage3();
					viewHolder.imageView_three.setTag(path3);
					if(path3.equals(viewHolder.imageView_three.getTag().toString())){
						ImageLoader.getInstance().displayImage(path3,viewHolder.imageView_three,DisplayOptionUtils.getImageOption(0));
					}else{
						ImageLoader.getInstance().displayImage(viewHolder.imageView_three.getTag().toString(),viewHolder.imageView_three,DisplayOptionUtils.getImageOption(0));
					}
				}else{
					viewHolder.imageView_three.setVisibility(View.INVISIBLE);
				}			
			}
			// The reply count is converted to display text by QuestionStatusUtilx.
			TextViewUtils.setText(viewHolder.button_number,QuestionStatusUtilx.getResponseNumber(mQuestionObject.getResponse_count(),getActivity()));
			return view;
		}
		
	}
	
	/**
	 * Public and static, so FragmentSolve's adapter creates and casts the same holder type without
	 * needing an instance of this fragment.
	 */
	public final static class QuestionViewHolder{
		/**
		 * Text fields of one row, filled once when the row is inflated and rebound on every
		 * getView.
		 */
		public TextView textView_time,textView_status,textView_context,button_number;
		public LinearLayout layout;
		/**
		 * The three image slots, shown or hidden in turn according to which image paths are
		 * present.
		 */
		public ImageView imageView_one,imageView_two,imageView_three;
	}
	
}
