/*
 * Shows the user's messages in a pull-to-refresh list, loaded from the server ten at a time.
 * onRefresh and onLoadMore set page and action, then getMessageInfo posts the request with handler
 * as the reply target. handler parses the JSON reply, then either replaces or extends list, which
 * the adapter shares, and notifies the adapter. Every onResume reloads from page 1, so returning
 * to the screen drops any extra pages that were loaded.
 */
package com.jalvotec.healthapp.action;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.adapter.MessageAdapter;
import com.jalvotec.healthapp.base.BActivity;
import com.jalvotec.healthapp.constances.MyContenValues;
import com.jalvotec.healthapp.https.MyPostRequest;
import com.jalvotec.healthapp.myview.XListView;
import com.jalvotec.healthapp.objects.MessageInfo;
import com.jalvotec.healthapp.utils.ErrorCodeResult;
import com.jalvotec.healthapp.utils.TextViewUtils;
import com.jalvotec.healthapp.utils.UncodeUtf_8;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MessageActivity extends BActivity implements View.OnClickListener,
		XListView.IXListViewListener{

	private ImageView imageView_back; // 左上方返回键
	private TextView textView_title; // 标题
	private XListView listView; // 消息列表
	private MessageAdapter mAdapter;

	private static final int ACTION_LOADING = 0x101;
	private static final int ACTION_REFUSH = 0x102;
	/**
	 * Set just before each request so handler knows whether the reply replaces list
	 * (ACTION_REFUSH) or is appended to it (ACTION_LOADING).
	 */
	private int action = 0;
	private int page = 1;
	/**
	 * The same list object is handed to MessageAdapter, so it is changed in place and never
	 * reassigned.
	 */
	private ArrayList<MessageInfo> list = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_message);
		checkLogin();
		initView();
	}

	private void initView() {
		findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		imageView_back = (ImageView) findViewById(R.id.imageview_constance_left);
		imageView_back.setOnClickListener(this);

		textView_title = (TextView) findViewById(R.id.textview_constance_title);
		TextViewUtils.setText(textView_title, getString(R.string.title_message));

		listView = (XListView) findViewById(R.id.listview_shop_data);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		mAdapter = new MessageAdapter(this, list);
		listView.setAdapter(mAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		showRequestDialog();
		onRefresh();
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	private void stopAnimation() {
		dismissRequestDialog();
		listView.stopLoadMore();
		listView.stopRefresh();
	}

	private void getMessageInfo(){
		MyPostRequest.getMessageList(page, handler);
	}

	@Override
	public void onRefresh() {
		page = 1;
		action = ACTION_REFUSH;
		getMessageInfo();
	}

	@Override
	public void onLoadMore() {
		// With nothing loaded there is no page to continue from, so the pull just stops with a
		// toast.
		if (list.isEmpty()){
			showToast(getString(R.string.no_data));
			stopAnimation();
		}else if (list.size() % 10 != 0){
			showToast(getString(R.string.loading_finish));
			stopAnimation();
			listView.setPullLoadEnable(false);
		}else {
			// Pages hold ten items, so with 20 loaded the next request is page 20/10 + 1 = 3.
			page = list.size()/10 + 1;
			action = ACTION_LOADING;
			getMessageInfo();
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String result = UncodeUtf_8.getUncodeValue(msg.obj);
			// Every reply, error or success, closes the dialog and ends both pull animations here.
			stopAnimation();
			Log.e("result", result);
			switch (msg.what) {
				case MyContenValues.ERROR_UNNETWORK:
					// 404错误，找不到请求
					error_UnNetWork();
					break;
				case MyContenValues.ERROR:
					// 500.服务器内部错误，稍后请求
					error_Request();
					break;
				case MyContenValues.SUCCESS: {
					try {
						JSONObject json = new JSONObject(result);
						int code = json.getInt("error_code");
						if (code == 0) {
							//解析从服务器返回来的json
							Gson gson = new Gson();
							List<MessageInfo> messageInfos = gson.fromJson(json.getJSONArray("data").toString(),
									new TypeToken<List<MessageInfo>>() {}.getType()); //解析json串成对象
							// A full page of ten leaves loading more possible; fewer means the
							// server has run out.
							if (messageInfos.size() != 10){
								listView.setPullLoadEnable(false);
							}else {
								listView.setPullLoadEnable(true);
							}
							// A refresh swaps in page 1 while a load-more appends; the empty-data
							// toast fires only when a refresh finds nothing.
							if (action == ACTION_REFUSH){
								list.clear();
								if (messageInfos.isEmpty()){
									showToast(getString(R.string.no_data));
								}
								list.addAll(messageInfos);
							}else if (action == ACTION_LOADING){
								list.addAll(messageInfos);
							}
							 mAdapter.notifyDataSetChanged();
						}else{
							showToast(ErrorCodeResult.getComnnonErrorValue(code, MessageActivity.this));
						}

					}catch (Exception e){
						// A reply that is not valid JSON or lacks error_code or data is only
						// logged, leaving list as it was.
						e.printStackTrace();
					}
				}

			}
		}
	};
}
