/*
 * Lists the saved technicians returned by the server in an XListView with pull-to-refresh and
 * pull-to-load, and opens a technician's detail screen when a row is tapped. onRefresh and
 * onLoadMore set page and action, and getDoctor then sends the request with the id from MyShareSp.
 * The handler parses the reply into the doctors list, which the adapter reads directly.
 * Pull-to-load stays on only while the last reply held exactly ten entries, and onLoadMore also
 * turns it off when the held count is not a multiple of ten. Every reply, whether good or bad,
 * stops both list animations first.
 */
package com.jalvotec.healthapp.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.action.TechnicianDetailActivity;
import com.jalvotec.healthapp.base.BaseFragment;
import com.jalvotec.healthapp.constances.MyContenValues;
import com.jalvotec.healthapp.database.MyShareSp;
import com.jalvotec.healthapp.https.MyPostRequest;
import com.jalvotec.healthapp.myview.SmallRatingBar;
import com.jalvotec.healthapp.myview.XListView;
import com.jalvotec.healthapp.objects.ConnectDoctor;
import com.jalvotec.healthapp.objects.TechinicObject;
import com.jalvotec.healthapp.tool.DecimalValue;
import com.jalvotec.healthapp.utils.DisplayOptionUtils;
import com.jalvotec.healthapp.utils.ErrorCodeResult;
import com.jalvotec.healthapp.utils.LeveUtis;
import com.jalvotec.healthapp.utils.TextViewUtils;
import com.jalvotec.healthapp.utils.UncodeUtf_8;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 收藏技师
 */
public class FragmentCollectThreaid extends BaseFragment  implements XListView.IXListViewListener {

    private XListView xListView;
    private MyListViewAdapter myListViewAdapter;
    /**
     * Shared with the adapter by reference; the handler changes it in place and then calls
     * notifyDataSetChanged.
     */
    private List<ConnectDoctor> doctors = new ArrayList<ConnectDoctor>();
    private int page=1;
    /**
     * Mode of the pending request, either DOCTOR_REFUSH or DOCTOR_LOADING. onCreate goes through
     * onRefresh, so it is set before the first reply arrives.
     */
    private int action=0;
    private static final int DOCTOR_LOADING = 0X202;
    private static final int DOCTOR_REFUSH = 0X203;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_collection_jishi, null);

        xListView = (XListView) view.findViewById(R.id.listview_shop_data);
        myListViewAdapter = new MyListViewAdapter(doctors);
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The code treats list positions as one ahead of the indexes in doctors, so
                // position-1 picks the entry.
                ConnectDoctor connectDoctor=(ConnectDoctor) myListViewAdapter.getItem(position-1);
                IntentToTech(connectDoctor);


            }
        });
        // Both pull directions start enabled; later replies turn pull-to-load off or back on.
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(this);
        xListView.setAdapter(myListViewAdapter);
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Same lookup as above: position-1 is the index into doctors, and the entry opens
                // the technician detail screen.
                ConnectDoctor jishi = myListViewAdapter.getItemObject(position-1);
               IntentToTech(jishi);

            }
        });
        return view;
    }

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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the first page-1 load as soon as the fragment is created, before its view exists.
        onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();

    }



    private void getDoctor() {
        // The reply is posted to handler, whose switch covers SUCCESS, ERROR_UNNETWORK and ERROR.
        MyPostRequest.getSaveThrethidList(MyShareSp.getId(), page, handler);
    }


    @Override
    public void onRefresh() {
        action = DOCTOR_REFUSH;
        page=1;
        getDoctor();
    }

    @Override
    public void onLoadMore() {

        // Assumes ten items per page. No items means there is nothing to page, and a count not
        // divisible by ten means the last page was short; in that case pull-to-load is turned off
        // and no request goes out. Otherwise, 30 held items, for example, request page 30/10+1 =
        // 4.
        if(doctors.size()==0)
        {
            showCustomToast(getString(R.string.no_data));
            stopAnimation();
        }
        else if(doctors.size()%10!=0)
        {
            showCustomToast(getString(R.string.loading_finsh));
            stopAnimation();
            xListView.setPullLoadEnable(false);
        }
        else {
            page=doctors.size() / 10 + 1;
            action = DOCTOR_LOADING;
            getDoctor();

        }

    }


    /**
     * Built with the no-arg constructor, so it runs on the looper of the thread that creates the
     * fragment.
     */
    private Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // A reply that comes after the fragment has left its activity is dropped.
            if (!isAdded()) {
                return;
            }
            String result = UncodeUtf_8.getUncodeValue(msg.obj);
            Log.e("result", result);
            stopAnimation();
            switch (msg.what) { // 判断标志位
                case MyContenValues.SUCCESS:

                    try {
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt("error_code");
                        if (code == 0) {

                            Gson gson = new Gson();
                            List<ConnectDoctor> doctorList =
                                    gson.fromJson(json.getJSONArray("data").toString(),
                                            new TypeToken<List<ConnectDoctor>>() {}.getType());

                            // Exactly ten new entries leave pull-to-load on, and any other count
                            // turns it off. A refresh that returns ten entries turns it back on
                            // after an earlier short page had switched it off.
                            if (doctorList.size()!=10) {
                                xListView.setPullLoadEnable(false);
                            } else {
                                xListView.setPullLoadEnable(true);
                            }


                                // A refresh clears the list before adding, so old entries never
                                // mix with page 1, and warns when nothing came back; a load
                                // appends.
                                if (action == DOCTOR_REFUSH) {
                                    doctors.clear();

                                    if (doctorList.size() == 0) {
                                        showCustomToast(getString(R.string.no_data));
                                    }
                                    doctors.addAll(doctorList);
                                } else if (action == DOCTOR_LOADING) {
                                    doctors.addAll(doctorList);
                                }

                            myListViewAdapter.notifyDataSetChanged();

                        } else {
                            // A non-zero code is shown through ErrorCodeResult's common error
                            // texts, and the list is left as it was.
                            showCustomToast(ErrorCodeResult.getComnnonErrorValue(code, getActivity()));
                        }

                    } catch (Exception e) {
                        // Parse failures are printed and otherwise ignored; both animations were
                        // already stopped above.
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

    private class MyListViewAdapter extends BaseAdapter {


        private List<ConnectDoctor> list = new ArrayList<ConnectDoctor>();
        private LayoutInflater inflater;

        /**
         * Keeps the caller's list by reference, so the empty list from the field initializer is
         * replaced.
         */
        public MyListViewAdapter(List<ConnectDoctor> mlist) {
            list.clear();
            list = mlist;
            inflater = getActivity().getLayoutInflater();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        public ConnectDoctor getItemObject(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ViewHolder viewHolder;
            if (view == null) {
                view = inflater.inflate(R.layout.item_save_jishi, null);
                viewHolder = new ViewHolder();
                viewHolder.srb = (SmallRatingBar) view.findViewById(R.id.srb_technician);
                viewHolder.imageView_icon = (ImageView) view.findViewById(R.id.image_jishi_icon);
                viewHolder.textView_name = (TextView) view.findViewById(R.id.text_jishi_name);
                viewHolder.textView_grade = (TextView) view.findViewById(R.id.text_jishi_grade);
                viewHolder.textView_start_number = (TextView) view.findViewById(R.id.text_start_number);
                viewHolder.textView_order = (TextView) view.findViewById(R.id.text_jishi_order);
                viewHolder.textView_instrduce = (TextView) view.findViewById(R.id.text_jishi_instrduce);
                viewHolder.button_appiont = (Button) view.findViewById(R.id.button_jishi_appiont);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            final ConnectDoctor jishi = list.get(position);
            // The avatar URL is a fixed host prefix plus the technician's icon path; it is also
            // kept as the ImageView's tag and loaded with display option 0.
            String imgpath="http://wap.healthshop.example"+jishi.getIcon();

            viewHolder.imageView_icon.setTag(imgpath);

            if(viewHolder.imageView_icon.getTag().toString().equals(imgpath))
                ImageLoader.getInstance().displayImage(imgpath,viewHolder.imageView_icon,DisplayOptionUtils.getImageOption(0));
            else
                ImageLoader.getInstance().displayImage(viewHolder.imageView_icon.getTag().toString(),viewHolder.imageView_icon,DisplayOptionUtils.getImageOption(0));


            TextViewUtils.setText(viewHolder.textView_name, jishi.getName());
            // The grade value is turned into text by LeveUtis.
            TextViewUtils.setText(viewHolder.textView_grade, LeveUtis.getLever(jishi.getGrade(), getActivity()));

            // The same DecimalValue string, with 1 as its second argument, feeds the label and,
            // after Float.parseFloat, the rating bar. A non-numeric string would make parseFloat
            // throw NumberFormatException.
            TextViewUtils.setText(viewHolder.textView_start_number, DecimalValue.getValue(jishi.getStar_level()+"", 1));
            viewHolder.srb.setRating(Float.parseFloat(DecimalValue.getValue(jishi.getStar_level()+"", 1)));
            TextViewUtils.setText(viewHolder.textView_order, jishi.getServe_count() + getString(R.string.dan));
            TextViewUtils.setText(viewHolder.textView_instrduce, getString(R.string.instrduce_) + jishi.getExperience());

            // The booking button is hidden; its click leads to the same detail screen as a row
            // tap.
            viewHolder.button_appiont.setVisibility(View.GONE);

            viewHolder.button_appiont.setOnClickListener(new View.OnClickListener() {//点击预约
                @Override
                public void onClick(View v) {
                    IntentToTech(jishi);
                }
            });
            return view;
        }
    }

    /**
     * Cached row views kept in the row's tag, so that recycled rows skip findViewById.
     */
    private final class ViewHolder {
        public TextView textView_name;
        public ImageView imageView_icon;
        public TextView textView_grade;
        public TextView textView_start_number;
        public TextView textView_order;
        public TextView textView_instrduce;
        private SmallRatingBar srb;
        public RatingBar ratingBar;
        public Button button_appiont;

    }

    /**
     * Stops both the footer and the header indicators, because a reply can follow either pull.
     */
    private void stopAnimation() {
        xListView.stopLoadMore();
        xListView.stopRefresh();
    }


    private void IntentToTech(ConnectDoctor jishi){



        Intent intent=new Intent(getActivity(),TechnicianDetailActivity.class);
        // Brings a running TechnicianDetailActivity forward instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // LatestOrderTherapist is an inner class and needs an enclosing TechinicObject. Only its
        // id is set, from the saved entry's therapist id, and it is passed under techin.
        TechinicObject techinicObject = new TechinicObject();
        TechinicObject.LatestOrderTherapist latestOrderTherapist = techinicObject.new LatestOrderTherapist();

        latestOrderTherapist.setId(jishi.getTherapist_id());

        Bundle bundle = new Bundle();
        bundle.putSerializable("techin", latestOrderTherapist);
        intent.putExtras(bundle);
        startActivity(intent);
    }




}
