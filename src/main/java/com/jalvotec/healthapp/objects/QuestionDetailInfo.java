/*
 * Holds a public list of QuestionReponse entries and one QuestionContext in consult, inside a
 * shared instance that getInstance builds on its first call.
 */
package com.jalvotec.healthapp.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QuestionDetailInfo implements Serializable {

    public  static QuestionDetailInfo questionDetailInfo;
    public static QuestionDetailInfo getInstance(){
        if(questionDetailInfo==null){
            questionDetailInfo=new QuestionDetailInfo();
        }
        return questionDetailInfo;
    }
    public List<QuestionReponse> responses=new ArrayList<QuestionReponse>();
    private QuestionReponse questionReponse=new QuestionReponse();
    /**
     * QuestionContext is an inner class of QuestionReponse, so it is built through
     * questionReponse; field initializers run in declaration order, so questionReponse must stay
     * declared above this line.
     */
    public QuestionReponse.QuestionContext consult=questionReponse.new QuestionContext();
}
