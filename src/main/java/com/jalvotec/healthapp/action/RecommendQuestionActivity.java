/*
 * Shows a pull-to-refresh list of recommended questions that the presenter fetches page by page
 * and reports back through the IRecommendQuestionListener callbacks. initViews sets up the title
 * bar, creates the presenter and creates the adapter over the shared infos list, then requests
 * page 1. Replies land in accentQuestion, which replaces or appends rows depending on the page
 * field. Loading more works out the next page from how many rows are held, assuming ten rows per
 * page, and a reply shorter than ten turns further loading off. Tapping a row opens the detail
 * screen with that row passed as a serializable extra.
 */
package com.jalvotec.healthapp.action;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.action.IListener.IRecommendQuestionListener;
import com.jalvotec.healthapp.action.presenter.RecommendQuestionPresenter;
import com.jalvotec.healthapp.adapter.RecommendQuestionAdapter;
import com.jalvotec.healthapp.base.BActivity;
import com.jalvotec.healthapp.myview.XListView;
import com.jalvotec.healthapp.objects.RecommendQuestion;
import com.jalvotec.healthapp.tool.Debug;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门咨询的Activity
 *
 */
public class RecommendQuestionActivity extends BActivity implements IRecommendQuestionListener, XListView.IXListViewListener {

    /**
     * Backing list shared with the adapter; it is changed in place so notifyDataSetChanged picks
     * up the new rows.
     */
    private List<RecommendQuestion.Recommend> infos; // 存储数据的list
    private RecommendQuestionAdapter mAdapter;       // 热门咨询的adapter
    private RecommendQuestionPresenter presenter;    // Presenter

    /**
     * Page of the last refresh or load request; it starts at 0, so the reply to onCreate's page-1
     * request is appended to the empty list instead of clearing it.
     */
    private int page;                       // 刷新或者加载的页数
    private XListView xListView;            // ListView


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_quesiont);
        initViews();
    }

    private void initViews() {

        TextView rightTitle = ((TextView) findViewById(R.id.textview_constance_title_right));
        rightTitle.setText("我要问");
        rightTitle.setVisibility(View.VISIBLE);
        rightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RecommendQuestionActivity.this, HealthConsultActivity.class);
                startActivity(intent);
            }
        });

        // 初始化Presenter
        presenter = new RecommendQuestionPresenter(this);

        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ((TextView) findViewById(R.id.textview_constance_title)).setText("热门咨询");

        // 初始化ListView
        xListView = (XListView) findViewById(R.id.listview_shop_data);
        xListView.setXListViewListener(this);
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);

        // 初始化Adpater
        infos = new ArrayList<>();
        mAdapter = new RecommendQuestionAdapter(RecommendQuestionActivity.this, infos);
        xListView.setAdapter(mAdapter);

        // 获取数据
        presenter.getInfos(1);

        // listview点击事件
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the row from the list's own adapter at the clicked position rather than
                // from infos.
                RecommendQuestion.Recommend bean = (RecommendQuestion.Recommend) parent.getAdapter().getItem(position);
                Intent intent = new Intent(RecommendQuestionActivity.this, RecommendQuestionDetailActivity.class);
                intent.putExtra("bean", bean);
                startActivity(intent);
            }
        });
    }

    @Override
    public void showLoading() {
        showRequestDialog();
    }

    @Override
    public void dismissLoading() {
        Debug.i("dis le mei");
        dismissRequestDialog();
        // Also ends the XListView pull animations, so refresh and load-more both stop when a
        // request finishes.
        stopAnmation();
    }

    @Override
    public void onError() {
        error_Request();
    }

    @Override
    public void onErrorNetWork() {
        error_UnNetWork();
    }

    @Override
    public void onRefresh() {
        // The page-1 reply replaces the rows (accentQuestion clears them when it arrives).
        page = 1;
        presenter.getInfos(1);
    }

    @Override
    public void onLoadMore() {
        if (!infos.isEmpty() && infos.size() % 10 == 0) {
            // Pages hold ten rows; for example 30 rows gives page 4.
            page = infos.size() / 10 + 1;
            presenter.getInfos(page);
        } else {
            // An empty list or a short last page (for example 23 rows) has nothing further to
            // request, so only the pull animation is stopped.
            stopAnmation();
        }
    }

    /**
     *  收到一页数据：不足10条时关闭加载更多
     */
    @Override
    public void accentQuestion(List<RecommendQuestion.Recommend> infos) {
        Debug.i(infos.size() + "");
        // A full page of ten keeps load-more on; for example, a page of 7 turns it off until a
        // full page arrives again.
        if(infos.size() != 10) {
            xListView.setPullLoadEnable(false);
        } else {
            xListView.setPullLoadEnable(true);
        }
        // A refresh's page replaces the rows; a later page is appended.
        if (page == 1) {
            this.infos.clear();
        }
        this.infos.addAll(infos);
        mAdapter.notifyDataSetChanged();
    }

    private void stopAnmation() {
        xListView.stopLoadMore();
        xListView.stopRefresh();
    }
}
