/*
 * Lists treatment feedback for one record. onCreateView builds an ArrayAdapter over the fragment's
 * own list. Each onResume requests the feedback for the record_id argument with the stored user id
 * and token, passing the Handler below. The handler parses a SUCCESS reply, replaces the list
 * contents and refreshes the adapter; otherwise it shows the no-network or request-error toast.
 * Messages that arrive after the fragment is detached are ignored.
 */
package com.jalvotec.healthapp.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.base.BaseFragment;
import com.jalvotec.healthapp.constances.MyContenValues;
import com.jalvotec.healthapp.database.MyShareSp;
import com.jalvotec.healthapp.https.MyPostRequest;
import com.jalvotec.healthapp.myview.MyListView;
import com.jalvotec.healthapp.objects.DailyTreat;
import com.jalvotec.healthapp.utils.TextViewUtils;
import com.jalvotec.healthapp.utils.UncodeUtf_8;
import com.jalvotec.healthapp.utils.UtilMillionTime;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 调理反馈：按档案的record_id列出每次调理的反馈
 */
public class FeedBackTreatFragment extends BaseFragment {
    /**
     * The adapter wraps this same list object, so the list is final and refilled in place rather
     * than reassigned.
     */
    private final List<DailyTreat> list = new ArrayList<DailyTreat>();
    private ArrayAdapter<DailyTreat> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_list, null);
        // Resource id 0 is never used, because getView inflates item_treat itself.
        adapter = new ArrayAdapter<DailyTreat>(getActivity(), 0, list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View item = convertView != null ? convertView
                        : getActivity().getLayoutInflater().inflate(R.layout.item_treat, null);
                DailyTreat treat = getItem(position);
                TextViewUtils.setText((TextView) item.findViewById(R.id.text_treat_time), UtilMillionTime.getTimeQuestionDetail(treat.getCreateTime()));
                // Every row shows the same therapist label string from resources.
                TextViewUtils.setText((TextView) item.findViewById(R.id.text_treat_type), getString(R.string.treater_));
                TextViewUtils.setText((TextView) item.findViewById(R.id.text_treat_name), treat.getTherapist());
                TextViewUtils.setText((TextView) item.findViewById(R.id.text_treat_project), treat.getItem());
                TextViewUtils.setText((TextView) item.findViewById(R.id.text_treat_point), treat.getTreat_point());
                TextViewUtils.setText((TextView) item.findViewById(R.id.text_treat_strore), treat.getStore_name());
                TextViewUtils.setText((TextView) item.findViewById(R.id.text_treat_content), treat.getContent());
                return item;
            }
        };
        ((MyListView) view.findViewById(R.id.listview_mylist)).setAdapter(adapter);
        return view;
    }

    @Override
    protected void init() {
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initEvents() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so returning to the fragment fetches again; a missing
        // record_id reads as 0, and null arguments would throw.
        MyPostRequest.getFeedBackTreat(MyShareSp.getId(), MyShareSp.getToken(), getArguments().getInt("record_id"), handler);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // The reply can arrive after the fragment is removed; without this check getString and
            // the toasts would fail for lack of an activity.
            if (!isAdded()) {
                return;
            }
            switch (msg.what) {
                case MyContenValues.SUCCESS:
                    try {
                        JSONObject json = new JSONObject(UncodeUtf_8.getUncodeValue(msg.obj));
                        // Only error_code 0 updates the list; any other code keeps the old rows
                        // and shows nothing.
                        if (json.getInt("error_code") == 0) {
                            List<DailyTreat> nlist = new Gson().fromJson(json.getJSONArray("data").toString(),
                                    new TypeToken<List<DailyTreat>>() {
                                    }.getType());
                            // An empty result still clears the old rows below, after the no-data
                            // toast.
                            if (nlist.isEmpty()) {
                                showCustomToast(getString(R.string.no_data));
                            }
                            list.clear();
                            list.addAll(nlist);
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        // Parse failures, such as a missing data array, are only logged and leave
                        // the list as it was.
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
}
