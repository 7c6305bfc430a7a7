/*
 * Home screen that shows an auto-rotating banner, four entry tiles and a grid of projects inside a
 * scroll view, with a top bar that fades in as the page scrolls. IndexPresenter does the loading
 * and reports back through the IIndexListener callbacks at the bottom: onBannerSuccess fills the
 * banner once, and onNewProjectSuccess appends to the grid's list. Each onResume clears that list
 * and asks for projects again. On every second resume it also fetches an uncommented order over
 * MyPostRequest, and the reply to the local Handler opens the evaluation screen. Views must be
 * bound in initView before setViewListeners runs and before any callback arrives.
 */
package com.jalvotec.healthapp.action;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.action.IListener.IIndexListener;
import com.jalvotec.healthapp.action.presenter.IndexPresenter;
import com.jalvotec.healthapp.adapter.IndexActivityGridAdapter;
import com.jalvotec.healthapp.advertiments.ADInfo;
import com.jalvotec.healthapp.advertiments.CycleViewPager;
import com.jalvotec.healthapp.advertiments.ViewFactory;
import com.jalvotec.healthapp.autolayout.AutoRelativeLayout;
import com.jalvotec.healthapp.base.BActivity;
import com.jalvotec.healthapp.constances.MyContenValues;
import com.jalvotec.healthapp.database.MyShareSp;
import com.jalvotec.healthapp.https.MyPostRequest;
import com.jalvotec.healthapp.interfaces.SwpipeListViewOnScrollListener;
import com.jalvotec.healthapp.myview.BottomScrollView;
import com.jalvotec.healthapp.myview.MyGridView;
import com.jalvotec.healthapp.myview.PullToRefreshLayout;
import com.jalvotec.healthapp.objects.IndexProject;
import com.jalvotec.healthapp.objects.OrderInfo;
import com.jalvotec.healthapp.objects.ShopInstrduceInfo;
import com.jalvotec.healthapp.objects.UnCommentList;
import com.jalvotec.healthapp.tool.Debug;
import com.jalvotec.healthapp.tool.ScreenUtils;
import com.jalvotec.healthapp.utils.UncodeUtf_8;
import com.jalvotec.healthapp.utils.UtilViewItemHeight;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class IndexActivity extends BActivity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener, IIndexListener {

    private BottomScrollView scrollView;
    private RelativeLayout relativeLayout;
    private List<ImageView> views = new ArrayList<>();
    private CycleViewPager cycleViewPager = null;
    private int action = 0;
    private boolean isShowall = false;
    /**
     * Height of the top bar from ScreenUtils.getViewHeight, taken once in initView. The scroll
     * listener subtracts it from ad_height to find where the bar turns opaque.
     */
    private int view_hgith = 0;
    /**
     * Banner height in pixels, set in initView to 9/16 of the screen width.
     */
    private int ad_height = 0;
    private IndexPresenter presenter;
    private IndexActivityGridAdapter mAdapter;
    private static final int UPDATEUI = 1052689;
    private static final int LOADREFISHING = 1052690;
    /**
     * Backing list handed to the grid adapter in initView. It is cleared on each resume and
     * appended to by onNewProjectSuccess, so mAdapter must be notified after every change.
     */
    private ArrayList<IndexProject> datalist = new ArrayList<>();
    private int page = 1;
    private boolean isScroll = false;
    private static final int BANNER = 2305;
    private static final int PROJECT = 2306;
    private SwpipeListViewOnScrollListener scrollListener;
    private AutoRelativeLayout layout_one, layout_two, layout_three, layout_four;
    private ImageView imageView_data;
    private TextView textview_area;
    /**
     * Toggles on each onResume so that getInfo runs on alternate resumes; see onResume.
     */
    private boolean flag = false;
    private MyGridView gridView;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_one_new);
        presenter = new IndexPresenter(this);
        setIsBackQuit(true);
        // initView must run before setViewListeners, which attaches listeners to the views it
        // binds. Both must run before the banner request, since its callback uses cycleViewPager.
        initView();
        setViewListeners();
        ArrayList<ADInfo> infos = new ArrayList<>();
        presenter.getIndexBanner(infos);
    }


    @Override
    protected void onStart() {
        super.onStart();
        Debug.i("onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Debug.i("onResume");
        // Start from an empty list each time the screen comes back. onNewProjectSuccess appends,
        // so without the clear every resume would add the projects again. Notifying here drops the
        // old cells before the new request returns.
        page = 1;
        datalist.clear();
        mAdapter.notifyDataSetChanged();
        isScroll = false;
        presenter.getNewIndexProject();
        // flag starts false, so the first resume after onCreate skips getInfo and sets it true.
        // The second resume calls getInfo and clears it, giving the pattern skip, fetch, skip,
        // fetch.
        if (flag) {
            getInfo();
        }
        flag = flag ? false : true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Debug.i("onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Debug.i("onStop");
    }

    private void initView() {
        gridView = (MyGridView) findViewById(R.id.grid_index);
        mAdapter = new IndexActivityGridAdapter(this, datalist);
        gridView.setAdapter(mAdapter);
        gridView.setFocusable(false);
        cycleViewPager = (CycleViewPager) getFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content);
        // Integer division comes first, so the value is rounded down: a 1080-pixel-wide screen
        // gives 1080 / 16 = 67, then 67 * 9 = 603 rather than 607.5.
        ad_height = ScreenUtils.getScreenWidth() / 16 * 9;
        scrollView = (BottomScrollView) findViewById(R.id.scrollview_index);
        relativeLayout = (RelativeLayout) findViewById(R.id.layout_index_top);
        // The top bar starts fully transparent over the banner, and the scroll listener raises its
        // alpha as the page moves.
        relativeLayout.getBackground().setAlpha(0);
        view_hgith = ScreenUtils.getViewHeight(relativeLayout);
        textview_area = (TextView) findViewById(R.id.textview_index_title);
        textview_area.setGravity(Gravity.CENTER_VERTICAL);
        layout_one = (AutoRelativeLayout) findViewById(R.id.layout_one);
        layout_two = (AutoRelativeLayout) findViewById(R.id.layout_two);
        layout_three = (AutoRelativeLayout) findViewById(R.id.layout_three);
        layout_four = (AutoRelativeLayout) findViewById(R.id.layout_four);
    }

    /**
     * Builds the page list as [last, all items, first] so the pager can wrap both ways, e.g. items
     * A,B,C give C,A,B,C,A. An empty infos list leaves the banner as it is. The child-count check
     * keeps a repeat callback from rebuilding a banner that is already filled.
     */
    private void initialize(List<ADInfo> infos) {
        if (cycleViewPager.getViewPager().getChildCount() <= 0 && !infos.isEmpty()) {
            views.add(ViewFactory.getImageView(this, infos.get(infos.size() - 1).getUrl()));
            for (int i = 0; i < infos.size(); i++) {
                views.add(ViewFactory.getImageView(this, infos.get(i).getUrl()));
            }
            views.add(ViewFactory.getImageView(this, infos.get(0).getUrl()));
            // 设置循环，在调用setData方法前调用
            cycleViewPager.setCycle(true);
            cycleViewPager.setData(views, infos, mAdCycleViewListener);
            // 设置轮播
            cycleViewPager.setWheel(true);
            // 设置轮播时间
            cycleViewPager.setTime(4000);
        }
    }

    /**
     * 滚动广告的点击动作
     */
    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager
            .ImageCycleViewListener() {

        @Override
        public void onImageClick(ADInfo info, int position, View imageView) {
            // Clicks only act in cycle mode. The clicked ADInfo's page URL goes to
            // BannerWebViewActivity under the "url" key.
            if (cycleViewPager.isCycle()) {
                int i = position - 1;
                Intent intent = new Intent(IndexActivity.this, BannerWebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", info.getPageurl());
                intent.putExtras(bundle);
                // An absent or empty page URL suppresses navigation.
                if (info.getPageurl() != null && !info.getPageurl().isEmpty()) {
                    startActivity(intent);
                }
            }
        }
    };

    private void setViewListeners() {
        textview_area.setOnClickListener(this);
        layout_one.setOnClickListener(this);
        layout_two.setOnClickListener(this);
        layout_three.setOnClickListener(this);
        layout_four.setOnClickListener(this);
        gridView.setOnItemClickListener(new MyGridView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the adapter's items, which are the entries of datalist. The
                // detail screen gets the project code plus fixed extras: shop_id "0" (stored as a
                // Serializable String), from 3 and an empty name.
                IndexProject projectIndex = (IndexProject) mAdapter.getItem(position);
                Intent intent = new Intent(IndexActivity.this, NewProjectDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("code", projectIndex.getCode());
                bundle.putSerializable("shop_id", "0");
                bundle.putInt("from", 3);
                bundle.putString("name", "");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        scrollView.setOnScrollToBottomLintener(new BottomScrollView.OnScrollToBottomListener() {
            @Override
            public void onScrollBottomListener(boolean isBottom) {
            }

            @Override
            public void onScrollCheckChangeListener(int scrollX, int scrollY) {
                int alpha;
                // Below the threshold the bar fades in proportionally and the title stays white;
                // past it the bar jumps to a near-opaque 245 with black text. Example with
                // ad_height 603 and a 120-pixel bar: the threshold is 603 - 120 - 20 = 463, and
                // scrollY 300 gives 300 / 603 * 200 = 99.5, truncated to 99. Any scrollY of 463 or
                // more gives 245.
                int sizeView = ad_height - view_hgith - 20;
                if (scrollY < sizeView) {
                    alpha = (int) (new Float(scrollY) / new Float(ad_height) * 200);
                    textview_area.setTextColor(getResources().getColor(R.color.white));
                } else {
                    alpha = 245;
                    textview_area.setTextColor(getResources().getColor(R.color.text_black));
                }
                relativeLayout.getBackground().setAlpha(alpha);
            }
        });
    }


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Receives only the reply to getInfo. The request dialog is dismissed first for every
            // message, and msg.obj is decoded before the switch whatever the outcome.
            dismissRequestDialog();
            super.handleMessage(msg);
            String result = UncodeUtf_8.getUncodeValue(msg.obj);
            Debug.i(result);
            switch (msg.what) {
                case MyContenValues.SUCCESS:
                    try {
                        JSONObject object = new JSONObject(result);
                        int code = object.getInt("error_code");
                        // Only error_code 0 leads anywhere. The data object is mapped to an
                        // UnCommentList, and its therapist, service, time and id fields are copied
                        // into an OrderInfo, which is passed to NewEvaluteActivity under "info".
                        // Any other code does nothing.
                        if (code == 0) {
                            Gson gson = new Gson();
                            UnCommentList bean = gson.fromJson(object.getJSONObject("data").toString(), new TypeToken<UnCommentList>() {
                            }.getType());
                            OrderInfo info = new OrderInfo();
                            info.setTherapist_name(bean.getTherapist_name());
                            info.setTherapist_grade(bean.getTherapist_grade());
                            info.setService_item_name(bean.getService_item_name());
                            info.setServeTime(bean.getServeTime());
                            info.setTherapist_icon(bean.getTherapist_icon());
                            Debug.i(bean.getServeTime() + "");
                            info.setId(bean.getId());
                            Intent intent = new Intent(IndexActivity.this, NewEvaluteActivity.class);
                            Bundle param = new Bundle();
                            param.putSerializable("info", info);
                            intent.putExtras(param);
                            startActivity(intent);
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


    private void getInfo() {
        // The dialog opened here is closed by the first thing the handler does, whatever the reply
        // is.
        showRequestDialog();
        MyPostRequest.getUnCommentList(MyShareSp.getId(), MyShareSp.getToken(), handler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tiles one and four open their screens only when isLogin() returns true; tiles two
            // and three open regardless.
            case R.id.layout_one:
                if (isLogin()) {
                    Intent intent = new Intent(this, RecommendQuestionActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.layout_two:
                // intent is declared in this case and reused by the later cases, because a switch
                // body shares one scope. Moving or removing this case would leave the later
                // assignments without a declaration.
                Intent intent = new Intent(this, TechiSayDoctorActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_three:
                intent = new Intent(this, HealthVideoActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_four:
                if (isLogin()) {
                    intent = new Intent(this, HealthDocumentActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }


    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
    }

    /**
     * Banner data from the presenter. initialize ignores it when it is empty or when the pager
     * already has pages.
     */
    @Override
    public void onBannerSuccess(List<ADInfo> infos) {
        this.initialize(infos);
    }

    @Override
    public void onProjectSuccess(List<ShopInstrduceInfo.ProjectItem> infos) {
    }

    /**
     * The parameter shadows the field, so this.datalist is the adapter's list, and isShowall is
     * set on every reply. An empty reply only shows the no-data toast and leaves the grid as it
     * is. Otherwise the items are appended, the adapter is notified, and UtilViewItemHeight
     * recomputes the grid height from its items.
     */
    @Override
    public void onNewProjectSuccess(List<IndexProject> datalist) {
        isShowall = true;
        if (datalist.size() == 0) {
            showToast(getString(R.string.no_data));
        } else {
            this.datalist.addAll(datalist);
            mAdapter.notifyDataSetChanged();
            UtilViewItemHeight.setListViewHeightBasedOnChildren(gridView);
        }
    }

    /**
     * These callbacks hand the presenter's loading and error signals to the dialog and error
     * handling inherited from BActivity.
     */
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

}
