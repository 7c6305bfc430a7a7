/*
 * Shows one service project's detail screen and drives the path from viewing it to booking it.
 * onCreate reads the extras and a location, then asks ProjectDetailPresenter for the detail. The
 * presenter's callbacks (onNewDetailSuccess, onEvaluateSuccess, onCheckUnPaySuccess and others)
 * fill the views from the current store entry, comm, and page in more comments. Booking first
 * checks for an unpaid order, then either opens the booking screen or offers to pay or cancel that
 * order. The cancel request replies through a Handler that reads the shared action field. Grade
 * buttons set price and chooseGrade, which are copied into the booking data.
 */
package com.jalvotec.healthapp.action;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.action.IListener.IProjectDetailListener;
import com.jalvotec.healthapp.action.presenter.ProjectDetailPresenter;
import com.jalvotec.healthapp.adapter.NewProjectDetailActivityAdapter;
import com.jalvotec.healthapp.autolayout.AutoLinearLayout;
import com.jalvotec.healthapp.autolayout.AutoRelativeLayout;
import com.jalvotec.healthapp.base.BActivity;
import com.jalvotec.healthapp.constances.MyContenValues;
import com.jalvotec.healthapp.database.LocationDB;
import com.jalvotec.healthapp.database.MyShareSp;
import com.jalvotec.healthapp.dialog.AlertIOSDialog;
import com.jalvotec.healthapp.dialog.SelectAddressPopup;
import com.jalvotec.healthapp.https.MyPostRequest;
import com.jalvotec.healthapp.myview.BottomScrollView;
import com.jalvotec.healthapp.myview.MyPopwind;
import com.jalvotec.healthapp.objects.AppiontInfo;
import com.jalvotec.healthapp.objects.CheckUnPayInfo;
import com.jalvotec.healthapp.objects.EvaluetInfo;
import com.jalvotec.healthapp.objects.ProjectDetailBean;
import com.jalvotec.healthapp.objects.ProjectDetailInfo;
import com.jalvotec.healthapp.tool.Debug;
import com.jalvotec.healthapp.tool.DecimalValue;
import com.jalvotec.healthapp.tool.ScreenUtils;
import com.jalvotec.healthapp.utils.ErrorCodeResult;
import com.jalvotec.healthapp.utils.TextViewUtils;
import com.jalvotec.healthapp.utils.UncodeUtf_8;
import com.jalvotec.healthapp.utils.UtilViewItemHeight;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements IProjectDetailListener so the presenter created in initView can report results back
 * here; every callback touches views, so initView must run before any request is made.
 */
public class NewProjectDetailActivity extends BActivity implements View.OnClickListener, IProjectDetailListener{
    /**
     * Project code taken from the launching intent; without it getProjectDetail shows an error and
     * closes the screen.
     */
    private String code;
    /**
     * Store entry now on screen: set by onNewDetailSuccess and replaced when the user picks
     * another store. Most actions read it and assume it is set.
     */
    ProjectDetailBean.ProjectDetailInside comm;

    private static final int GET_EVALUTE = 1 << 8 | 1;
    private static final int GET_DETAIL = 1 << 8 | 2;
    private static final int GET_COLLECTION = 1 << 8 | 3;
    private static final int GET_AGRESS_PROJECT = 1 << 8 | 4;
    private static final int GET_CHECK_UNPLAY = 1 << 8 | 5;
    private static final int GET_PAY_AGAIN = 1 << 8 | 6;

    /**
     * action holds either a tab value (ACTION_FORBIT or ACTION_EVALUTE) or ACTION_DELETE. The
     * handler acts only when it still equals ACTION_DELETE, and setTextColor overwrites it on
     * every tab switch.
     */
    private static final int ACTION_EVALUTE = 2305;
    private static final int ACTION_DELETE = 2306;
    private static final int ACTION_FORBIT = 37008;

    /**
     * Shared by the tab display and the cancel-order reply, as described on the constants above.
     */
    private int action = 0;
    private int get_type = 0;
    private int shop_id = -1;

    /**
     * The seven image views, looked up in this order by initView; code below addresses them by
     * index, for example 1 for save, 3 for the hero image and 4 for the like icon.
     */
    private int[] imageid = {R.id.image_project_detail_left, R.id.image_project_detail_save, R.id.image_project_detail_share,
            R.id.imageview_project_icon, R.id.imageview_agress, R.id.imageview_project_line_one,
            R.id.imageview_project_line_two};
    /**
     * Filled in initView in the same order as imageid, so any reorder of imageid shifts every
     * index used below.
     */
    private ImageView[] imageViews = new ImageView[imageid.length];

    /**
     * Text views in index order; index 3 holds the praise count that onAgreeSuccess parses as an
     * integer, and index 8 holds the price line.
     */
    private int[] textid = {R.id.textview_project_name, R.id.textview_project_time, R.id.textview_project_service, R.id.textview_aggress_count, R.id.textview_project_fit,
            R.id.textview_project_funtion, R.id.textview_project_method, R.id.textview_project_alert, R.id.text_project_price};
    private TextView[] textViews = new TextView[textid.length];

    /**
     * Button index 0 shows the first tab, 1 the comment tab and 2 submits a booking; setView hides
     * index 2 for some statuses.
     */
    private int[] btnid = {R.id.button_project_forbit, R.id.button_project_evalute, R.id.buton_submit_project};
    private Button[] button = new Button[btnid.length];

    private AutoLinearLayout layout_forbit, layout_evalute;

    /**
     * Backing list of the comment ListView. setView replaces its contents and onEvaluateSuccess
     * appends each later page to it.
     */
    private ArrayList<ProjectDetailBean.ProjectDetailInside.CommentInfo> list = new ArrayList<ProjectDetailBean.ProjectDetailInside.CommentInfo>();
    private NewProjectDetailActivityAdapter mAdapter;
    private ListView listView;
    private MyPopwind myPopwind;

    /**
     * True while a comment page request is in flight; it keeps scroll-to-bottom events from
     * sending the same page twice.
     */
    private boolean isrunning = false;
    /**
     * Comment page last requested; page 1 arrives with the detail, so the first scroll to the
     * bottom asks for page 2.
     */
    private int page = 1;
    private ProjectDetailPresenter presenter;
    private int from = 0;
    private int saveType = 0;
    private Button btn_grade_one, btn_grade_two, btn_grade_three, btn_grad_four;
    /**
     * Price of the chosen grade, set by onTextClick and copied into the booking data; it keeps its
     * old value if the chosen grade has no entry.
     */
    private double price;
    private String techiName = "";
    /**
     * Grade picked by the user (1 to 4), sent with the booking.
     */
    private int chooseGrade = 1;
    private AutoRelativeLayout ll_choose;

    private TextView tv_shop_name;
    private BottomScrollView scrollView;
    private AMapLocationClient locationClient = null;
    private AMapLocation aMapLocation = null;
    /**
     * Longitude and latitude sent with the detail request: the last known fix if one exists, else
     * the values stored in LocationDB.
     */
    private double longid = 0;
    private double lastid = 0;
    private SelectAddressPopup addressPopup;
    /**
     * Every store entry that offers this project, sorted in onNewDetailSuccess; the store picker
     * shows this list.
     */
    private List<ProjectDetailBean.ProjectDetailInside> infos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_project_detail);
        // Expected extras are code, shop_id, from and name; a missing bundle leaves code null,
        // which getProjectDetail treats as a fatal error.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            Debug.i(String.valueOf(bundle));
            if (bundle != null) {
                code = bundle.getString("code");
                shop_id = bundle.getInt("shop_id");
                from = bundle.getInt("from");
                techiName = bundle.getString("name");
            }
        }
        // Only the cached last known location is used here, so no location update is started and
        // the request is sent at once.
        locationClient = new AMapLocationClient(getApplicationContext());
        aMapLocation = locationClient.getLastKnownLocation();
        if (aMapLocation != null) {
            longid = aMapLocation.getLongitude();
            lastid = aMapLocation.getLatitude();
        } else {
            longid = LocationDB.getLocationX();
            lastid = LocationDB.getLocationY();
        }
        // Order matters: views must exist before setTextColor styles the tabs and before the
        // detail reply calls setView.
        initView();
        setTextColor(ACTION_FORBIT);
        getProjectDetail();

    }

    /**
     * Binds each view from the id arrays and stores the id as the view's tag. It also creates the
     * presenter and comment adapter, sizes the hero image and hooks paging to the scroll view.
     */
    private void initView() {
        tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
        scrollView = (BottomScrollView) findViewById(R.id.scroll_project);
        for (int i = 0; i < imageViews.length; i++) {
            imageViews[i] = (ImageView) findViewById(imageid[i]);
            imageViews[i].setOnClickListener(this);
            imageViews[i].setTag(imageid[i]);
        }

        for (int k = 0; k < textViews.length; k++) {
            textViews[k] = (TextView) findViewById(textid[k]);
            textViews[k].setTag(textid[k]);
        }

        for (int m = 0; m < button.length; m++) {
            button[m] = (Button) findViewById(btnid[m]);
            button[m].setOnClickListener(this);
            button[m].setTag(btnid[m]);
        }

        button[1].setText("评价");
        listView = (ListView) findViewById(R.id.listview_evalute);
        presenter = new ProjectDetailPresenter(this);
        mAdapter = new NewProjectDetailActivityAdapter(this, list);
        listView.setAdapter(mAdapter);

        btn_grade_one = (Button) findViewById(R.id.btn_one_grade_project);
        btn_grade_two = (Button) findViewById(R.id.btn_two_grade_project);
        btn_grade_three = (Button) findViewById(R.id.btn_three_grade_project);
        btn_grad_four = (Button) findViewById(R.id.btn_four_grade_project);
        btn_grade_one.setOnClickListener(this);
        btn_grade_two.setOnClickListener(this);
        btn_grade_three.setOnClickListener(this);
        btn_grad_four.setOnClickListener(this);
        ll_choose = (AutoRelativeLayout) findViewById(R.id.ll_address_choose);
        ll_choose.setOnClickListener(this);

        layout_forbit = (AutoLinearLayout) findViewById(R.id.layout_forbit);
        layout_evalute = (AutoLinearLayout) findViewById(R.id.layout_listview);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Gives the hero image a 16:9 box from the screen width, with integer division first: a
        // 1080 px wide screen gives 1080 / 16 = 67, then 67 * 9 = 603 px high.
        layoutParams.height = (ScreenUtils.getScreenWidth() / 16) * 9;
        imageViews[3].setLayoutParams(layoutParams);
        // The save icon stays hidden on this screen, though onCollectionSuccess and setView still
        // update its image.
        imageViews[1].setVisibility(View.GONE);
        scrollView = (BottomScrollView) findViewById(R.id.scroll_project);
        scrollView.setOnScrollToBottomLintener(new BottomScrollView.OnScrollToBottomListener() {
            @Override
            public void onScrollBottomListener(boolean isBottom) {
                // Loads the next page only when the bottom is reached, no page is in flight and
                // presenter.isEvalute() is true. The page number grows before the request, and
                // onError or onErrorNetWork undo that step if it fails.
                if (isBottom && !isrunning) {
                    if (presenter.isEvalute()) {
                        page++;
                        getEvalute();
                    }
                }
            }

            @Override
            public void onScrollCheckChangeListener(int scrollX, int scrollY) {

            }
        });
    }

    /**
     * isrunning is set here and cleared when the page arrives (onEvaluateSuccess) or fails.
     */
    private synchronized void getEvalute() {
        // Needs comm to be set, since the page is asked for by the current store entry's item id.
        isrunning = true;
        presenter.getProjectEvalute(comm.itemInfo.getId(), page);
    }

    /**
     * Sends the detail request with the project code and the coordinates chosen in onCreate; the
     * reply comes back through onNewDetailSuccess or onDetailSuccessElse.
     */
    private void getProjectDetail() {
        if (code == null) {
            showToast(getString(R.string.error_jump));
            finish();
        } else {
            presenter.getNewProjectDetail(code, longid, lastid);
        }
    }

    /**
     * Does nothing until the detail has loaded; type is passed through unchanged to the presenter.
     */
    private void getCollctionProject(int type) {
        if (comm != null) {
            presenter.getProjectCollection(type, MyShareSp.getId(), comm.itemInfo.getId());
        }
    }

    /**
     * Likes the current item; onAgreeSuccess or onAgreeSuccessElse report the outcome.
     */
    private void agressProject() {
        if (comm != null) {
            presenter.getProjectAgree(comm.itemInfo.getId());
        }
    }

    private void getCheckUnPlay() {
        presenter.getCheck();
    }

    private void getSecondPayOrder(int order_id) {
        presenter.paySeconde(order_id);
    }

    /**
     * Sets the window's alpha from 0.0 (clear) to 1.0 (opaque), used here to dim the screen behind
     * a popup.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // Clicks are routed by view id, so each listener set in initView needs a case here to do
        // anything.
        switch (v.getId()) {
            case R.id.image_project_detail_left:
                finish();
                break;
            case R.id.image_project_detail_share:
                showShareView();
                break;
            case R.id.ll_address_choose:

                // The store picker is built once and then reused, so it keeps the infos list it
                // was given on the first tap.
                if (addressPopup == null) {
                    addressPopup = new SelectAddressPopup(this, infos, new SelectAddressPopup.OnPopupItemSelectListener() {
                        @Override
                        public void onItemSelect(ProjectDetailBean.ProjectDetailInside bean) {
                            // Picking a store swaps comm and resets paging to page 1; setView then
                            // redraws everything, and its comments replace the old list.
                            comm=bean;
                            page = 1;
                            setView(bean);
                        }
                    });
                    addressPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            backgroundAlpha(1f);
                        }
                    });
                }
                // The window is dimmed to 60% while the picker shows, and the dismiss listener
                // restores it to 1.
                addressPopup.showAtLocation(findViewById(R.id.project_top), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                backgroundAlpha(0.6f);
                break;
            case R.id.btn_one_grade_project:
                onTextClick(1);
                break;
            case R.id.btn_two_grade_project:
                onTextClick(2);
                break;
            case R.id.btn_three_grade_project:
                onTextClick(3);
                break;

            case R.id.btn_four_grade_project:
                onTextClick(4);
                break;
            case R.id.imageview_agress:
                agressProject();
                break;
            case R.id.button_project_forbit:
                setTextColor(ACTION_FORBIT);
                break;
            case R.id.button_project_evalute:
                setTextColor(ACTION_EVALUTE);
                page = 1;
                presenter.setTypeToEvalute();
                break;
            // Booking needs a login; the unpaid-order check then decides between the booking
            // screen and the pay-or-cancel dialog.
            case R.id.buton_submit_project:
                if (checkLogin()) {
                    getCheckUnPlay();
                }
                break;
        }
    }

    /**
     * Marks the given grade's button as pressed and the other three as normal, then takes the
     * price of the first gradeInfo entry with that grade. For example, with entries (grade 2, 80)
     * and (grade 3, 120), onTextClick(3) sets price to 120. Needs comm to be set.
     */
    private void onTextClick(int grade) {
        chooseGrade = grade;
        Debug.i(grade + "");
        if (grade == 1) {
            btn_grade_one.setTextColor(getResources().getColor(R.color.pressed));
            btn_grade_one.setBackgroundResource(R.drawable.btn_grade_press);
            btn_grade_two.setTextColor(getResources().getColor(R.color.dialog));
            btn_grade_two.setBackgroundResource(R.drawable.btn_grade_normal);
            btn_grade_three.setTextColor(getResources().getColor(R.color.dialog));
            btn_grade_three.setBackgroundResource(R.drawable.btn_grade_normal);
            btn_grad_four.setTextColor(getResources().getColor(R.color.dialog));
            btn_grad_four.setBackgroundResource(R.drawable.btn_grade_normal);
            for (int i = 0; i < comm.gradeInfo.size(); i++) {


                Debug.i(comm.gradeInfo.get(i).toString());


                if (comm.gradeInfo.get(i).getT_grade() == 1) {
                    price = comm.gradeInfo.get(i).getT_price();
                    break;
                }
            }
        } else if (grade == 2) {

            btn_grade_one.setTextColor(getResources().getColor(R.color.dialog));
            btn_grade_one.setBackgroundResource(R.drawable.btn_grade_normal);
            btn_grade_two.setTextColor(getResources().getColor(R.color.pressed));
            btn_grade_two.setBackgroundResource(R.drawable.btn_grade_press);
            btn_grade_three.setTextColor(getResources().getColor(R.color.dialog));
            btn_grade_three.setBackgroundResource(R.drawable.btn_grade_normal);
            btn_grad_four.setTextColor(getResources().getColor(R.color.dialog));
            btn_grad_four.setBackgroundResource(R.drawable.btn_grade_normal);
            for (int i = 0; i < comm.gradeInfo.size(); i++) {
                if (comm.gradeInfo.get(i).getT_grade() == 2) {
                    price = comm.gradeInfo.get(i).getT_price();
                    break;
                }
            }
        } else if (grade == 3) {
            btn_grade_one.setTextColor(getResources().getColor(R.color.dialog));
            btn_grade_one.setBackgroundResource(R.drawable.btn_grade_normal);
            btn_grade_two.setTextColor(getResources().getColor(R.color.dialog));
            btn_grade_two.setBackgroundResource(R.drawable.btn_grade_normal);
            btn_grade_three.setTextColor(getResources().getColor(R.color.pressed));
            btn_grade_three.setBackgroundResource(R.drawable.btn_grade_press);
            btn_grad_four.setTextColor(getResources().getColor(R.color.dialog));
            btn_grad_four.setBackgroundResource(R.drawable.btn_grade_normal);
            for (int i = 0; i < comm.gradeInfo.size(); i++) {
                if (comm.gradeInfo.get(i).getT_grade() == 3) {
                    price = comm.gradeInfo.get(i).getT_price();
                    break;
                }
            }
        } else if (grade == 4) {
            btn_grade_one.setTextColor(getResources().getColor(R.color.dialog));
            btn_grade_one.setBackgroundResource(R.drawable.btn_grade_normal);
            btn_grade_two.setTextColor(getResources().getColor(R.color.dialog));
            btn_grade_two.setBackgroundResource(R.drawable.btn_grade_normal);
            btn_grade_three.setTextColor(getResources().getColor(R.color.dialog));
            btn_grade_three.setBackgroundResource(R.drawable.btn_grade_normal);
            btn_grad_four.setTextColor(getResources().getColor(R.color.pressed));
            btn_grad_four.setBackgroundResource(R.drawable.btn_grade_press);
            for (int i = 0; i < comm.gradeInfo.size(); i++) {
                if (comm.gradeInfo.get(i).getT_grade() == 4) {
                    price = comm.gradeInfo.get(i).getT_price();
                    break;
                }
            }
        }
        // Builds the price line from the two string resources around the value as formatted by
        // DecimalValue.
        textViews[8].setText(getString(R.string.stander) + DecimalValue.getValue("" + price) + getString(R.string.start));
    }

    @Override
    public void onDetailSuccess(ProjectDetailInfo item) {


    }

    /**
     * A detail request the presenter did not accept shows its message and closes the screen, since
     * there is nothing to display.
     */
    @Override
    public void onDetailSuccessElse(String result) {
        showToast(result);
        finish();
    }

    /**
     * Turns each EvaluetInfo into a CommentInfo tied to the current store and appends them, so
     * pages add up below the ones already shown. Clearing isrunning here lets the next scroll to
     * the bottom load the following page.
     */
    @Override
    public void onEvaluateSuccess(ArrayList<EvaluetInfo> infos) {
        isrunning = false;
        List<ProjectDetailBean.ProjectDetailInside.CommentInfo> midInfo = new ArrayList<ProjectDetailBean.ProjectDetailInside.CommentInfo>();
        for (EvaluetInfo bean : infos) {
            // CommentInfo is an inner class, so each one is created through the current comm
            // instance.
            ProjectDetailBean.ProjectDetailInside.CommentInfo info = comm.new CommentInfo();
            info.setContent(bean.getContent());
            info.setCreatTime(bean.getCreatTime());
            info.setStore_id(comm.storeInfo.getId());
            info.setName(bean.getTherapist_name());
            info.setUser_mobile(bean.getUser_mobile());
            midInfo.add(info);
        }

        Debug.i(list.size() + "");
        list.addAll(midInfo);
        mAdapter.notifyDataSetChanged();
        // Runs after notifyDataSetChanged so the list view is measured with the new rows.
        UtilViewItemHeight.setListViewHeightBasedOnChildren_one(listView);
    }

    /**
     * Shows the server message, flips comm's collected flag and swaps the save icon to match the
     * new state: true becomes false with the unsaved icon, false becomes true with the saved icon.
     */
    @Override
    public void onCollectionSuccess(String result) {
        showToast(result);
        if (comm.isCollect() == true) {
            comm.setCollect(comm.isCollect() ? false : true);
            imageViews[1].setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_unsave));
        } else {
            comm.setCollect(comm.isCollect() ? false : true);
            imageViews[1].setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_save));
        }
    }

    @Override
    public void onAgreeSuccess() {
        // Adds one to the shown praise count, so "12" becomes "13"; the text must be a plain
        // integer or parseInt throws.
        TextViewUtils.setText(textViews[3], String.valueOf(Integer.parseInt(textViews[3].getText().toString()) + 1));
        // The like icon is disabled after a like succeeds and enabled again if the like fails.
        imageViews[4].setEnabled(false);
        imageViews[4].setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_support));
    }

    @Override
    public void onAgreeSuccessElse() {
        imageViews[4].setEnabled(true);
    }

    @Override
    public void onShowToast(String result) {
        showToast(result);
    }

    /**
     * Reads the shared CheckUnPayInfo filled by the check request. If an unpaid order exists, the
     * dialog offers to pay it or cancel it; otherwise booking data is built from comm, price,
     * techiName and chooseGrade and the booking screen opens.
     */
    @Override
    public void onCheckUnPaySuccess() {
        if (CheckUnPayInfo.getInstance().isHasOrder()) {
            showPayOrder(CheckUnPayInfo.getInstance());
        } else {
            AppiontInfo appiontInfo = new AppiontInfo();
            appiontInfo.setAddress(comm.storeInfo.getAddress());
            appiontInfo.setId(comm.itemInfo.getId());
            // Service item and therapist ids are sent as 0 for a booking made from a project.
            appiontInfo.setService_item_id(0);
            appiontInfo.setTherapist_id(0);
            appiontInfo.setStore_id(comm.storeInfo.getId());
            appiontInfo.setTime(comm.itemInfo.getTime());
            appiontInfo.setPrice(price);
            Debug.i(price + "  price:");
            appiontInfo.setName(comm.itemInfo.getName());
            appiontInfo.setTechiName(techiName);
            appiontInfo.setGrade(chooseGrade);
            Intent intent = new Intent(this, AppiontProjectActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("item", appiontInfo);
            bundle.putSerializable("from", from);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * The paid-again order's JSON is passed to the payment screen as a string extra named json.
     */
    @Override
    public void onPaySecondSuccess(JSONObject data) {
        Intent intent = new Intent(this, PayOffActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("json", data.toString());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Keeps the main entry and the full store list, sorts the list and draws the main entry.
     */
    @Override
    public void onNewDetailSuccess(ProjectDetailBean bean) {
        comm = bean.comm;
        infos = bean.whole;
        // When both entries have a nonzero distance, the nearer store comes first: distances 1.2
        // and 3.5 give 1.2 before 3.5.
        Collections.sort(infos, new Comparator<ProjectDetailBean.ProjectDetailInside>() {
            @Override
            public int compare(ProjectDetailBean.ProjectDetailInside lhs, ProjectDetailBean.ProjectDetailInside rhs) {
                int num = -1;
                if (lhs.storeInfo.getDistance() != 0 && rhs.storeInfo.getDistance() != 0) {
                    if (lhs.storeInfo.getDistance() > rhs.storeInfo.getDistance()) {
                        num = 1;
                    } else if (lhs.storeInfo.getDistance() == rhs.storeInfo.getDistance()) {
                        num = 0;
                    }
                }
                return num;
            }
        });
        setView(bean.comm);
    }

    /**
     * Fills every view from one store entry, so the initial load and a store switch share it. It
     * also picks the lowest offered grade, replaces the comments and keeps the scroll position.
     */
    private void setView(ProjectDetailBean.ProjectDetailInside bean) {
        tv_shop_name.setText(bean.storeInfo.getName());
        textViews[0].setText(bean.itemInfo.getName());
        textViews[1].setText(bean.itemInfo.getTime() + getString(R.string.min));
        textViews[2].setText(bean.itemInfo.getDescription5());
        textViews[3].setText(String.valueOf(bean.itemInfo.getPraise_count()));
        textViews[4].setText(bean.itemInfo.getDescription1());
        textViews[5].setText(bean.itemInfo.getDescription2());
        textViews[6].setText(bean.itemInfo.getDescription3());
        textViews[7].setText(bean.itemInfo.getTaboo());
        ImageLoader.getInstance().displayImage("http://wap.shop.example" + bean.itemInfo.getImage(), imageViews[3]);
        // Status 2 hides the booking button and status 1 shows it; any other status leaves it as
        // it was.
        if (bean.itemInfo.getStatus() == 2) {
            button[2].setVisibility(View.GONE);
        } else if (bean.itemInfo.getStatus() == 1) {
            button[2].setVisibility(View.VISIBLE);
        }
        if (bean.isCollect()) {
            imageViews[1].setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_save));
        } else {
            imageViews[1].setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_unsave));
        }
        // Selects the lowest grade this entry offers, which also sets price to that grade's price.
        onTextClick(getCommGrade(bean));
        // The scroll offsets are saved before the comment list changes so the page can be put back
        // where it was.
        final int x = scrollView.getScrollX();
        final int y = scrollView.getScrollY();

        // Comments are replaced rather than appended, so switching stores never mixes two stores'
        // comments.
        list.clear();

        if (bean.commentInfo != null) {
            list.addAll(bean.commentInfo);
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.notifyDataSetChanged();
        }
        UtilViewItemHeight.setListViewHeightBasedOnChildren_one(listView);
        // Posted so the scroll runs after the new list height has been laid out; scrolling at once
        // would use the old layout.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(x, y);
            }
        });
    }

    /**
     * Hides all four grade buttons, shows one per grade found in gradeInfo and returns the lowest
     * shown. The checks run from 4 down to 1, so the last visible one wins: grades {3, 2} give 2.
     * With no grades at all it returns 1.
     */
    public int getCommGrade(
            ProjectDetailBean.ProjectDetailInside bean) {
        btn_grade_one.setVisibility(View.GONE);
        btn_grade_two.setVisibility(View.GONE);
        btn_grade_three.setVisibility(View.GONE);
        btn_grad_four.setVisibility(View.GONE);
        for (int i = 0; i < bean.gradeInfo.size(); i++) {
            if (bean.gradeInfo.get(i).getT_grade() == 1) {
                btn_grade_one.setVisibility(View.VISIBLE);
            } else if (bean.gradeInfo.get(i).getT_grade() == 2) {
                btn_grade_two.setVisibility(View.VISIBLE);
            } else if (bean.gradeInfo.get(i).getT_grade() == 3) {
                btn_grade_three.setVisibility(View.VISIBLE);
            } else if (bean.gradeInfo.get(i).getT_grade() == 4) {
                btn_grad_four.setVisibility(View.VISIBLE);
            }
        }
        int lowShow = 1;
        if (btn_grad_four.getVisibility() == View.VISIBLE) {
            lowShow = 4;
        }
        if (btn_grade_three.getVisibility() == View.VISIBLE) {
            lowShow = 3;
        }
        if (btn_grade_two.getVisibility() == View.VISIBLE) {
            lowShow = 2;
        }
        if (btn_grade_one.getVisibility() == View.VISIBLE) {
            lowShow = 1;
        }
        return lowShow;
    }

    @Override
    public void showLoading() {
        showRequestDialog();
    }

    @Override
    public void dismissLoading() {
        dismissRequestDialog();
    }

    @Override
    public void onError() {
        error_Request();
        // A failed comment page lets paging go on, and asks for the same page again.
        if (isrunning) {
            isrunning = false;
            page--;
        }
    }

    @Override
    public void onErrorNetWork() {
        error_UnNetWork();
        // A failed comment page lets paging go on, and asks for the same page again.
        if (isrunning) {
            isrunning = false;
            page--;
        }
    }

    /**
     * Closes any open share popup, then builds a new share view whose two rows call shareType. The
     * popup object is made once and reused.
     */
    private void showShareView() {
        dissPopwin();
        View view = getLayoutInflater().inflate(R.layout.view_share, null);

        LinearLayout layout_weixi = (LinearLayout) view.findViewById(R.id.layout_weixin);
        layout_weixi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareType(2);
            }
        });
        LinearLayout layout_weixi_chat = (LinearLayout) view.findViewById(R.id.layout_weixin_char);
        layout_weixi_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareType(1);
            }
        });
        if (myPopwind == null) {
            myPopwind = new MyPopwind(view, R.id.share_top);
        }
        myPopwind.showAtLocation(findViewById(R.id.project_top), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * Dismisses only if the popup exists and is showing, so it can be called at any time.
     */
    private void dissPopwin() {
        if (myPopwind != null && myPopwind.isShowing()) {
            myPopwind.dismiss();
        }
    }

    /**
     * Shows the chosen tab's layout and hides the other, coloring its button and underline. Any
     * other value still updates action but leaves the views unchanged.
     */
    private void setTextColor(int type) {
        action = type;
        if (type == ACTION_FORBIT) {
            layout_evalute.setVisibility(View.GONE);
            layout_forbit.setVisibility(View.VISIBLE);

            button[0].setTextColor(getResources().getColor(R.color.green_text));
            button[1].setTextColor(getResources().getColor(R.color.textcolor_drack));
            imageViews[5].setVisibility(View.VISIBLE);
            imageViews[6].setVisibility(View.INVISIBLE);
        } else if (type == ACTION_EVALUTE) {
            layout_evalute.setVisibility(View.VISIBLE);
            layout_forbit.setVisibility(View.GONE);

            button[1].setTextColor(getResources().getColor(R.color.green_text));
            button[0].setTextColor(getResources().getColor(R.color.textcolor_drack));
            imageViews[6].setVisibility(View.VISIBLE);
            imageViews[5].setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shares the current item with its name, its description2 text and its image; 1 sends it to
     * SHARE_MEDIA.WEIXIN and 2 to SHARE_MEDIA.WEIXIN_CIRCLE. Needs comm, so it only works after
     * the detail has loaded.
     */
    private void shareType(int type) {
        UMImage umImage = new UMImage(this, "http://wap.shop.example" + comm.itemInfo.getImage());
        if (type == 1) {
            new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener)
                    .withTitle(comm.itemInfo.getName()).withTargetUrl("http://wap.shop.example/wxshop/projectDet.html?id=" + comm.itemInfo.getId())
                    .withText(comm.itemInfo.getDescription2()).withMedia(umImage)
                    .share();
        } else if (type == 2) {
            new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener)
                    .withTitle(comm.itemInfo.getName()).withTargetUrl("http://wap.shop.example/wxshop/projectDet.html?id=" + comm.itemInfo.getId())
                    .withText(comm.itemInfo.getDescription2()).withMedia(umImage)
                    .share();
        }
    }

    /**
     * Every share outcome shows a toast and closes the share popup.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            showToast("分享成功");
            dissPopwin();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            showToast("分享失败");
            dissPopwin();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            showToast("取消分享");
            dissPopwin();
        }
    };

    /**
     * Results are forwarded to UMShareAPI so the share library can finish its flow and call
     * umShareListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private static final class ViewHolder {
        public TextView textView_telphone;
        public TextView textView_time;
        public TextView textView_evalute;
    }

    /**
     * Handles the reply to the cancel-order request sent from showPayOrder. It decodes msg.obj,
     * hides the loading dialog and acts only on SUCCESS while action is still ACTION_DELETE.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result = UncodeUtf_8.getUncodeValue(msg.obj);

            Debug.i(result);
            Log.e("result", result);
            dismissRequestDialog();
            switch (msg.what) {
                case MyContenValues.SUCCESS:
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.getInt("error_code");
                        // After error_code 0 cancels the old order, this builds the same booking
                        // data as onCheckUnPaySuccess and opens the booking screen.
                        if (action == ACTION_DELETE) {
                            if (code == 0) {
                                AppiontInfo appiontInfo = new AppiontInfo();
                                appiontInfo.setAddress(comm.storeInfo.getAddress());
                                appiontInfo.setId(comm.itemInfo.getId());
                                appiontInfo.setService_item_id(0);
                                appiontInfo.setTherapist_id(0);
                                appiontInfo.setStore_id(comm.storeInfo.getId());
                                appiontInfo.setTime(comm.itemInfo.getTime());
                                appiontInfo.setPrice(price);
                                Debug.i(price + "  price:");
                                appiontInfo.setName(comm.itemInfo.getName());
                                appiontInfo.setTechiName(techiName);
                                appiontInfo.setGrade(chooseGrade);
                                Intent intent = new Intent(NewProjectDetailActivity.this, AppiontProjectActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("item", appiontInfo);
                                bundle.putSerializable("from", from);
                                intent.putExtras(bundle);
                                startActivity(intent);

                            } else {
                                // A nonzero error_code is turned into a message by
                                // ErrorCodeResult.
                                showToast(ErrorCodeResult.getCancelOrderResult(code, NewProjectDetailActivity.this));
                            }
                        }

                        break;
                    } catch (Exception e) {
                        Debug.i(e.getMessage().toString());
                    }
                default:
                    break;
            }

        }
    };

    /**
     * Asks what to do with the existing unpaid order. The negative button cancels it (reply to
     * handler), and the positive button asks the presenter to pay it again (reply to
     * onPaySecondSuccess).
     */
    private void showPayOrder(final CheckUnPayInfo checkUnPayInfo) {
        final AlertIOSDialog dialog = new AlertIOSDialog(this).builder();
        dialog.setTitle("温馨提示").setMsg("您已经有一单未支付，是否取消此订单预约新订单").setNegativeButton("重新预约", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Must be set before the request goes out, because the handler checks action when
                // the reply arrives.
                action = ACTION_DELETE;
                MyPostRequest.getCancelOrder(MyShareSp.getId(), MyShareSp.getToken(),
                        checkUnPayInfo.orderInfo.getOrder_id(), "",
                        handler);
            }
        }).setPositiveButton("立即支付", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Re-pays the existing order by its id; no new booking is made.
                getSecondPayOrder(checkUnPayInfo.orderInfo.getOrder_id());
            }
        });

        dialog.show();
    }
}
