/*
 * Shows a pageable, pull-to-refresh list of solved questions and opens the detail screen for a
 * tapped row. onRefresh and onLoadMore set the page number and an action code, then send a request
 * whose reply goes to the handler. The handler parses the reply and either replaces or extends the
 * shared list, which the inner adapter reads directly. Pages hold ten items, so a short reply, or
 * a list size that is not a multiple of ten, ends paging. The first request is sent from onCreate,
 * which runs before onCreateView builds the list.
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

public class FragmentSolve extends BaseFragment implements
		XListView.IXListViewListener {

	/**
	 * Offers pull-down refresh and pull-up load more, reports both to this fragment, and has both
	 * spinners ended by stopAnmation.
	 */
	private XListView xListView;
	/**
	 * Set to 4114 by onRefresh and to 4112 by onLoadMore; the handler reads it to decide whether a
	 * reply replaces the list or is appended, so it must be set before each request.
	 */
	private int action = 0;
	private MyAdapter adapter;
	/**
	 * One-based page number sent with each request; it is reset to 1 on refresh and derived from
	 * the list size on load more.
	 */
	private int page = 1;
	/**
	 * Holds every question loaded so far; the adapter keeps this same object, so the handler's
	 * changes show after notifyDataSetChanged.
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the layout is built without being attached to the
		// container.
		View view = getActivity().getLayoutInflater().inflate(
				R.layout.fragment_question, null);
		xListView = (XListView) view.findViewById(R.id.listview_shop_data);
		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(true);
		xListView.setXListViewListener(this);
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The click position is one greater than the adapter index, so position 1 selects
				// list item 0.
				QuestionObject item = (QuestionObject) adapter.getItem(position - 1);
				Bundle bundle = new Bundle();
				bundle.putSerializable("item", item);
				// The unsolved list sends 0 under this key, so this value tells the two sources
				// apart.
				bundle.putInt("from", 1);
				Intent intent = new Intent(getActivity(),QuestionDetailActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		adapter = new MyAdapter(list);
		// Image loads keep running during a slow scroll but pause while the list flings.
		xListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), false, true));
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
		// Requests the first page at creation, by the same path as a pull-down refresh.
		onRefresh();
	}

	private void getQuestionList() {
		// status 2: solved questions
		MyPostRequest.getQuestionList(MyShareSp.getId(), MyShareSp.getToken(),
				2, page, handler);
	}

	/**
	 * Called on every reply and whenever load more is refused, so neither spinner is left running.
	 */
	private void stopAnmation() {
		xListView.stopLoadMore();
		xListView.stopRefresh();
	}

	@Override
	public void onRefresh() {
		// A refresh always restarts at page 1 and marks the reply to replace the list rather than
		// extend it.
		page = 1;
		action = 4114;
		getQuestionList();
	}

	@Override
	public void onLoadMore() {
		// Example: 20 loaded items gives page 20/10+1 = 3, while 25 fails the multiple-of-ten test
		// because the last page was short, so nothing more is requested.
		if (list.isEmpty()) {
			showCustomToast(getString(R.string.no_data));
			stopAnmation();
		} else if (list.size() % 10 != 0) {
			showCustomToast(getString(R.string.loading_finish));
			stopAnmation();
			// Pull-up stays off until a reply with exactly ten items turns it on again.
			xListView.setPullLoadEnable(false);
		} else {
			page = list.size() / 10 + 1;
			action = 4112;
			getQuestionList();
		}
	}

	/**
	 * Created with no looper argument, so it runs on the thread that constructs the fragment;
	 * msg.what holds the outcome and msg.obj the reply body.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// A reply that comes after the fragment has left its activity is dropped.
			if (!isAdded()) {
				return;
			}
			Object result_ob = msg.obj;
			// The body is decoded to a string and logged before the outcome is checked, so
			// failures are logged as well.
			String result = UncodeUtf_8.getUncodeValue(result_ob);
			Log.e("result", result);
			// Spinners stop for every outcome, success or failure.
			stopAnmation();
			switch (msg.what) {
			case MyContenValues.SUCCESS:
				try {
					JSONObject jobData = new JSONObject(result);
					// A non-zero error_code becomes a message through ErrorCodeResult, and the
					// list is left unchanged.
					int error_code = jobData.getInt("error_code");
					if (error_code == 0) {
						Gson gson = new Gson();
						List<QuestionObject> list_new = gson.fromJson(
								jobData.getJSONArray("data").toString(),
								new TypeToken<List<QuestionObject>>() {
								}.getType());
						// A page with other than ten items is taken as the last, so pull-up is
						// disabled; exactly ten keeps it enabled, even if the next page turns out
						// empty.
						if (list_new.size() != 10) {
							xListView.setPullLoadEnable(false);
						} else {
							xListView.setPullLoadEnable(true);
						}
						// 4114 clears and refills the list, 4112 appends, and any other value
						// changes nothing but still notifies the adapter.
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
					// Failures in JSON parsing or in Gson land here and are printed, and the list
					// and adapter stay as they were.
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
	 * Renders the shared question list using FragmentUnSolve.QuestionViewHolder, so both fragments
	 * bind rows the same way.
	 */
	private class MyAdapter extends BaseAdapter{

		private List<QuestionObject> mlist = new ArrayList<QuestionObject>();
		private LayoutInflater inflater;
		
		
		public MyAdapter(List<QuestionObject> plist){
			inflater = getActivity().getLayoutInflater();
			mlist.clear();
			// mlist is set to the fragment's list object itself, so getCount and getItem follow
			// every later clear and addAll.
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
			FragmentUnSolve.QuestionViewHolder viewHolder = null;
			// A new row is inflated and its child views looked up once; a recycled row takes back
			// the holder stored in its tag.
			if(view == null){
				view = inflater.inflate(R.layout.item_question, null);
				viewHolder = new FragmentUnSolve.QuestionViewHolder();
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
				viewHolder = (FragmentUnSolve.QuestionViewHolder) view.getTag();
			}
			
			QuestionObject mQuestionObject = mlist.get(position);
			TextViewUtils.setText(viewHolder.textView_time, UtilMillionTime.getTimeQuestion(mQuestionObject.getCreateTime()));
			TextViewUtils.setText(viewHolder.textView_status, QuestionStatusUtilx.getStatus(mQuestionObject.getStatus(),getActivity()));
			TextViewUtils.setText(viewHolder.textView_context, mQuestionObject.getContent());
			// With no image at all, the image row is GONE and takes no space; otherwise each empty
			// slot is INVISIBLE so that filled slots keep their place. Example: with only image2
			// set, the row shows a blank slot, the image, then a blank slot.
			if(mQuestionObject.getImage1().isEmpty() && mQuestionObject.getImage2().isEmpty() && mQuestionObject.getImage3().isEmpty()){		
				viewHolder.layout.setVisibility(View.GONE);
			}else{
				viewHolder.layout.setVisibility(View.VISIBLE);
				// The image fields hold paths, so each is appended to the fixed server prefix to
				// form the URL to load.
				String path1 = "http://wap.host.example" + mQuestionObject.getImage1();
				if(!mQuestionObject.getImage1().isEmpty()){
					viewHolder.imageView_one.setVisibility(View.VISIBLE);
					// The tag records the URL bound to this slot, and the image is loaded through
					// the shared ImageLoader with display option 0.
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
			// The reply count is formatted by QuestionStatusUtilx before it is shown.
			TextViewUtils.setText(viewHolder.button_number,QuestionStatusUtilx.getResponseNumber(mQuestionObject.getResponse_count(),getActivity()));
			return view;
		}
		
	}
	
}
