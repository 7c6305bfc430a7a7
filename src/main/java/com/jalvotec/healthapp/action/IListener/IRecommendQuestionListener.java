/*
 * Single callback that hands the view a list of recommended question entries once they are loaded.
 */
package com.jalvotec.healthapp.action.IListener;

import com.jalvotec.healthapp.base.IBaseListener;
import com.jalvotec.healthapp.objects.RecommendQuestion;

import java.util.List;

public interface IRecommendQuestionListener extends IBaseListener {

	public void accentQuestion(List<RecommendQuestion.Recommend> recommends);
}
