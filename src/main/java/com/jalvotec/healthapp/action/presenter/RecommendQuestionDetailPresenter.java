/*
 * Fetches the detail list for one recommended consultation and hands it to the bound view.
 * getDetail shows the loading state, creates the DAO on first use, and sends the id as consultId.
 * On success it lets the BaseHandler run its own onSuccess first, then passes the result, cast to
 * List, to onGetDetail.
 */
package com.jalvotec.healthapp.action.presenter;

import com.loopj.android.http.RequestParams;
import com.jalvotec.healthapp.action.IListener.IRecommendQuestionDetailListener;
import com.jalvotec.healthapp.base.BaseHandler;
import com.jalvotec.healthapp.base.BasePresenter;
import com.jalvotec.healthapp.dao.DaoRecommendDetail;

import java.util.List;

public class RecommendQuestionDetailPresenter extends BasePresenter<IRecommendQuestionDetailListener> {


    private DaoRecommendDetail daoRecommendDetail;

    public RecommendQuestionDetailPresenter(IRecommendQuestionDetailListener iView) {
        super(iView);
    }

    /**
     * 获取数据
     *
     * @param id id
     */
    public void getDetail(int id) {
        getIView().showLoading();
        // Created on the first request and reused afterwards, so repeated calls share one DAO.
        if (daoRecommendDetail == null) {
            daoRecommendDetail = new DaoRecommendDetail();
        }
        RequestParams params = new RequestParams();
        params.put("consultId", id);
        daoRecommendDetail.getDetail(params, new BaseHandler(this) {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                getIView().onGetDetail((List) data);
            }
        });
    }
}
