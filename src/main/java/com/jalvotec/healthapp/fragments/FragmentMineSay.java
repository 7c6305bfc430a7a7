/*
 * Shows a list of DailyTreat records selected by the record id and course number passed in the
 * fragment's arguments. onCreateView reads those two values and wires MyAdapter to list. onResume
 * calls getRecord, which posts the values with the stored user id and token. handler then parses
 * the reply with Gson into list and notifies the adapter. Each row shows only a record's creation
 * time, content and store name.
 */
package com.jalvotec.healthapp.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Has no paging or pull refresh; the records are fetched again each time the fragment resumes.
 */
public class FragmentMineSay extends BaseFragment {
    private MyListView listView;
    private MyAdapter myAdapter;
    private List<DailyTreat> list = new ArrayList<DailyTreat>();

    /**
     * Both filters start at 0 and are overwritten from the arguments in onCreateView. This happens
     * before any request is sent, because getRecord first runs in onResume.
     */
    private int record_id = 0;
    private int course_num = 0;
    /**
     * Each reply replaces the list, so getRecord() on every resume shows the records once.
     */
    private Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply that comes after the fragment has left its activity is dropped.
            if (!isAdded()) {
                return;
            }
            String result = UncodeUtf_8.getUncodeValue(msg.obj);
            switch (msg.what) {
                case MyContenValues.SUCCESS:
                    try {
                        JSONObject json = new JSONObject(result);
                        // Only code 0 updates the list. Any other code is ignored without a
                        // message, and parse failures land in the catch.
                        int code = json.getInt("error_code");
                        if (code == 0) {
                            Gson gson = new Gson();
                            List<DailyTreat> treats = gson.fromJson(json.getJSONArray("data").toString(), new TypeToken<List<DailyTreat>>() {
                            }.getType());
                            // An empty reply shows a toast but still clears list, so the previous
                            // records disappear.
                            if (treats.isEmpty()) {
                                FragmentMineSay.this.showCustomToast(getString(R.string.no_data));
                            }
                            list.clear();
                            list.addAll(treats);
                            myAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case MyContenValues.ERROR_UNNETWORK:
                    // Network and request failures only show a toast; list keeps its previous
                    // contents.
                    FragmentMineSay.this.showCustomToast(getString(R.string.error_unnetwork));
                    break;
                case MyContenValues.ERROR:
                    FragmentMineSay.this.showCustomToast(getString(R.string.error_request_expction));
                    break;
            }

        }
    };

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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates through the activity's inflater rather than the one passed in, and without a
        // parent.
        View view = getActivity().getLayoutInflater().inflate(R.layout.view_list, null);
        // The fragment must be created with arguments, or this bundle is null and the next line
        // throws; a missing key reads as 0.
        Bundle bundle = getArguments();
        record_id = bundle.getInt("record_id");
        course_num = bundle.getInt("course_num");
        listView = (MyListView) view.findViewById(R.id.listview_mylist);
        myAdapter = new MyAdapter(list);
        listView.setAdapter(myAdapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A request is sent on every resume; its reply replaces the records shown.
        getRecord();
    }

    private void getRecord() {
        MyPostRequest.getSayMySelft(MyShareSp.getId(), MyShareSp.getToken(), record_id, course_num, handler);
    }

    /**
     * Draws from the fragment's list object itself, so changes made in handler appear after
     * notifyDataSetChanged.
     */
    private class MyAdapter extends BaseAdapter {
        private List<DailyTreat> list = new ArrayList<DailyTreat>();
        private LayoutInflater inflater;

        public MyAdapter(List<DailyTreat> treatList) {
            // Needs an attached activity; the adapter is built in onCreateView, where one exists.
            inflater = getActivity().getLayoutInflater();
            list.clear();
            this.list = treatList;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        /**
         * Typed form of getItem, used by getView.
         */
        public DailyTreat getItemObject(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the ViewHolder type from Fragment_tiaoli for the item_treat row.
            Fragment_tiaoli.ViewHolder viewHolde = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_treat, null);
                viewHolde = new Fragment_tiaoli.ViewHolder();
                viewHolde.textView_time = (TextView) convertView.findViewById(R.id.text_treat_time);
                viewHolde.textView_type = (TextView) convertView.findViewById(R.id.text_treat_type);
                viewHolde.textView_name = (TextView) convertView.findViewById(R.id.text_treat_name);
                viewHolde.textView_item = (TextView) convertView.findViewById(R.id.text_treat_project);
                viewHolde.textView_point = (TextView) convertView.findViewById(R.id.text_treat_point);
                viewHolde.textView_address = (TextView) convertView.findViewById(R.id.text_treat_strore);
                viewHolde.layout_treat = (LinearLayout) convertView.findViewById(R.id.layout_treat);
                viewHolde.layout_name = (LinearLayout) convertView.findViewById(R.id.layout_name);
                viewHolde.textView_conetnt = (TextView) convertView.findViewById(R.id.text_treat_content);
                convertView.setTag(viewHolde);
            } else {
                viewHolde = (Fragment_tiaoli.ViewHolder) convertView.getTag();
            }
            // The name and treatment sections are hidden on every bind, so only the time, content
            // and store name are visible. The other looked-up views are not filled here.
            viewHolde.layout_name.setVisibility(View.GONE);
            viewHolde.layout_treat.setVisibility(View.GONE);
            DailyTreat treat = getItemObject(position);

            // The time is formatted by UtilMillionTime.getTimeQuestionDetail, and each field is
            // filled through TextViewUtils.setText.
            TextViewUtils.setText(viewHolde.textView_time, UtilMillionTime.getTimeQuestionDetail(treat.getCreateTime()));
            TextViewUtils.setText(viewHolde.textView_conetnt, treat.getContent());
            TextViewUtils.setText(viewHolde.textView_address, treat.getStore_name());

            return convertView;
        }
    }
}
