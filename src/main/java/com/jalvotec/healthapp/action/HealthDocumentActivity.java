/*
 * Shows the user's health records as a paged list. It refreshes page 1 on every onResume and on
 * pull-to-refresh, and asks for the next page on pull-up. The action field records which kind of
 * request is in flight. The handler reads that field when the reply arrives, to replace the list
 * on refresh or append to it on load. Pages are treated as ten records, which drives both the next
 * page number and whether load-more stays enabled. Tapping a row opens DocumentDetailActivity with
 * that record's id.
 */
package com.jalvotec.healthapp.action;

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
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.autolayout.AutoRelativeLayout;
import com.jalvotec.healthapp.base.BActivity;
import com.jalvotec.healthapp.constances.MyContenValues;
import com.jalvotec.healthapp.database.MyShareSp;
import com.jalvotec.healthapp.https.MyPostRequest;
import com.jalvotec.healthapp.myview.XListView;
import com.jalvotec.healthapp.objects.DocumentInfo;
import com.jalvotec.healthapp.utils.ErrorCodeResult;
import com.jalvotec.healthapp.utils.TextViewUtils;
import com.jalvotec.healthapp.utils.UncodeUtf_8;
import com.jalvotec.healthapp.utils.UtilMillionTime;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 描述：健康档案
 */
public class HealthDocumentActivity extends BActivity implements XListView.IXListViewListener,
        View.OnClickListener{
    private ImageView imageView_back;
    private TextView textView_title;
    private XListView listView;
    private MyAdapter myAdapter;
    private Button btn_document;
    private AutoRelativeLayout arl_document;

    /**
     * Set before each request and read by the handler to choose between replace and append. A
     * reply is therefore matched to whichever action was set last.
     */
    private int action=0;
    /**
     * One-based page number sent with the request.
     */
    private int page=1;
    private static final int ACTION_LOADING=0x00000101;
    private static final int ACTION_REFUSH=0x00000102;

    /**
     * Shared with MyAdapter, which keeps this same instance, so changes here show up after
     * notifyDataSetChanged.
     */
    private List<DocumentInfo> list=new ArrayList<DocumentInfo>();

    /**
     * Receives the request outcome in msg.what and the raw reply in msg.obj. It runs on the thread
     * that created the activity.
     */
    private Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The reply is decoded and logged before the switch, on the network-error and
            // request-error paths as well as on success.
            String result = UncodeUtf_8.getUncodeValue(msg.obj);
            Log.e("result",result);
            // The refresh and load spinners and the request dialog are stopped on every outcome,
            // so none of them stays visible after a failure.
            stopAnimation();
            switch (msg.what){
                case MyContenValues.ERROR_UNNETWORK:
                    error_UnNetWork();
                    break;
                case MyContenValues.ERROR:
                    error_Request();
                    break;
                case MyContenValues.SUCCESS:
                    try {
                        JSONObject json=new JSONObject(result);
                        // A nonzero error_code is turned into a message by ErrorCodeResult, and
                        // the list is left as it was.
                        int code=json.getInt("error_code");
                        if(code==0) {
                            Gson gson=new Gson();
                            List<DocumentInfo> documentInfos=gson.fromJson(json.getJSONArray("data").toString(),new TypeToken<List<DocumentInfo>>(){}.getType());
                            // A full page of 10 suggests more records exist, so pull-up loading
                            // stays on; for example, 7 records turn it off.
                            if(documentInfos.size()==10){
                                listView.setPullLoadEnable(true);
                            }else{
                                listView.setPullLoadEnable(false);
                            }
                            // A refresh replaces the whole list. An empty first page shows the
                            // arl_document placeholder and disables loading.
                            if(action==ACTION_REFUSH){
                                if(documentInfos.size()==0){
                                    listView.setPullLoadEnable(false);
                                    arl_document.setVisibility(View.VISIBLE);
                                }else{
                                    arl_document.setVisibility(View.INVISIBLE);
                                    listView.setPullLoadEnable(true);
                                }
                                list.clear();
                                list.addAll(documentInfos);
                            }else if(action==ACTION_LOADING){
                                if(documentInfos.size()==0){
                                    listView.setPullLoadEnable(false);
                                }else {
                                    list.addAll(documentInfos);
                                }
                            }
                            myAdapter.notifyDataSetChanged();
                        }else{
                            showToast(ErrorCodeResult.getDocumentHealthResult(code,HealthDocumentActivity.this));
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_document);
        initView();
    }

    private void initView(){
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        imageView_back=(ImageView)findViewById(R.id.imageview_constance_left);
        imageView_back.setOnClickListener(this);
        textView_title=(TextView)findViewById(R.id.textview_constance_title);
        TextViewUtils.setText(textView_title, getString(R.string.title_document));

        listView= (XListView) findViewById(R.id.listview_shop_data);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        myAdapter=new MyAdapter(list);
        listView.setAdapter(myAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The clicked position is reduced by one before lookup, so position 1 maps to the
                // first record.
                DocumentInfo info = myAdapter.getObjectItem(i-1);
                Intent intent=new Intent(HealthDocumentActivity.this,DocumentDetailActivity.class);
                Bundle bundle=new Bundle();
                bundle.putInt("id",info.getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        btn_document= (Button) findViewById(R.id.btn_document);
        btn_document.setOnClickListener(this);
        arl_document= (AutoRelativeLayout) findViewById(R.id.arl_document);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so records added elsewhere appear without a manual
        // refresh.
        showRequestDialog();
        onRefresh();
    }

    private void getHealthDocumentList(){
        // The request carries the user id, token and the page to load.
        MyPostRequest.getHealthDocument(MyShareSp.getId(), MyShareSp.getToken(), page, handler);
    }


    private void stopAnimation(){
        listView.stopLoadMore();
        listView.stopRefresh();
        dismissRequestDialog();
    }


    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1, and the handler will replace the list instead of
        // appending.
        page=1;
        action=ACTION_REFUSH;
        getHealthDocumentList();
    }

    @Override
    public void onLoadMore() {
        // With no rows loaded there is nothing to page past, so the spinner is just stopped.
        if(list.size()==0){
            stopAnimation();
        }else if(list.size()%10!=0){
            stopAnimation();
            listView.setPullLoadEnable(false);
        }else{
            // The next page follows from the row count; for example, 20 rows request page 3.
            page=list.size()/10+1;
            action=ACTION_LOADING;
            getHealthDocumentList();
        }
    }


    @Override
    public void onClick(View view) {
        // Both the back image and btn_document register this listener, so either one closes the
        // screen.
        finish();
    }

    /**
     * Holds one row's text views so that recycled rows skip the findViewById lookups.
     */
    private final class ViewHoler{
        public TextView textView_month,textView_year,textView_needs,textView_name,textView_number;
    }

    private class MyAdapter extends BaseAdapter{
        private List<DocumentInfo> mlist=new ArrayList<DocumentInfo>();
        private LayoutInflater inflater=getLayoutInflater();

        /**
         * The adapter keeps the caller's list itself rather than a copy; the clear only empties
         * the initial field list before it is replaced.
         */
        public MyAdapter(List<DocumentInfo> infoList){
            mlist.clear();
            mlist=infoList;
        }

        @Override
        public int getCount() {
            return mlist.size();
        }

        @Override
        public Object getItem(int i) {
            return mlist.get(i);
        }

        public DocumentInfo getObjectItem(int position){
            return mlist.get(position);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0, so the id passed to the click listener carries no
            // information.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHoler viewHoler;
            // A row is inflated only when no recycled view is passed in; otherwise its holder
            // comes from the tag.
            if(view==null){
                view=inflater.inflate(R.layout.item_document_health,null);
                viewHoler=new ViewHoler();
                viewHoler.textView_month=(TextView)view.findViewById(R.id.text_document_month);
                viewHoler.textView_year=(TextView)view.findViewById(R.id.text_document_year);
                viewHoler.textView_needs=(TextView)view.findViewById(R.id.text_document_content);
                viewHoler.textView_name=(TextView)view.findViewById(R.id.text_document_name);
                viewHoler.textView_number=(TextView)view.findViewById(R.id.text_document_number);
                view.setTag(viewHoler);
            }else{
                viewHoler=(ViewHoler)view.getTag();
            }
            DocumentInfo info =getObjectItem(i);
            // Month and year are both derived from the record's createTime by UtilMillionTime.
            TextViewUtils.setText(viewHoler.textView_month, UtilMillionTime.getMonthTime(info.getCreateTime()));
            TextViewUtils.setText(viewHoler.textView_year, String.valueOf(UtilMillionTime.getYear(info.getCreateTime())));
            TextViewUtils.setText(viewHoler.textView_needs, info.getDemand());
            TextViewUtils.setText(viewHoler.textView_name,info.getName());
            // The number is shown in parentheses; for example, 5 is shown as "(5)".
            TextViewUtils.setText(viewHoler.textView_number,"("+info.getNumber()+")");
            return view;
        }
    }

}
