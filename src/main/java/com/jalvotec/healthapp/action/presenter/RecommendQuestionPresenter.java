/*
 * Loads one page of recommended questions for the bound view. getInfos shows loading, creates the
 * list DAO on first use, and sends if_recommend and the page number as pageNo. It logs the
 * parameters, and on success passes the result, cast to List, to accentQuestion after the base
 * handler's onSuccess.
 */
package com.jalvotec.healthapp.action.presenter;

import com.loopj.android.http.RequestParams;
import com.jalvotec.healthapp.action.IListener.IRecommendQuestionListener;
import com.jalvotec.healthapp.base.BaseHandler;
import com.jalvotec.healthapp.base.BasePresenter;
import com.jalvotec.healthapp.dao.DaoRecommendList;
import com.jalvotec.healthapp.tool.Debug;

import java.util.List;

public class RecommendQuestionPresenter extends BasePresenter<IRecommendQuestionListener> {

    private DaoRecommendList mDaoRecommendList;

    public RecommendQuestionPresenter(IRecommendQuestionListener iView) {
        super(iView);

    }

    /**
     * 获取数据
     * @param page
     */
    public void getInfos(int page) {
        getIView().showLoading();
        if (mDaoRecommendList == null) {
            mDaoRecommendList = new DaoRecommendList();
        }
        RequestParams params = new RequestParams();
        // Fixed at 1 for every call; only pageNo changes between requests.
        params.put("if_recommend", 1);
        params.put("pageNo", page);
        Debug.i(params.toString());
        mDaoRecommendList.getRecommendList(params, new BaseHandler(this) {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                getIView().accentQuestion((List) data);
            }
        });
    }
}
