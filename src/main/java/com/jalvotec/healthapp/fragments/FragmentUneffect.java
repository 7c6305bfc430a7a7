/*
 * Shows a paged list of question entries from the server, ten per page, on an XListView that
 * supports pull-to-refresh and pull-to-load-more. onCreate asks for page 1 in refresh mode.
 * onLoadMore works out the next page from how many entries are held and switches to append mode.
 * Each reply reaches the handler, which stops the list animations, parses the JSON and either
 * replaces or extends the list that the adapter reads directly. The action field must be set
 * before getQuestionList is called, because it decides how the reply is merged; tapping a row
 * opens the detail screen for that entry.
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

public class FragmentUneffect extends BaseFragment implements XListView.IXListViewListener {
	private XListView xListView;
	private MyAdapter adapter;
	/**
	 * Stays 0 until onCreate sets it; a successful reply under any other value changes the
	 * pull-load state but neither clears nor extends the list.
	 */
	private int action = 0;// 0x1012 是刷新 0x1010 是加载更多
	/**
	 * A 1-based page number sent with each request; onLoadMore recalculates it from the list size
	 * rather than adding one.
	 */
	private int page = 1;
	/**
	 * Holds every loaded entry; the adapter keeps this same list object rather than a copy.
	 */
	private List<QuestionObject> list = new ArrayList<QuestionObject>();
	/**
	 * Receives request results: msg.what picks success, no-network or general error, and msg.obj
	 * is decoded into the reply text; it uses xListView and adapter, so replies must arrive after
	 * onCreateView has run.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A reply that comes after the fragment has left its activity is dropped.
			if (!isAdded()) {
				return;
			}
			String result = UncodeUtf_8.getUncodeValue(msg.obj);
			Log.e("result", result);
			// Both spinners stop before the result is examined, so a failed or unreadable reply
			// still ends the refresh or load-more animation.
			stopAnmation();
			switch (msg.what) {
			case MyContenValues.SUCCESS:
				try {
					JSONObject json = new JSONObject(result);
					int code = json.getInt("error_code");
					// An error_code of 0 means the data array holds entries; ErrorCodeResult turns
					// any other code into a message for the toast.
					if (code == 0) {
						Gson gson = new Gson();
						List<QuestionObject> objectList = gson.fromJson(json.getJSONArray("data").toString(), new TypeToken<List<QuestionObject>>() {}.getType());
						// A full page holds ten entries, so a shorter page means nothing follows:
						// a reply of 7 turns pull-up loading off, while a reply of 10 keeps it on.
						if (objectList.size() != 10) {
							xListView.setPullLoadEnable(false);
						}else {
							xListView.setPullLoadEnable(true);
						}
						// A refresh replaces everything held, while a load-more appends the new
						// page after the entries already shown.
						if (action == 0x1012) {
							if (objectList.isEmpty()) {
								showCustomToast(getString(R.string.no_data));
							}else {
								Log.e("result", objectList.get(0).toString());
							}
							list.clear();
							list.addAll(objectList);
						}else if (action == 0x1010) {
							list.addAll(objectList);
						}
						adapter.notifyDataSetChanged();
					}else {
						showCustomToast(ErrorCodeResult.getQuestionListResult(code, getActivity())); 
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
	protected void initViews() {
	}

	@Override
	protected void initEvents() {

	}

	@Override
	protected void init() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_question, null);
		xListView = (XListView) view.findViewById(R.id.listview_shop_data);
		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(true);
		xListView.setXListViewListener(this);
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				// 列表有头部视图，位置需要减一
				QuestionObject questionObject = (QuestionObject) adapter.getItem(position-1);
				Bundle bundle = new Bundle();
				bundle.putSerializable("item", questionObject);
				bundle.putInt("from", 2);
				Intent intent = new Intent(getActivity(), QuestionDetailActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}

		});
		// Because the adapter reads this list by reference, the handler's clear and addAll show up
		// once notifyDataSetChanged runs.
		adapter = new MyAdapter(list);
		// With pauseOnScroll false and pauseOnFling true, images keep loading during slow scrolls
		// but pause during flings.
		xListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
		xListView.setAdapter(adapter);
		return view;
	}

	/**
	 * Renders each question as its time, status, text, up to three thumbnails and a reply count,
	 * reusing the row holder type from FragmentUnSolve.
	 */
	private class MyAdapter extends BaseAdapter {
		private List<QuestionObject> mlist = new ArrayList<QuestionObject>();
		private LayoutInflater inflater = getActivity().getLayoutInflater();

		public MyAdapter(List<QuestionObject> plist) {
			mlist.clear();
			// After this assignment mlist is the caller's list, so the clear above only empties
			// the adapter's own initial list.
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
			// Every row reports id 0; the click handler identifies rows by position instead.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			FragmentUnSolve.QuestionViewHolder viewHolder = null;
			// A new row is inflated and its views are looked up once; a recycled row gets the
			// stored holder back from its tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_question, null);
				viewHolder = new FragmentUnSolve.QuestionViewHolder();
				viewHolder.textView_time = (TextView) convertView.findViewById(R.id.text_question_time);
				viewHolder.textView_status = (TextView) convertView.findViewById(R.id.text_question_satatus);
				viewHolder.textView_context = (TextView) convertView.findViewById(R.id.text_question_context);
				viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.layout_question_image);
				viewHolder.imageView_one = (ImageView) convertView.findViewById(R.id.image_question_one);
				viewHolder.imageView_two = (ImageView) convertView.findViewById(R.id.image_question_two);
				viewHolder.imageView_three = (ImageView) convertView.findViewById(R.id.image_question_three);
				viewHolder.button_number = (TextView) convertView.findViewById(R.id.button_question_nuber);
				convertView.setTag(viewHolder);
			}else {
				viewHolder = (FragmentUnSolve.QuestionViewHolder) convertView.getTag();
			}
			QuestionObject object = mlist.get(position);
			TextViewUtils.setText(viewHolder.textView_time, UtilMillionTime.getTimeQuestion(object.getCreateTime()));
			TextViewUtils.setText(viewHolder.textView_status, QuestionStatusUtilx.getStatus(object.getStatus(), getActivity()));
			TextViewUtils.setText(viewHolder.textView_context, object.getContent());
			// Each image field must be non-null here, since isEmpty is called on it; if none is
			// set, the whole thumbnail strip is hidden.
			if (object.getImage1().isEmpty() && object.getImage2().isEmpty() && object.getImage3().isEmpty()) {
				viewHolder.layout.setVisibility(View.GONE);
			}else {
				viewHolder.layout.setVisibility(View.VISIBLE);
				if (!object.getImage1().isEmpty()) {
					viewHolder.imageView_one.setVisibility(View.VISIBLE);
					// The server gives a relative image path, which is prefixed with the host
					// before it is loaded.
					String path_one = "http://wap.app-host.example"+object.getImage1();
					viewHolder.imageView_one.setTag(path_one);
					if (path_one.equals(viewHolder.imageView_one.getTag().toString())) {
						ImageLoader.getInstance().displayImage(path_one, viewHolder.imageView_one, DisplayOptionUtils.getImageOption(0));
					}else {
						ImageLoader.getInstance().displayImage(viewHolder.imageView_one.getTag().toString(), viewHolder.imageView_one, DisplayOptionUtils.getImageOption(0));
					}
				}else {
					// An empty slot becomes INVISIBLE rather than GONE, so the filled slots keep
					// their positions in the strip.
					viewHolder.imageView_one.setVisibility(View.INVISIBLE);
				}
				if (!object.getImage2().isEmpty()) {
					viewHolder.imageView_two.setVisibility(View.VISIBLE);
					String path_two = "http://wap.app-host.example"+object.getImage2();
					viewHolder.imageView_two.setTag(path_two);
					if (path_two.equals(viewHolder.imageView_two.getTag().toString())) {
						ImageLoader.getInstance().displayImage(path_two, viewHolder.imageView_two, DisplayOptionUtils.getImageOption(0));
					}else {
						ImageLoader.getInstance().displayImage(viewHolder.imageView_two.getTag().toString(), viewHolder.imageView_two, DisplayOptionUtils.getImageOption(0));
					}
				}else {
					viewHolder.imageView_two.setVisibility(View.INVISIBLE);
				}
				if (!object.getImage3().isEmpty()) {
					viewHolder.imageView_three.setVisibility(View.VISIBLE);
					String path_three = "http://wap.app-host.example"+object.getImage3();
					viewHolder.imageView_three.setTag(path_three);
					if (path_three.equals(viewHolder.imageView_three.getTag().toString())) {
						ImageLoader.getInstance().displayImage(path_three, viewHolder.imageView_three, DisplayOptionUtils.getImageOption(0));
					}else {
						ImageLoader.getInstance().displayImage(viewHolder.imageView_three.getTag().toString(), viewHolder.imageView_three, DisplayOptionUtils.getImageOption(0));
					}
				}else {
					viewHolder.imageView_three.setVisibility(View.INVISIBLE);
				}
			}
			// QuestionStatusUtilx builds the reply-count label from the raw count.
			TextViewUtils.setText(viewHolder.button_number, QuestionStatusUtilx.getResponseNumber(object.getResponse_count(), getActivity()));
			return convertView;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		onRefresh();
	}

	/**
	 * Requests the current page with the stored user id and token; the reply is delivered to the
	 * handler.
	 */
	private void getQuestionList(){
		MyPostRequest.getQuestionList(MyShareSp.getId(), MyShareSp.getToken(), 3, page , handler);
	}
	/**
	 * Stops both indicators, because the handler does not record which of the two started the
	 * request.
	 */
	private void stopAnmation() {
		xListView.stopLoadMore();
		xListView.stopRefresh();                       
	}

	@Override
	public void onRefresh() {

	}

	/**
	 * The first request, for page 1 in refresh mode, goes out as soon as the fragment is created,
	 * before any view exists.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		page = 1;
		action = 0x1012;
		getQuestionList();
	}

	/**
	 * Decides from the number of held entries whether another page can exist, since every full
	 * page has ten entries.
	 */
	@Override
	public void onLoadMore() {
		if (list.isEmpty()) {
			showCustomToast(getString(R.string.no_data));
			stopAnmation();
		}else if (list.size()%10 != 0) {
			showCustomToast(getString(R.string.loading_finish));
			stopAnmation();
			xListView.setPullLoadEnable(false);
		}else {
			// The next page follows from the count: 20 entries cover pages 1 and 2, so 20/10+1
			// asks for page 3.
			page = list.size()/10+1;
			action = 0x1010;
			getQuestionList();
		}
	}
}
