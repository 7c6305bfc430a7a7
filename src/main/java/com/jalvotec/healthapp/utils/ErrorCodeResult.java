/*
 * Turns an integer result code into a message for one specific operation, such as login, saving a
 * doctor, placing an order or paying, mostly by looking up a string resource through the given
 * context. Each method is an independent static lookup with no shared state, so calls can happen
 * in any order. Two shapes recur. An if/else gives a success string for 0 and one error string for
 * every other code. A switch knows only its listed codes and otherwise returns its starting value,
 * usually an empty string. The same number can map to different resources in different methods, so
 * a code only has meaning together with the method chosen for it.
 */
package com.jalvotec.healthapp.utils;

import android.content.Context;

import com.jalvotec.healthapp.R;

public class ErrorCodeResult {

    //返回请求验证码的错误信息
    public static String getErrorSendMessage(int errorCode, Context context) {
        // The fallback is a hard-coded Chinese literal, not a resource, so any code other than 0
        // and 10001 to 10003 gets that fixed text instead of an empty string, whatever the app
        // locale.
        String value = "发送异常";
        switch (errorCode) {
            case 0:
                value = context.getString(R.string.code_message_success);
                break;
            case 10001:
                value = context.getString(R.string.code_message_unmatch);
                break;
            case 10002:
                value = context.getString(R.string.code_message_moretime);
                break;
            case 10003:
                value = context.getString(R.string.code_message_service_error);
                break;
        }
        return value;
    }


    /**
     * Codes 10003 and 10004 both resolve to code_login_error; every other non-zero code, for
     * example 10001, leaves the result empty, and the context is not touched in that case.
     */
    public static String getLoginResult(int errorCode, Context context) {
        String value = "";
        switch (errorCode) {
            case 0:
                value = context.getString(R.string.code_login_success);
                break;
            case 10003:
                value = context.getString(R.string.code_login_error);
                break;
            case 10004:
                value = context.getString(R.string.code_login_error);
                break;
        }
        return value;
    }

    /**
     * Binary mapping: 0 gives the success string and every other value, negatives included, gives
     * code_usercenter_unmutch, so the context is always used and must not be null.
     */
    public static String getUserCenterResult(int errorCode, Context context) {
        String value = "";
        if (errorCode == 0) {
            value = context.getString(R.string.code_usercenter_success);
        } else {
            value = context.getString(R.string.code_usercenter_unmutch);
        }
        return value;
    }

    /**
     * Uses the same two resources as getUserCenterResult, but only 0 and 20001 are mapped; any
     * other code, such as 20002, returns an empty string rather than the error text.
     */
    public static String getUserInfoResult(int errorCode, Context context) {
        String value = "";
        switch (errorCode) {
            case 0:
                value = context.getString(R.string.code_usercenter_success);
                break;
            case 20001:
                value = context.getString(R.string.code_usercenter_unmutch);
                break;
        }
        return value;
    }


    /**
     * Only 0 and 20001 produce text; other codes fall through the switch and return the empty
     * starting value.
     */
    public static String getPrefectResult(int errorCode, Context context) {
        String value = "";
        switch (errorCode) {
            case 0:
                value = context.getString(R.string.code_modify_success);
                break;
            case 20001:
                value = context.getString(R.string.code_modify_error);
                break;
        }
        return value;
    }

    /**
     * The error case here is 20002, not 20001, so a 20001 passed in returns an empty string.
     */
    public static String getSaveDoctor(int code, Context context) {
        String value = "";
        switch (code) {
            case 0:
                value = context.getString(R.string.code_save_doctor_success);
                break;
            case 20002:
                value = context.getString(R.string.code_save_doctor_error);
                break;
        }
        return value;
    }

    /**
     * Any non-zero code selects the cancel-error string; there is no per-code distinction.
     */
    public static String getCancelSaveDoctor(int code, Context context) {
        String value = "";
        if (code == 0) {
            value = context.getString(R.string.code_cancel_save_doctor_success);
        } else {
            value = context.getString(R.string.code_cancel_save_doctor_error);
        }
        return value;
    }

    /**
     * Same 0 versus non-zero split as getCancelSaveDoctor, using the list resources.
     */
    public static String getSaveDoctorList(int code, Context context) {
        String value = "";
        if (code == 0) {
            value = context.getString(R.string.code_save_doctor_list_success);
        } else {
            value = context.getString(R.string.code_save_doctor_list_error);
        }
        return value;
    }

    /**
     * Recognises only 0 and 20003; for example 20001 returns an empty string.
     */
    public static String getProjectResult(int code, Context context) {
        String value = "";
        switch (code) {
            case 0:
                value = context.getString(R.string.code_save_project_success);
                break;
            case 20003:
                value = context.getString(R.string.code_save_project_error);
                break;
        }
        return value;
    }

    /**
     * Non-zero codes all map to one cancel-error string.
     */
    public static String getCancelSaveProject(int code, Context context) {
        String value = "";
        if (code == 0) {
            value = context.getString(R.string.code_cancel_save_project_success);
        } else {
            value = context.getString(R.string.code_cancel_save_project_error);
        }
        return value;
    }

    /**
     * 0 versus non-zero split for the project list strings.
     */
    public static String getProjectListResult(int code, Context context) {
        String value = "";
        if (code == 0) {
            value = context.getString(R.string.code_save_project_list_success);
        } else {
            value = context.getString(R.string.code_save_project_list_error);
        }
        return value;
    }

    /**
     * Code 10002 here selects the red-package timeout string, while getErrorSendMessage maps the
     * same 10002 to code_message_moretime, so codes are read per method; 20006 gives the
     * unactivity string and other codes return empty.
     */
    public static String getOpenRedPackage(int code, Context context) {
        String value = "";
        switch (code) {
            case 0:
                value = context.getString(R.string.code_open_red_package_success);
                break;
            case 10002:
                value = context.getString(R.string.code_open_red_package_timeout);
                break;
            case 20006:
                value = context.getString(R.string.code_open_red_package_unactivity);
                break;
        }
        return value;
    }

    /**
     * Binary: 0 gives code_conpous_success, any other code gives code_conpous_error.
     */
    public static String getConpousList(int code, Context context) {
        String value = "";
        if (code == 0) {
            value = context.getString(R.string.code_conpous_success);
        } else {
            value = context.getString(R.string.code_conpous_error);
        }
        return value;
    }

    /**
     * Codes 21004, 21005 and 21006 each have their own string; getCouponseAliveResult handles the
     * same three codes with a separate set of code_couponse resources.
     */
    public static String getActivityConpousResult(int code, Context context) {
        String value = "";
        switch (code) {
            case 0:
                value = context.getString(R.string.code_activity_conpous_success);
                break;
            case 21004:
                value = context.getString(R.string.code_activity_conpous_error);
                break;
            case 21005:
                value = context.getString(R.string.code_activity_conpous_timeout);
                break;
            case 21006:
                value = context.getString(R.string.code_activity_conpous_userd);
                break;
        }
        return value;
    }

    /**
     * Maps 0 and 20001 only; unlisted codes return an empty string.
     */
    public static String getMyMoneyPackage(int code, Context context) {
        String value = "";
        switch (code) {
            case 0:
                value = context.getString(R.string.code_package_success);
                break;
            case 20001:
                value = context.getString(R.string.code_package_error);
                break;
        }
        return value;
    }

    /**
     * 0 versus non-zero split; the context is always read.
     */
    public static String getAccountDetailResult(int code, Context context) {
        String value = "";
        if (code == 0) {
            value = context.getString(R.string.code_account_detail_success);
        } else {
            value = context.getString(R.string.code_account_detail_error);
        }
        return value;
    }

    /**
     * Feedback outcome is binary: only 0 counts as success.
     */
    public static String getFeedBack(int code, Context context) {
        String value = "";
        if (code == 0) {
            value = context.getString(R.string.code_feedback_success);
        } else {
            value = context.getString(R.string.code_feedback_error);
        }
        return value;
    }

    /**
     * Only 0 and 20001 are listed, so other codes give an empty string.
     */
    public static String getOrderListResult(int code, Context context) {
        String value = "";
        switch (code) {
            case 0:
                value = context.getString(R.string.code_order_list_success);
                break;
            case 20001:
                value = context.getString(R.string.code_order_list_error);
                break;
        }
        return value;
    }

    /**
     * Same binary split, with the saved-project list resources.
     */
    public static String getSaveListProject(int code, Context context) {
        String value = "";
        if (code == 0) {
            value = context.getString(R.string.code_get_save_project_list_success);
        } else {
            value = context.getString(R.string.code_get_save_project_list_error);
        }
        return value;
    }

    /**
     * The widest mapping in this class: six codes each select a distinct string, for example 22000
     * selects code_modify_telphone_error_timeout and 20007 selects
     * code_modify_telphone_error_userd; any other code returns empty.
     */
    public static String getModifyNewTelphoneResult(int code, Context context) {
        String value = "";
        switch (code) {
            case 0:
                value = context.getString(R.string.code_modify_telphone_success);
                break;
            case 10001:
                value = context.getString(R.string.code_modify_telphone_error_telphone);
                break;
            case 10004:
                value = context.getString(R.string.code_modify_telphone_error_verf);
                break;
            case 20001:
                value = context.getString(R.string.code_modify_telphone_error_UNMUTCH);
                break;
            case 20007:
                value = context.getString(R.string.code_modify_telphone_error_userd);
                break;
            case 22000:
                value = context.getString(R.string.code_modify_telphone_error_timeout);
                break;
        }
        return value;
    }


    /**
     * Shares 0, 10001, 10004 and 20001 with getModifyNewTelphoneResult but maps them to its own
     * resources, and has no case for 20007 or 22000, which therefore return empty.
     */
    public static String getCheckOldTelphoneResult(int code, Context context) {
        String value = "";
        switch (code) {
            case 0:
                value = context.getString(R.string.code_check_old_telphone_success);
                break;
            case 10001:
                value = context.getString(R.string.code_check_old_telphone_error);
                break;
            case 10004:
                value = context.getString(R.string.code_check_old_telphone_timeout);
                break;
            case 20001:
                value = context.getString(R.string.code_check_old_telphone_unmutch);
                break;
        }
        return value;
    }

    /**
     * Only 40001 yields text; 0 and every other code return the empty string, because the branch
     * for 0 assigns nothing.
     */
    public static String getProjectDetailResult(int code, Context context) {
        String value = "";
        if (code == 0) {

        } else if (code == 40001) {
            value = context.getString(R.string.code_project_detail_error);
        }
        return value;
    }

    /**
     * No case for 0, so a successful code returns an empty string; 30001, 40001 and 42001 select
     * code_service_time_error_techi, _project and _page respectively.
     */
    public static String getServiceTimeResult(int code, Context context) {
        String value = "";
        switch (code) {
            case 30001:
                value = context.getString(R.string.code_service_time_error_techi);
                break;
            case 40001:
                value = context.getString(R.string.code_service_time_error_project);
                break;
            case 42001:
                value = context.getString(R.string.code_service_time_error_page);
                break;
        }
        return value;
    }

    /**
     * Only 20001 produces text; every other code, 0 included, returns an empty string.
     */
    public static String getSelectCoupons(int code, Context context) {
        String value = "";
        if (code == 20001) {
            value = context.getString(R.string.code_select_coupons_error);
        }
        return value;
    }

    /**
     * Builds its messages from hard-coded Chinese literals, so the context argument is never read
     * and may be null; 0 and any unlisted code return an empty string.
     */
    public static String getSubmitOrderProjectResult(int code, Context context) {

        String smg ="";
        switch (code) {
            case 0:
                break;
            case 15001:
                // 15001 has its own literal here, whereas getCheckOrderNoByPingPay maps 15001 to
                // code_check_pingpay_error_order.
                smg = "优惠券不可用";
                break;
            case 20001:
                smg = "用户不匹配";
                break;
            case 20011:
                smg = "会员卡优惠账户余额不足";
                break;
            case 30001:
                smg = "技师不存在或已下线";
                break;
            case 30013:
                smg = "技师时间已被预约";
                break;
            case 40001:
                smg = "项目不存在或已下线";
                break;
            case 42001:
                smg = "项目份数不正确";
                break;
            case 42002:
                smg = "选项目份数大于1";
                break;
            case 50003:
                smg = "下单过于频繁";
                break;
            case 50004:
                smg = "当前时间大于服务时间";
                break;
            case 50005:
                smg = "服务时间不在三天范围";
                break;
            case 50006:
                smg = "还有未支付订单";
                break;
            case 50007:
                smg = "当前时间段无可用技师";
                break;
        }
        return smg;
    }

    /**
     * Handles only the failure codes 13001, 13002, 20001 and 74001; 0 and other codes return
     * empty, and the context is read only for those four.
     */
    public static String getCheckCharge(int code, Context context) {
        String value = "";
        switch (code) {
            case 13001:
                value = context.getString(R.string.code_ping_error_id);
                break;
            case 13002:
                value = context.getString(R.string.code_ping_error);
                break;
            case 20001:
                value = context.getString(R.string.code_ping_error_mutch);
                break;
            case 74001:
                value = context.getString(R.string.code_ping_error_more);
                break;
        }
        return value;
    }

    /**
     * Three failure codes map to code_check_pingpay resources; any other code, including 0,
     * returns an empty string.
     */
    public static String getCheckOrderNoByPingPay(int code, Context context) {
        String value = "";
        switch (code) {
            case 14001:
                value = context.getString(R.string.code_check_pingpay_error_pay);
                break;
            case 15001:
                value = context.getString(R.string.code_check_pingpay_error_order);
                break;
            case 61001:
                value = context.getString(R.string.code_check_pingpay_error);
                break;
        }
        return value;
    }

    /**
     * Mirrors getActivityConpousResult code for code, but returns the code_couponse strings
     * instead of the code_activity_conpous ones.
     */
    public static String getCouponseAliveResult(int code, Context context) {
        String value = "";
        switch (code) {
            case 0:
                value = context.getString(R.string.code_couponse_success);
                break;
            case 21004:
                value = context.getString(R.string.code_couponse_error);
                break;
            case 21005:
                value = context.getString(R.string.code_couponse_timeout);
                break;
            case 21006:
                value = context.getString(R.string.code_couponse_userd);
                break;
        }
        return value;
    }

    /**
     * Unlike the other switches, this one has a default, so every unlisted code gets a fixed
     * literal fallback rather than an empty string; with 0 the success resource is returned.
     */
    public static String getOrderEvaluteResult(int code, Context context) {
        String value = "";
        switch (code) {
            case 0:
                value = context.getString(R.string.code_order_evalute_success);
                break;
            case 20001:
                value = context.getString(R.string.code_order_evalute_error);
                break;
            case 30001:
                // 30001 returns a hard-coded literal instead of a resource, so it does not follow
                // the locale resources.
                value = "距离项目开始15分钟后才可以评价哦";
                break;
            case 50001:
                value = context.getString(R.string.code_order_evalute_unalive);
                break;
            case 50002:
                value = context.getString(R.string.code_order_evalute_unbelong);
                break;
            case 50008:
                value = context.getString(R.string.code_order_evalute_un);
                break;
            default:
                value ="暂不可评论";
                break;

        }
        return value;
    }

    /**
     * 50001, 50002 and 50005 share one cancel-error string, 50006 has its own, and unlisted codes
     * return empty.
     */
    public static String getCancelOrderResult(int code, Context context) {
        String value = "";
        switch (code) {
            case 0:
                value = context.getString(R.string.code_cancel_order_success);
                break;
            case 20001:
                // 20001 reuses the order-evaluation error resource rather than a cancel-specific
                // one.
                value = context.getString(R.string.code_order_evalute_error);
                break;
            case 50001:
                value = context.getString(R.string.code_cancel_order_error);
                break;
            case 50002:
                value = context.getString(R.string.code_cancel_order_error);
                break;
            case 50005:
                value = context.getString(R.string.code_cancel_order_error);
                break;
            case 50006:
                value = context.getString(R.string.code_cancel_order_error_work);
                break;
        }
        return value;
    }

    /**
     * Only the failure codes 20001 and 50001 are mapped; 0 returns an empty string.
     */
    public static String getOrderDetailResult(int code, Context context) {
        String value = "";
        switch (code) {
            case 20001:
                value = context.getString(R.string.code_order_detail_error);
                break;
            case 50001:
                value = context.getString(R.string.code_order_detail_ummutch);
                break;
        }
        return value;
    }

    /**
     * Generic fallback mapping: 0 gives code_success and any other code gives code_error.
     */
    public static String getComnnonErrorValue(int code, Context context) {
        String value = "";
        if (code == 0) {
            value = context.getString(R.string.code_success);
        } else {
            value = context.getString(R.string.code_error);
        }
        return value;
    }

    /**
     * Both 20001 and 70002 map to the same code_question_error string; 0 and other codes return
     * empty.
     */
    public static String getQuestionListResult(int code, Context context) {
        String value = "";
        switch (code) {
            case 20001:
                value = context.getString(R.string.code_question_error);
                break;
            case 70002:
                value = context.getString(R.string.code_question_error);
                break;
        }
        return value;
    }

    /**
     * 20001, 70003 and 71001 all reuse code_best_error_20001, while 70001 and 70004 have their own
     * strings; for example, 71001 returns the same text as 20001.
     */
    public static String getBestResult(int code, Context context) {
        String value = "";
        switch (code) {
            case 0:
                value = context.getString(R.string.code_best_success);
                break;
            case 20001:
                value = context.getString(R.string.code_best_error_20001);
                break;
            case 70001:
                value = context.getString(R.string.code_best_error_70001);
                break;
            case 70003:
                value = context.getString(R.string.code_best_error_20001);
                break;
            case 70004:
                value = context.getString(R.string.code_best_error_70004);
                break;

            case 71001:
                value = context.getString(R.string.code_best_error_20001);
                break;
        }
        return value;
    }

    /**
     * isSave true selects the unsave strings and false the save strings, and code only picks
     * success or error: code 0 with isSave true gives code_unsave_success, while code 5 with
     * isSave false gives code_save_error.
     */
    public static String getSaveProjectResult(int code, Context context, boolean isSave) {
        String value = "";
        if (code == 0) {
            if (isSave) {
                value = context.getString(R.string.code_unsave_success);
            } else {
                value = context.getString(R.string.code_save_success);
            }
        } else {

            if (isSave) {
                value = context.getString(R.string.code_unsave_error);
            } else {
                value = context.getString(R.string.code_save_error);
            }

        }
        return value;
    }

    /**
     * Success uses the success_submit resource rather than a code_ prefixed one; 23001 selects
     * code_health_error_jifen, and unlisted codes return empty.
     */
    public static String getHealthRequestion(int code, Context context) {
        String value = "";
        switch (code) {
            case 0:
                value = context.getString(R.string.success_submit);
                break;
            case 20001:
                value = context.getString(R.string.code_health_error);
                break;
            case 23001:
                value = context.getString(R.string.code_health_error_jifen);
                break;
        }
        return value;
    }


    /**
     * 0 reuses the shared code_success string also used by getComnnonErrorValue; only 20001 has a
     * specific error.
     */
    public static String getDocumentHealthResult(int code, Context context) {
        String value = "";
        switch (code) {
            case 0:
                value = context.getString(R.string.code_success);
                break;
            case 20001:
                value = context.getString(R.string.code_document_error);
                break;
        }
        return value;
    }

    /**
     * 20001 reuses code_save_doctor_list_error from the saved-doctor list lookup, and 90001 has
     * its own string; 0 returns empty.
     */
    public static String getDocumentDetail(int code, Context context) {
        String value = "";
        switch (code) {
            case 20001:
                value = context.getString(R.string.code_save_doctor_list_error);
                break;
            case 90001:
                value = context.getString(R.string.code_document_detail_error);
                break;
        }
        return value;
    }


    /**
     * 50001 and 50002 both give code_pay_error_exp, 50003 gives the money error and 70001 gives
     * the busy error; unlisted codes return empty.
     */
    public static String getPayAcountResult(int code, Context context) {
        String value = "";
        switch (code) {
            case 0:
                value = context.getString(R.string.code_pay_success);
                break;
            case 20001:
                value = context.getString(R.string.code_pay_error);
                break;
            case 50001:
                value = context.getString(R.string.code_pay_error_exp);
                break;
            case 50002:
                value = context.getString(R.string.code_pay_error_exp);
                break;
            case 50003:
                value = context.getString(R.string.code_pay_error_money);
                break;
            case 70001:
                value = context.getString(R.string.code_pay_error_service_busy);
                break;
        }
        return value;
    }
}
