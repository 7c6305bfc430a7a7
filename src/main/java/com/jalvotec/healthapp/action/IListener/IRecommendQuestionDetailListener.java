/*
 * Single callback through which a view receives the detail entries of a recommended question.
 */
package com.jalvotec.healthapp.action.IListener;

import com.jalvotec.healthapp.base.IBaseListener;
import com.jalvotec.healthapp.objects.RecommendDetail;

import java.util.List;

public interface IRecommendQuestionDetailListener extends IBaseListener {

	public void onGetDetail(List<RecommendDetail> recommendDetails);

}
