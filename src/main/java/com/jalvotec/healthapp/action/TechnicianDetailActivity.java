/*
 * Shows one technician's profile, service items and paged reviews, and lets the user praise, save
 * or share the technician or start booking one of the items. Every request goes through
 * MyPostRequest with the single handler field. The action field, set before each request, tells
 * handleMessage how to read the JSON reply. The detail reply is kept in the static TechinDetail
 * instance, and later requests, share actions and booking branches read the therapist's id, icon,
 * address and collect flag from it, so the detail load has to succeed first. Booking first asks
 * whether an unpaid order exists, then opens AppiontProjectActivity or PayOffActivity.
 */
package com.jalvotec.healthapp.action;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.base.BActivity;
import com.jalvotec.healthapp.base.MyHealthApp;
import com.jalvotec.healthapp.constances.MyContenValues;
import com.jalvotec.healthapp.database.MyShareSp;
import com.jalvotec.healthapp.dialog.AlertIOSDialog;
import com.jalvotec.healthapp.https.MyPostRequest;
import com.jalvotec.healthapp.myview.BottomScrollView;
import com.jalvotec.healthapp.myview.MyGridView;
import com.jalvotec.healthapp.myview.MyPopwind;
import com.jalvotec.healthapp.myview.SmallRatingBar;
import com.jalvotec.healthapp.myview.XListView;
import com.jalvotec.healthapp.objects.AppiontInfo;
import com.jalvotec.healthapp.objects.CheckUnPayInfo;
import com.jalvotec.healthapp.objects.EvaluetInfo;
import com.jalvotec.healthapp.objects.ProjectDetailInfo;
import com.jalvotec.healthapp.objects.ShopInstrduceInfo;
import com.jalvotec.healthapp.objects.TechinDetail;
import com.jalvotec.healthapp.objects.TechinicObject;
import com.jalvotec.healthapp.tool.Debug;
import com.jalvotec.healthapp.tool.DecimalValue;
import com.jalvotec.healthapp.utils.ErrorCodeResult;
import com.jalvotec.healthapp.utils.LeveUtis;
import com.jalvotec.healthapp.utils.StringFormatUtil;
import com.jalvotec.healthapp.utils.TextViewUtils;
import com.jalvotec.healthapp.utils.UncodeUtf_8;
import com.jalvotec.healthapp.utils.UtilMillionTime;
import com.jalvotec.healthapp.utils.UtilViewItemHeight;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Handles clicks on the header controls and takes XListView pull-refresh and load-more callbacks
 * for the review list. The list's own load-more footer is switched off, so paging is driven by the
 * scroll view reaching its bottom.
 */
public class TechnicianDetailActivity extends BActivity implements View.OnClickListener,XListView.IXListViewListener {
    /**
     * Request kinds stored in action. The values only need to differ from each other and from
     * ACTION_TECHIN (514) and ACTION_EVALUTE (515).
     */
    private  final   static int ACTION_APPIONT=516;
    private  final   static  int ACTION_SAVE=517;
    private  final   static  int ACTION_CHECK_PAY=518;
    private  final   static  int ACTION_PAY_AGAIN=519;
    private  final   static  int ACTION_PROJECT=520;
    private  final   static  int ACTION_DELETE=521;
    private TextView textView_title, textView_name, textView_leve, textView_appiont, textView_acount, textView_address, textView_insteduce, textview_techindetail_count;
    private  TextView textView_rating_title;
    private Button button_techin, button_evalute;
    private ImageView imageView_back, imageView_icon, imageview_techidetail_add, image_tech_save, image_tech_share, imageView_techin, imageView_evalute;
    private BottomScrollView scrollView;
    private LinearLayout layout_grid, layout_list;
    private MyGridView gridView;
    private XListView xListView;
    private MygriadViewAdapter myGriaAdapter;
    private MyEvaluteAdapter evaluteViewAdapter;
    /**
     * Technician passed in the "techin" extra; its id drives the detail request, the project
     * booking branch and the share links.
     */
    private TechinicObject.LatestOrderTherapist techinicObject;
    /**
     * Kind of request in flight. handleMessage branches on it, so it must be set before each
     * request is sent, and a later request overwrites it.
     */
    private int action = 0;
    /**
     * Booking draft filled in two steps: the grid click sets id, price, time and name, then the
     * handler adds address, store, grade and technician before opening AppiontProjectActivity.
     */
    AppiontInfo appiontInfo = new AppiontInfo();
    /**
     * Review page to request, counted from 1; reset by onRefresh and derived from the list size by
     * onLoadMore.
     */
    private int page = 1;
    private final static int LOADING = 0x4041;
    private final static int REFUSH = 0x4042;
    /**
     * Tells the review branch of the handler whether to replace the list (REFUSH) or append to it
     * (LOADING).
     */
    private int work_type = 0x00;
    private SmallRatingBar srb;

    /**
     * Backing list of the review adapter, which holds this same list object; change it here, then
     * call notifyDataSetChanged.
     */
    private List<EvaluetInfo> list_evalute = new ArrayList<EvaluetInfo>();
    /**
     * Backing list of the service item grid, shared the same way with its adapter.
     */
    private List<ShopInstrduceInfo.ProjectItem> list_techin = new ArrayList<ShopInstrduceInfo.ProjectItem>();
    private final static int ACTION_TECHIN = 514;

    private     final  static   int ACTION_EVALUTE = 515;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_techin_detail);
        MyHealthApp.addActivity(this);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // The caller must put a TechinicObject.LatestOrderTherapist under "techin"; the
                // detail request and share links read its id.
                techinicObject = (TechinicObject.LatestOrderTherapist) bundle.getSerializable("techin");

            }

        }
        Debug.i(techinicObject.toString());
        initView();
    }

    private void initView() {
        scrollView = (BottomScrollView) findViewById(R.id.scrollView_bottom);
        // Reaching the bottom of the scroll view asks for the next page of reviews. onLoadMore
        // stops at once if no reviews are loaded.
        scrollView.setOnScrollToBottomLintener(new BottomScrollView.OnScrollToBottomListener() {

            @Override
            public void onScrollBottomListener(boolean isBottom) {
                if (isBottom) {
                    onLoadMore();
                }
            }

            @Override
            public void onScrollCheckChangeListener(int scrollX, int scrollY) {

            }
        });

        // Both rl_back and the title's left image close the screen.
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        imageView_icon = (ImageView) findViewById(R.id.imageview_techitetail_icon);
        textView_title = (TextView) findViewById(R.id.textview_constance_title);
        textView_title.setText(getString(R.string.title_techin_detail));
        imageView_back = (ImageView) findViewById(R.id.imageview_constance_left);
        imageView_back.setOnClickListener(this);
        textView_name = (TextView) findViewById(R.id.textview_techidetail_name);
        textView_leve = (TextView) findViewById(R.id.textview_techdetail_leve);
        textView_appiont = (TextView) findViewById(R.id.textview_techdetail_add);
        textView_rating_title=(TextView) findViewById(R.id.textview_ratingbardetail_title);
        textView_acount = (TextView) findViewById(R.id.textview_techindetail_count);
        textView_address = (TextView) findViewById(R.id.textview_techidetail_address);
        textView_insteduce = (TextView) findViewById(R.id.textview_techindetail_instrduce);

        button_techin = (Button) findViewById(R.id.button_techindetail_instrduce);
        button_techin.setOnClickListener(this);
        button_evalute = (Button) findViewById(R.id.button_techindetail_evalute);
        button_evalute.setOnClickListener(this);
        imageView_techin = (ImageView) findViewById(R.id.imageview_techindetail_instrduce);
        imageView_evalute = (ImageView) findViewById(R.id.imageview_techindetail_evalute);

        gridView = (MyGridView) findViewById(R.id.gridview_techindetail);

        gridView.setFocusable(false);
        myGriaAdapter = new MygriadViewAdapter(list_techin);
        gridView.setAdapter(myGriaAdapter);
        // Tapping a service item starts booking only if checkLogin() passes. The item's id, price,
        // time and name go into appiontInfo, then getCheckUnPlay asks whether an unpaid order
        // exists before going on.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(checkLogin()){
                    ShopInstrduceInfo.ProjectItem projectItem=myGriaAdapter.getItemObject(position);
                    appiontInfo.setId(projectItem.getId());
                    appiontInfo.setPrice(projectItem.getPrice());
                    appiontInfo.setTime(projectItem.getTime());
                    appiontInfo.setName(projectItem.getName());
                    getCheckUnPlay();
                }
            }
        });


        xListView = (XListView) findViewById(R.id.listview_shop_data);
        xListView.setFocusable(false);
        // Pull-to-refresh reloads page 1 through onRefresh; the footer's load more stays off.
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(false);
        xListView.setXListViewListener(this);
        evaluteViewAdapter = new MyEvaluteAdapter(list_evalute);
        xListView.setAdapter(evaluteViewAdapter);

        // The two tab bodies that setColor switches between: the service item grid and the review
        // list.
        layout_grid = (LinearLayout) findViewById(R.id.layout_techin_gridview);
        layout_list = (LinearLayout) findViewById(R.id.layout_techi_list);
        /**星级评价*/
        srb=(SmallRatingBar)findViewById(R.id.srb_technician);


        imageview_techidetail_add = (ImageView) findViewById(R.id.imageview_techidetail_add);
        imageview_techidetail_add.setOnClickListener(this);

        image_tech_save = (ImageView) findViewById(R.id.image_tech_save);
        image_tech_save.setOnClickListener(this);

        image_tech_share = (ImageView) findViewById(R.id.image_tech_share);
        image_tech_share.setOnClickListener(this);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the screen. The item list is cleared so the detail reply does not
        // append a second copy. setColor(ACTION_TECHIN) both selects the intro tab and sets
        // action, which getTechinDetail does not set itself, so the reply is parsed as technician
        // detail.
        list_techin.clear();
        myGriaAdapter.notifyDataSetChanged();
        setColor(ACTION_TECHIN);
        getTechinDetail();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_tech_save:
                // Saving needs a login. action is ACTION_SAVE for both save and unsave, and the
                // current collect flag picks which request goes out.
                if (!isLogin()) {
                    break;
                }
                action = ACTION_SAVE;
                if (TechinDetail.getInstacne().isCollect()) {
                    getUnSaveMsg();
                } else {
                    getSaveMsg();
                }
                break;
            case R.id.image_tech_share:
                showShareView();
                break;

            case R.id.imageview_techidetail_add:
                // Praise request; there is no login check on this path, and the success branch
                // raises the shown count.
                action=ACTION_APPIONT;
                addTechinAgress();
                break;
            case R.id.button_techindetail_instrduce:
                setColor(ACTION_TECHIN);
                break;

            case R.id.button_techindetail_evalute:
                // Opening the review tab clears the list and reloads page 1. onRefresh sets action
                // to ACTION_EVALUTE through getTechinEvalute, then setColor sets the same value
                // again.
                list_evalute.clear();
                onRefresh();
                setColor(ACTION_EVALUTE);
                break;
            case R.id.imageview_constance_left:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Single handler for every request on this screen. Each message first ends the loading state,
     * then on SUCCESS reads error_code and dispatches on action. JSON, Gson or number errors in
     * any branch are caught and only printed, so the screen keeps its previous state.
     */
    private  Handler handler=new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result= UncodeUtf_8.getUncodeValue(msg.obj);
            Debug.i(result);
            Log.e("result",result);
            stopAnimation();
            imageView_icon.requestFocus();
            switch (msg.what) {
                case MyContenValues.SUCCESS:
                    try {
                        JSONObject jsonObject=new JSONObject(result);
                        int code=jsonObject.getInt("error_code");
                        // After the unpaid order is cancelled, booking goes on just as when no
                        // unpaid order exists, with the same fields filled from the loaded
                        // technician.
                        if(action==ACTION_DELETE){
                            if(code==0){
                                appiontInfo.setAddress(TechinDetail.getInstacne().therapist.getAddress());
                                appiontInfo.setService_item_id(0);
                                appiontInfo.setTherapist_id(TechinDetail.getInstacne().therapist.getId());
                                appiontInfo.setStore_id(TechinDetail.getInstacne().therapist.getStore_id());
                                appiontInfo.setGrade(TechinDetail.getInstacne().therapist.getGrade());
                                appiontInfo.setTechiName(TextViewUtils.getText(textView_name));

                                Intent intent=new Intent(TechnicianDetailActivity.this, AppiontProjectActivity.class);
                                Bundle bundle=new Bundle();
                                bundle.putSerializable("item",appiontInfo);
                                bundle.putSerializable("from", 1);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }else{
                                // If the cancel fails, the cancel-specific message is shown and
                                // booking stops.
                                showToast(ErrorCodeResult.getCancelOrderResult(code,TechnicianDetailActivity.this));


                            }
                        }else{
                            if(action==ACTION_TECHIN){//技师详情
                                // Detail reply: data is parsed into a TechinDetail and stored in
                                // the static TechinDetail.techinDetail, which the lines below and
                                // the other methods read back through getInstacne().
                                if(code==0){
                                    Gson gson=new Gson();
                                    TechinDetail techinDetail=gson.fromJson(jsonObject.getJSONObject("data").toString(),new TypeToken<TechinDetail>(){}.getType());
                                    TechinDetail.techinDetail=techinDetail;
                                    textView_name.setText(TechinDetail.getInstacne().therapist.getName());
                                    textView_leve.setText(LeveUtis.getLever(TechinDetail.getInstacne().therapist.getGrade(),TechnicianDetailActivity.this));

                                    // The star level goes through DecimalValue.getValue with 1 and
                                    // back to a float, so the bar and the title show the same
                                    // one-decimal value.
                                    srb.setRating(Float.parseFloat(DecimalValue.getValue(""+TechinDetail.getInstacne().therapist.getStar_level(),1)));
                                    textView_rating_title.setText(DecimalValue.getValue(""+TechinDetail.getInstacne().therapist.getStar_level(),1));
                                    // The save icon follows the collect flag from each detail
                                    // load.
                                    if (TechinDetail.getInstacne().isCollect()) {
                                        image_tech_save.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_save));
                                    } else {
                                        image_tech_save.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_unsave));
                                    }
                                    // The icon path from the reply is appended to a fixed base
                                    // address.
                                    ImageLoader.getInstance().displayImage("http://wap.healthcare.example" + TechinDetail.getInstacne().therapist.getIcon(), imageView_icon);
                                    textView_acount.setText(TechinDetail.getInstacne().therapist.getServe_count() + getString(R.string.dan));
                                    textView_address.setText(TechinDetail.getInstacne().therapist.getStore_name());
                                    textView_appiont.setText(String.valueOf(TechinDetail.getInstacne().therapist.getPraise_count()));
                                    textView_insteduce.setText(getString(R.string.instrduce_) + TechinDetail.getInstacne().therapist.getExperience());
                                    // Items are appended; onResume cleared the list just before
                                    // the request was made.
                                    list_techin.addAll(TechinDetail.getInstacne().therapist.items);
                                    UtilViewItemHeight.setListViewHeightBasedOnChildren(gridView);
                                    myGriaAdapter.notifyDataSetChanged();
                                    // The review tab label gets the serve count in parentheses,
                                    // e.g. a count of 25 gives the evalute string followed by
                                    // "(25)".
                                    button_evalute.setText(getString(R.string.evalute) + "(" + techinDetail.therapist.getServe_count() + ")");
                                }
                            }else if(action==ACTION_EVALUTE){//技师评论
                                Gson gson=new Gson();
                                // Review reply: data is read as a JSON array of EvaluetInfo.
                                List<EvaluetInfo> list=gson.fromJson(jsonObject.getJSONArray("data").toString(),new TypeToken<List<EvaluetInfo>>(){}.getType());
                                // Refresh replaces the list and shows no_data when page 1 is
                                // empty. Load more appends the page, e.g. 10 loaded plus a page of
                                // 4 gives 14, which onLoadMore then treats as the last page.
                                if(work_type==REFUSH){
                                    list_evalute.clear();
                                    if(list.size()==0){
                                        showToast(getString(R.string.no_data));
                                    } else{
                                        list_evalute.addAll(list);
                                    }
                                } else if(work_type==LOADING){
                                    list_evalute.addAll(list);
                                }
                                UtilViewItemHeight.setListViewHeightBasedOnChildren_one(xListView);
                                evaluteViewAdapter.notifyDataSetChanged();

                            }else if(action==ACTION_APPIONT){
                                // On success the count shown in textView_appiont is parsed and
                                // raised by one, for example "12" becomes "13", and the button is
                                // disabled so it can be pressed once per screen. Text that is not
                                // a number throws and is caught below.
                                if (code != 0) {
                                    showToast(ErrorCodeResult.getComnnonErrorValue(code, TechnicianDetailActivity.this));
                                    return;
                                }
                                Log.e("result", TextViewUtils.getText(textView_appiont));
                                int acount=Integer.parseInt(TextViewUtils.getText(textView_appiont).trim())+1;
                                Log.e("result",String.valueOf(TextViewUtils.getText(textView_appiont).trim())+","+acount);
                                TextViewUtils.setText(textView_appiont,  String.valueOf(acount));
                                imageview_techidetail_add.setEnabled(false);
                                imageview_techidetail_add.setBackgroundResource(R.mipmap.icon_support);

                            }else if (action == ACTION_SAVE) {
                                // The success toast is built from the collect flag before it
                                // flips, then the flag toggles. On failure the flag stays and only
                                // the toast shows. Either way the icon is redrawn from the flag.
                                if (code == 0) {
                                    showToast(ErrorCodeResult.getSaveProjectResult(code, TechnicianDetailActivity.this, TechinDetail.getInstacne().isCollect()));
                                    if (TechinDetail.getInstacne().isCollect()) {
                                        TechinDetail.getInstacne().setCollect(false);
                                    } else {
                                        TechinDetail.getInstacne().setCollect(true);
                                    }
                                } else{
                                    showToast(ErrorCodeResult.getSaveProjectResult(code, TechnicianDetailActivity.this, TechinDetail.getInstacne().isCollect()));
                                }
                                if (TechinDetail.getInstacne().isCollect()) {
                                    image_tech_save.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_save));
                                } else {
                                    image_tech_save.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_unsave));
                                }

                            }else if (action==ACTION_CHECK_PAY){
                                // Unpaid-order check: the parsed result is also stored in the
                                // static CheckUnPayInfo.checkUnPayInfo. With an unpaid order the
                                // user chooses in showPayOrder. Otherwise appiontInfo, already
                                // holding the tapped item, gets the technician's address, store,
                                // grade and name, and AppiontProjectActivity opens.
                                if (code == 0) {//查询未支付
                                    Gson gson=new Gson();
                                    CheckUnPayInfo checkUnPayInfo=gson.fromJson(jsonObject.getJSONObject("data").toString(),new TypeToken<CheckUnPayInfo>(){}.getType());
                                    CheckUnPayInfo.checkUnPayInfo=checkUnPayInfo;
                                    if(CheckUnPayInfo.getInstance().isHasOrder()){
                                        showPayOrder(checkUnPayInfo);
                                    }else{
                                        appiontInfo.setAddress(TechinDetail.getInstacne().therapist.getAddress());
                                        appiontInfo.setService_item_id(0);
                                        appiontInfo.setTherapist_id(TechinDetail.getInstacne().therapist.getId());
                                        appiontInfo.setStore_id(TechinDetail.getInstacne().therapist.getStore_id());
                                        appiontInfo.setGrade(TechinDetail.getInstacne().therapist.getGrade());
                                        appiontInfo.setTechiName(TextViewUtils.getText(textView_name));

                                        Intent intent=new Intent(TechnicianDetailActivity.this, AppiontProjectActivity.class);
                                        Bundle bundle=new Bundle();
                                        bundle.putSerializable("item",appiontInfo);
                                        bundle.putSerializable("from", 1);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }
                                }else{
                                    showToast(ErrorCodeResult.getComnnonErrorValue(code, TechnicianDetailActivity.this));
                                }
                            }else if(action==ACTION_PAY_AGAIN){
                                // Repay succeeded: the whole reply string is handed to
                                // PayOffActivity under "json".
                                if (code == 0) {
                                    Intent intent = new Intent(TechnicianDetailActivity.this, PayOffActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("json", result);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                } else {
                                    showToast(ErrorCodeResult.getSubmitOrderProjectResult(code, TechnicianDetailActivity.this));
                                }
                            } else if (action == ACTION_PROJECT) {
                                Gson gson = new Gson();
                                // Project reply: a new AppiontInfo is built from the project item
                                // and its store, with the technician id taken from the extra
                                // instead of from TechinDetail.
                                ProjectDetailInfo projectDetailInfo = gson.fromJson(jsonObject.getJSONObject("data").toString(), new TypeToken<ProjectDetailInfo>() {
                                }.getType());
                                AppiontInfo  appiontInfo1=new AppiontInfo();

                                appiontInfo1.setAddress(projectDetailInfo.storeInfo.getAddress());
                                appiontInfo1.setId(projectDetailInfo.item.getId());
                                appiontInfo1.setService_item_id(0);
                                appiontInfo1.setTherapist_id(techinicObject.getId());
                                appiontInfo1.setStore_id(projectDetailInfo.storeInfo.getId());
                                appiontInfo1.setPrice(projectDetailInfo.item.getPrice());
                                appiontInfo1.setTime(projectDetailInfo.item.getTime());
                                appiontInfo1.setName(projectDetailInfo.item.getName());
                                appiontInfo1.setAddress(projectDetailInfo.storeInfo.getAddress());
                                appiontInfo1.setTechiName(TextViewUtils.getText(textView_name));

                                Intent intent=new Intent(TechnicianDetailActivity.this, AppiontProjectActivity.class);
                                Bundle bundle=new Bundle();
                                bundle.putSerializable("item",appiontInfo1);
                                bundle.putSerializable("from", 1);
                                intent.putExtras(bundle);
                                startActivity(intent);

                            }

                        }
                    } catch (Exception e) {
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

    /**
     * Asks for the technician detail with the user id and the extra's technician id. It sets no
     * action and relies on the caller to have set ACTION_TECHIN, as onResume does through
     * setColor.
     */
    private  void  getTechinDetail(){
        showRequestDialog();
        MyPostRequest.getTechiDetail(MyShareSp.getId(),techinicObject.getId(), handler);
    }

    /**
     * Requests the current page of reviews for the loaded technician. page and work_type must be
     * set first, as onRefresh and onLoadMore do.
     */
    private  void getTechinEvalute(){
        // The reply is read as a review page, whichever tab shows.
        action = ACTION_EVALUTE;
        showRequestDialog();
        MyPostRequest.getTechinEvalute(page,TechinDetail.getInstacne().therapist.getId(),handler);
    }

    /**
     * Sends the praise request for the loaded technician; onClick sets ACTION_APPIONT beforehand.
     */
    private  void  addTechinAgress(){
        showRequestDialog();
        MyPostRequest.getAppiontTechin(TechinDetail.getInstacne().therapist.getId(),handler);
    }

    /**
     * Save sends the user id and technician id; onClick sets ACTION_SAVE beforehand. Unsave below
     * works the same way.
     */
    private void getSaveMsg() {
        showRequestDialog();
        MyPostRequest.getSaveDoctor(MyShareSp.getId(), TechinDetail.getInstacne().therapist.getId(), handler);
    }

    /**
     * Sends the user id and token to ask for unpaid orders before booking continues.
     */
    private  void   getCheckUnPlay(){
        action=ACTION_CHECK_PAY;
        showRequestDialog();
        MyPostRequest.getCheckUnPlayOrder(MyShareSp.getId(),MyShareSp.getToken(),handler);
    }

    private void getUnSaveMsg() {
        showRequestDialog();
        MyPostRequest.getUnSaveDoctor(MyShareSp.getId(), TechinDetail.getInstacne().therapist.getId(), handler);
    }

    /**
     * Asks to pay the given unpaid order again; the success branch passes the reply to
     * PayOffActivity.
     */
    private  void  getSecondPayOrder(int order_id){
        action=ACTION_PAY_AGAIN;
        showRequestDialog();
        MyPostRequest.getPayAgain(order_id,MyShareSp.getId(),MyShareSp.getToken(),handler);
    }

    /**
     * Requests a project's detail together with its store id; the reply builds a booking for this
     * technician.
     */
    private    void    getProjectDetail(int  projectId,int shop_id){
        action=ACTION_PROJECT;
        showRequestDialog();
        MyPostRequest.getProjectDetail(projectId,MyShareSp.getId(),shop_id,handler);
    }

    /**
     * Ends both XListView animations and the request dialog. It runs at the start of every handler
     * message and from onLoadMore when no request goes out, so the list's refresh or load-more
     * animation is always stopped.
     */
    private void stopAnimation() {
        xListView.stopRefresh();
        xListView.stopLoadMore();
        dismissRequestDialog();
    }

    @Override
    public void onRefresh() {
        // Starts over at page 1; the reply replaces the list.
        work_type = REFUSH;
        page = 1;
        getTechinEvalute();
    }

    @Override
    public void onLoadMore() {
        Debug.i("onLoadMore");
        // Paging assumes 10 reviews per page. With none loaded there is nothing to page. A size
        // that is not a multiple of 10, e.g. 14, means the last page was short, so no request goes
        // out. Otherwise the next page follows from the size, e.g. 20 loaded gives page 20/10+1 =
        // 3.
        if (list_evalute.size() == 0) {
            showToast(getString(R.string.no_data));
            stopAnimation();
        } else if (list_evalute.size() % 10 != 0) {
            showToast(getString(R.string.loading_finish));
            stopAnimation();
        } else {
            work_type = LOADING;
            page = (list_evalute.size() / 10) + 1;
            getTechinEvalute();
        }
    }


    /**
     * Selects a tab and sets action to the same value, so it also decides how the next reply is
     * parsed. Values other than ACTION_TECHIN or ACTION_EVALUTE change only action.
     */
    private void setColor(int position) {
        action = position;
        if (action == ACTION_TECHIN) {
            button_techin.setTextColor(getResources().getColor(R.color.green_text));
            imageView_techin.setVisibility(View.VISIBLE);
            button_evalute.setTextColor(getResources().getColor(R.color.textcolor_drack));
            imageView_evalute.setVisibility(View.INVISIBLE);
            layout_grid.setVisibility(View.VISIBLE);
            layout_list.setVisibility(View.GONE);

        } else if (action == ACTION_EVALUTE) {
            button_techin.setTextColor(getResources().getColor(R.color.textcolor_drack));
            imageView_techin.setVisibility(View.INVISIBLE);
            button_evalute.setTextColor(getResources().getColor(R.color.green_text));
            imageView_evalute.setVisibility(View.VISIBLE);
            layout_grid.setVisibility(View.GONE);
            layout_list.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holder shared by both adapters. The grid fills name, price, min, icon and button; the review
     * list fills telphone, evalute, time and thchin_name; the other fields stay null.
     */
    private final static class ViewHolder {
        public TextView textView_name, textView_price, textView_min, textView_time, textView_telphone, textView_evalute, textView_thchin_name;
        public ImageView imageView_icon;
        public Button button_yuyue;

    }

    private class MygriadViewAdapter extends BaseAdapter {
        private List<ShopInstrduceInfo.ProjectItem> items = new ArrayList<ShopInstrduceInfo.ProjectItem>();
        private LayoutInflater inflater;

        public MygriadViewAdapter(List<ShopInstrduceInfo.ProjectItem> mlist) {
            // The clear only empties the adapter's own initial list. The field then points at the
            // caller's list itself, so the activity and the adapter share one list.
            items.clear();
            items = mlist;
            inflater = getLayoutInflater();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }
        public ShopInstrduceInfo.ProjectItem getItemObject(int position){
            return items.get(position);
        }

        /**
         * Every id is 0; the click listener uses the position instead.
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_instrduce_project, null);
                viewHolder = new ViewHolder();

                viewHolder.textView_name = (TextView) convertView.findViewById(R.id.item_instrduce_project_name);
                viewHolder.textView_price = (TextView) convertView.findViewById(R.id.item_instrduce_project_price);
                viewHolder.textView_min = (TextView) convertView.findViewById(R.id.item_instrduce_project_min);
                viewHolder.imageView_icon = (ImageView) convertView.findViewById(R.id.item_instrduce_project_icon);
                viewHolder.button_yuyue = (Button) convertView.findViewById(R.id.item_instrduce_project_yuyue);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            ShopInstrduceInfo.ProjectItem projectItem = items.get(position);
            viewHolder.textView_name.setText(projectItem.getName());
            // The price goes through StringFormatUtil.getZeroValue and gets the rmb suffix. The
            // time is shown as the slash string, the minutes, then the min string.
            viewHolder.textView_price.setText(StringFormatUtil.getZeroValue( "" + projectItem.getPrice()) + getString(R.string.rmb));
            viewHolder.textView_min.setText(getString(R.string.slash) + projectItem.getTime() + getString(R.string.min));
            ImageLoader.getInstance().displayImage("http://wap.healthcare.example" + projectItem.getImage(), viewHolder.imageView_icon);
            // The per-row book button is hidden; booking starts from the grid item click.
            viewHolder.button_yuyue.setVisibility(View.GONE);
            return convertView;
        }
    }

    /**
     * Review adapter over list_evalute, sharing that list the same way the grid adapter does.
     */
    private class MyEvaluteAdapter extends BaseAdapter {
        private List<EvaluetInfo> list = new ArrayList<EvaluetInfo>();
        private LayoutInflater inflater;

        public MyEvaluteAdapter(List<EvaluetInfo> infos) {
            list.clear();
            list = infos;
            inflater = getLayoutInflater();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_evalute, null);
                viewHolder = new ViewHolder();
                viewHolder.textView_telphone = (TextView) convertView.findViewById(R.id.textview_item_project_telphone);
                viewHolder.textView_evalute = (TextView) convertView.findViewById(R.id.textview_item_project_evalute);
                viewHolder.textView_time = (TextView) convertView.findViewById(R.id.textview_item_project_time);
                viewHolder.textView_thchin_name = (TextView) convertView.findViewById(R.id.textview_item_name_evalute);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            EvaluetInfo evaluetInfo = list.get(position);
            viewHolder.textView_telphone.setText(evaluetInfo.getUser_mobile());
            viewHolder.textView_evalute.setText(evaluetInfo.getContent());
            // The creation time is formatted by UtilMillionTime.getTimeTens.
            viewHolder.textView_time.setText(UtilMillionTime.getTimeTens(evaluetInfo.getCreatTime()));
            viewHolder.textView_thchin_name.setText(evaluetInfo.getTherapist_name());
            return convertView;
        }
    }

    /**
     * Share popup, created on the first showShareView call and reused after that.
     */
    private   MyPopwind myPopwind;

    /**
     * Closes any open popup, inflates the share layout whose two targets call shareType with 2 and
     * 1, and shows the popup at the bottom centre, anchored to techi_top.
     */
    private  void  showShareView(){
        dissPopwin();
        View view=getLayoutInflater().inflate(R.layout.view_share,null);
        LinearLayout layout_weixi=(LinearLayout)view.findViewById(R.id.layout_weixin);
        layout_weixi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareType(2);
            }
        });
        LinearLayout layout_weixi_chat=(LinearLayout)view.findViewById(R.id.layout_weixin_char);
        layout_weixi_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareType(1);
            }
        });

        if(myPopwind==null){
            myPopwind=new MyPopwind(view, R.id.share_top);
        }
        myPopwind.showAtLocation(findViewById(R.id.techi_top), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
    }

    private    void  dissPopwin(){
        // A null or hidden popup is left alone.
        if(myPopwind!=null&&myPopwind.isShowing()){
            myPopwind.dismiss();
        }
    }


    /**
     * Share results are only reported by toasts, and the popup closes only on success.
     */
    private  UMShareListener umShareListener=new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            showToast("\u5206\u4eab\u6210\u529f");
            dissPopwin();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            showToast("\u5206\u4eab\u5931\u8d25");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            showToast("\u53d6\u6d88\u5206\u4eab");
        }
    };

    /**
     * 1: WeChat friend, 2: WeChat moments
     */
    private    void  shareType(int type){
        // Both targets use the technician's icon as the image and a link carrying the extra's id.
        // Type 1 takes its title from the extra's name and grade, type 2 from the loaded
        // TechinDetail, and any other type shares nothing.
        UMImage umImage=new UMImage(TechnicianDetailActivity.this,"http://wap.healthcare.example"+ TechinDetail.getInstacne().therapist.getIcon());
        if(type==1){
            new ShareAction(TechnicianDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener)
                    .withTitle(techinicObject.getName()+ LeveUtis.getLever(techinicObject.getGrade(),TechnicianDetailActivity.this))
                    .withTargetUrl("http://wap.healthcare.example/wx/technicianDet.html?t_id="+techinicObject.getId())
                    .withText(TechinDetail.getInstacne().therapist.getExperience()).withMedia(umImage)
                    .share();
        }else  if(type==2){
            new ShareAction(TechnicianDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener)
                    .withTitle(TechinDetail.getInstacne().therapist.getName()+LeveUtis.getLever(TechinDetail.getInstacne().therapist.getGrade(),TechnicianDetailActivity.this))
                    .withTargetUrl("http://wap.healthcare.example/wx/technicianDet.html?t_id="+techinicObject.getId()).withText(TechinDetail.getInstacne().therapist.getExperience()).withMedia(umImage)
                    .share();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI so the share SDK can finish and call umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Dialog over an unpaid order. The negative button cancels it with action ACTION_DELETE, and
     * that success branch continues the booking. The positive button pays it again through
     * getSecondPayOrder. The cancel call opens no request dialog.
     */
    private    void  showPayOrder(final CheckUnPayInfo checkUnPayInfo){
        final AlertIOSDialog dialog=new AlertIOSDialog(this).builder();
        dialog.setTitle("\u6e29\u99a8\u63d0\u793a")
                .setMsg("\u60a8\u5df2\u7ecf\u6709\u4e00\u5355\u672a\u652f\u4ed8\uff0c\u662f\u5426\u53d6\u6d88\u6b64\u8ba2\u5355\u9884\u7ea6\u65b0\u8ba2\u5355")
                .setNegativeButton("\u91cd\u65b0\u9884\u7ea6", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        action=ACTION_DELETE;
                        MyPostRequest.getCancelOrder(MyShareSp.getId(),MyShareSp.getToken(),checkUnPayInfo.orderInfo.getOrder_id(),"", handler);
                    }
                })
                .setPositiveButton("\u7acb\u5373\u652f\u4ed8", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        getSecondPayOrder(checkUnPayInfo.orderInfo.getOrder_id());
                    }
                });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
