/*
 * Shows the saved projects returned by the server in a pull-to-refresh grid, and opens a project's
 * detail screen when a cell is tapped. Requests go through MyPostRequest with the id from
 * MyShareSp and the current page. Replies come back to the handler, which parses them and either
 * replaces or extends the shared projects list according to action. The adapter reads that same
 * list object, so notifyDataSetChanged is enough to show the new rows. A pull down reloads from
 * page 1; a pull up asks for the next page only when the list holds a whole number of ten-item
 * pages.
 */
package com.jalvotec.healthapp.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.action.ProjectDetailActivity;
import com.jalvotec.healthapp.base.BaseFragment;
import com.jalvotec.healthapp.constances.MyContenValues;
import com.jalvotec.healthapp.database.MyShareSp;
import com.jalvotec.healthapp.https.MyPostRequest;
import com.jalvotec.healthapp.objects.ConnectionProject;
import com.jalvotec.healthapp.objects.ShopInstrduceInfo;
import com.jalvotec.healthapp.utils.ErrorCodeResult;
import com.jalvotec.healthapp.utils.StringFormatUtil;
import com.jalvotec.healthapp.utils.TextViewUtils;
import com.jalvotec.healthapp.utils.UncodeUtf_8;
import com.jalvotec.healthapp.utils.UtilMillionTime;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/** 收藏项目
 */
public class FragmentCollectProject extends BaseFragment {

	/**
	 * Pull-to-refresh grid; its header drives a full reload and its footer drives paging.
	 */
	private PullToRefreshGridView mPullRefreshListView;
	private MyGriadViewAdapter griadViewAdapter;
	/**
	 * Backing data for the grid. The adapter keeps this exact list object, so it has to be cleared
	 * and filled in place, not reassigned.
	 */
	private List<ConnectionProject> projects=new ArrayList<ConnectionProject>();
	/**
	 * Set to PROJECT_REFUSH or PROJECT_LOADING before each request, and read by the handler to
	 * choose between replacing and appending. onCreate sets it before the first request, so the
	 * first reply already sees a real mode.
	 */
	private int action = 0;//0,加载，刷新
	/**
	 * One-based page number sent with each request.
	 */
	private int page=1;
	private static final int PROJECT_LOADING = 0X202;
	private static final int PROJECT_REFUSH = 0X203;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_cllection_project, null);
		mPullRefreshListView = (PullToRefreshGridView) view.findViewById(R.id.pull_refresh_grid);
		initIndicator();
		// The adapter wraps the fragment's list, which onCreate has already asked the server to
		// fill.
		griadViewAdapter=new MyGriadViewAdapter(projects);
		setLisetnetr();
		mPullRefreshListView.setAdapter(griadViewAdapter);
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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The first load starts here, before onCreateView builds the grid; its reply is applied
		// later by the handler.
		action=PROJECT_REFUSH;
		page=1;
		getProject();
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}


	//获取项目
	private void getProject()
	{
		// The reply is expected as a Message on handler, whose switch handles SUCCESS,
		// ERROR_UNNETWORK and ERROR.
		MyPostRequest.getSaveProject_List(MyShareSp.getId(), page, handler);
	}


	private void setLisetnetr() {
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				// Stamps the header with the current date and time as its last-updated label, then
				// reloads from page 1.
				String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				action=PROJECT_REFUSH;
				page=1;
				getProject();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {

				// Paging assumes ten items per page. An empty list has nothing to continue, and a
				// size that is not a multiple of ten means the last page came back short; in both
				// cases no request is sent and only the animation is stopped.
				if(projects.size()==0)
				{
					showCustomToast(getString(R.string.no_data));
					stopAnimation();
				}
				else if(projects.size()%10!=0)
				{
					stopAnimation();
					showCustomToast(getString(R.string.loading_finsh));
				}
				else{
					action=PROJECT_LOADING;
					// The next page follows the full pages already held; for example, 20 items
					// gives page 20/10+1 = 3.
					page=projects.size()/10+1;
					// Shows the load-more footer; stopAnimation hides it again.
					getView().findViewById(R.id.loadmore_view).setVisibility(View.VISIBLE);
					getProject();
				}
			}
		});

		mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {

				// The grid has no header offset here, so the position is used directly as the list
				// index.
				ConnectionProject project=(ConnectionProject) griadViewAdapter.getItem(position);
				IntentToView(project);


			}
		});

	}

	/**
	 * Built with the no-arg constructor, so it handles messages on the looper of the thread that
	 * creates the fragment. Every reply ends the pull animation first, whatever its outcome.
	 */
	Handler handler=new Handler(){

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// A reply that comes after the fragment has left its activity is dropped.
			if (!isAdded()) {
				return;
			}
			String result=UncodeUtf_8.getUncodeValue(msg.obj);
			Log.e("result", result);
			stopAnimation();
			switch (msg.what) {	//判断标志位
				case MyContenValues.SUCCESS:

					try {
						JSONObject json=new JSONObject(result);
						// The body has to carry error_code. 0 means success with a data array; any
						// other code is turned into a message by ErrorCodeResult.
						int code=json.getInt("error_code");
						if(code==0)
						{
							Gson gson = new Gson();
							List<ConnectionProject> connectionProjects =
									gson.fromJson(json.getJSONArray("data").toString(),
											new TypeToken<List<ConnectionProject>>(){}.getType());

							// A refresh replaces the whole list and warns when page 1 is empty; a
							// load appends the new page to what is already there.
							if(action==PROJECT_REFUSH)
							{
								if(connectionProjects.size()==0)
								{
									showCustomToast(getString(R.string.no_data));
								}
								projects.clear();
								projects.addAll(connectionProjects);
							}
							else if(action==PROJECT_LOADING)
							{
								projects.addAll(connectionProjects);
							}

							griadViewAdapter.notifyDataSetChanged();
						}
						else {

							showCustomToast(ErrorCodeResult.getProjectListResult(code, getActivity()));

						}



					} catch (Exception e) {
						// Malformed JSON or a missing field ends up here, leaving the list and the
						// grid unchanged.
						e.printStackTrace();
					}
					break;
				case MyContenValues.ERROR_UNNETWORK:
					error_UnNetWork();
					break;
				case MyContenValues.ERROR:
					error_Request();
					break;

			}
		}
	};

	/**
	 * Sets the texts of the header (pull down) and footer (pull up) loading layouts; the two
	 * booleans of getLoadingLayoutProxy pick which end the labels apply to. The header's release
	 * label carries the time at which the view was built.
	 */
	private void initIndicator() {
		final String time = UtilMillionTime.getTime(System.currentTimeMillis());
		ILoadingLayout startLabels = mPullRefreshListView.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel(getString(R.string.xlistview_header_hint_normal));// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel(getString(R.string.xlistview_header_hint_loading));// 刷新时
		startLabels.setReleaseLabel(getString(R.string.xlistview_header_last_time) + time);// 下来达到一定距离时，显示的提示

		ILoadingLayout endLabels = mPullRefreshListView.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel(getString(R.string.xlistview_header_hint_normal));// 刚下拉时，显示的提示
		endLabels.setRefreshingLabel(getString(R.string.xlistview_header_hint_loading));// 刷新时
		endLabels.setReleaseLabel(getString(R.string.xlistview_footer_hint_ready));// 下来达到一定距离时，显示的提示

	}

	private class MyGriadViewAdapter extends BaseAdapter {

		private  List<ConnectionProject> list = new ArrayList<ConnectionProject>();
		private LayoutInflater inflater;
		/**
		 * Keeps the caller's list by reference, so the empty list from the field initializer is
		 * replaced.
		 */
		public MyGriadViewAdapter(List<ConnectionProject> mlist) {
			list.clear();
			list = mlist;
			inflater = getActivity().getLayoutInflater();
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		public ConnectionProject getItemObject(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			ViewHolder viewHolder;
			if (view == null) {
				view = inflater.inflate(R.layout.view_save_project,null);
				viewHolder = new ViewHolder();
				viewHolder.textView_name=(TextView) view.findViewById(R.id.item_project_name);
				viewHolder.textView_count=(TextView) view.findViewById(R.id.item_project_time);
				viewHolder.button_appiont=(Button) view.findViewById(R.id.button_appoint_project);
				viewHolder.imageView_icon=(ImageView) view.findViewById(R.id.imageview_item_project);
				viewHolder.tv_price=(TextView) view.findViewById(R.id.item_project_price);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}

			final ConnectionProject  project=list.get(position);
			TextViewUtils.setText(viewHolder.textView_name,
					project.getName());
			// The duration is shown as a slash, the time value and the minutes unit string.
			TextViewUtils.setText(viewHolder.textView_count, "/"+project.getTime()+getString(R.string.min));
			// The price text is the currency string, the price passed through
			// StringFormatUtil.getZeroValue, and a fixed suffix.
			viewHolder.tv_price.setText(getString(R.string.yuan)+
					StringFormatUtil.getZeroValue(project.getPrice()+"")+"起");

			// The image URL is a fixed host prefix followed by the project's image path, and it is
			// also stored as the ImageView's tag.
			String path="http://wap.healthshop.example"+project.getImage();
			viewHolder.imageView_icon.setTag(path);

			if(path.equals(viewHolder.imageView_icon.getTag().toString()))
				ImageLoader.getInstance().displayImage(path,viewHolder.imageView_icon);
			else
				ImageLoader.getInstance().displayImage(viewHolder.imageView_icon.getTag().toString(),viewHolder.imageView_icon);


			// The appoint button stays hidden; its listener opens the same detail screen as
			// tapping the cell.
			viewHolder.button_appiont.setVisibility(View.GONE);
			viewHolder.button_appiont.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					IntentToView(project);
				}
			});

			return view;
		}

	}
	/**
	 * Cached child views of one cell, stored as the cell's tag so that recycled cells skip
	 * findViewById.
	 */
	private final class ViewHolder{

		public TextView textView_name;
		public ImageView imageView_icon;
		public TextView textView_count;
		public Button button_appiont;
		public TextView  tv_price;
	}

	/**
	 * Ends the pull refresh state and hides the load-more footer. It is called at the start of
	 * every reply and whenever a pull up sends no request.
	 */
	private void stopAnimation()
	{
		mPullRefreshListView.onRefreshComplete();
		getView().findViewById(R.id.loadmore_view).setVisibility(View.GONE);
	}


	//进入项目
	private void IntentToView(ConnectionProject project){


		// ProjectItem is an inner class, so an enclosing ShopInstrduceInfo instance is needed to
		// create it. Only the item id is copied from the saved project.
		ShopInstrduceInfo  mshoShopInstrduceInfo=new ShopInstrduceInfo();
		ShopInstrduceInfo.ProjectItem item=mshoShopInstrduceInfo.new ProjectItem();
		item.setId(project.getItem_id());

		Intent intent=new Intent(getActivity(),ProjectDetailActivity.class);
		Bundle bundle= new Bundle();

		// The detail screen receives the item under project, with from set to 2, shop_id set to 0
		// and an empty name.
		bundle.putSerializable("project",item);
		bundle.putInt("from",2);
		bundle.putInt("shop_id",0);
		bundle.putString("name","");

		intent.putExtras(bundle);
		startActivity(intent);
	}



}
