/*
 * Shows one project's details and drives booking, saving, liking, sharing and paged comments for
 * it. The launching Intent supplies the project, shop id, origin code and a name. onCreate builds
 * the views, selects the taboo tab and asks ProjectDetailPresenter for the details, and the
 * presenter answers through the IProjectDetailListener callbacks below. Those callbacks read
 * shared state from the ProjectDetailInfo and CheckUnPayInfo singletons, while price and
 * chooseGrade hold the grade last picked. Booking first asks whether an unpaid order exists; the
 * cancel-and-rebook path sends its own request, whose reply arrives on the Handler and is
 * recognised through the action field.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.action.IListener.IProjectDetailListener;
import com.jalvotec.healthapp.action.presenter.ProjectDetailPresenter;
import com.jalvotec.healthapp.adapter.ProjectDetailActivityAdapter;
import com.jalvotec.healthapp.autolayout.AutoLinearLayout;
import com.jalvotec.healthapp.base.BActivity;
import com.jalvotec.healthapp.constances.MyContenValues;
import com.jalvotec.healthapp.database.MyShareSp;
import com.jalvotec.healthapp.dialog.AlertIOSDialog;
import com.jalvotec.healthapp.https.MyPostRequest;
import com.jalvotec.healthapp.myview.BottomScrollView;
import com.jalvotec.healthapp.myview.MyPopwind;
import com.jalvotec.healthapp.objects.AppiontInfo;
import com.jalvotec.healthapp.objects.CheckUnPayInfo;
import com.jalvotec.healthapp.objects.EvaluetInfo;
import com.jalvotec.healthapp.objects.ProjectDetailBean;
import com.jalvotec.healthapp.objects.ProjectDetailInfo;
import com.jalvotec.healthapp.objects.ShopInstrduceInfo;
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

import org.json.JSONObject;

/**
 * Acts as the single click listener for every image, tab, submit and grade button registered in
 * initView, and as the presenter's callback target, so all network results land in the methods of
 * this class.
 */
public class ProjectDetailActivity extends BActivity implements View.OnClickListener, IProjectDetailListener {

    /**
     * ACTION_* values are stored in action: ACTION_FORBIT and ACTION_EVALUTE pick the tab in
     * setTextColor, and ACTION_DELETE marks a pending order cancel for the Handler.
     */
    private static final int ACTION_EVALUTE = 2305;//评价
    private static final int ACTION_DELETE = 2306;
    private static final int ACTION_FORBIT = 37008;//禁忌
    private ListView listView;
    private ProjectDetailPresenter presenter;
    /**
     * In the shown code, get_type is compared only with GET_EVALUTE, inside the scroll-to-bottom
     * listener.
     */
    private static final int GET_EVALUTE = 257;
    private static final int GET_DETAIL = 258;
    private static final int GET_COLLECTION = 259;
    private static final int GET_AGRESS_PROJECT = 260;
    private static final int GET_CHECK_UNPLAY = 261;
    private static final int GET_PAY_AGAIN = 262;

    private int action = 0;//当前显示的页签或正在进行的操作
    private int get_type = 0;
    /**
     * Stays -1 only when the Intent has no extras; Bundle.getInt returns 0 for a missing key, so a
     * bundle without "shop_id" yields 0, and that value goes to the detail request.
     */
    private int shop_id=-1;
    private AutoLinearLayout layout_evalute, layout_forbit;   //禁忌，评价的容器
    /**
     * Parallel to imageViews: initView fills slot i from imageid[i] and tags each view with its
     * own id.
     */
    private int[] imageid = {R.id.image_project_detail_left, R.id.image_project_detail_save,
            R.id.image_project_detail_share, R.id.imageview_project_icon, R.id.imageview_agress
            , R.id.imageview_project_line_one, R.id.imageview_project_line_two};
    private ImageView[] imageViews = new ImageView[imageid.length];//0返回键，1收藏，2分享，3项目图,4点赞,5禁忌下面的蓝线,6评论处的蓝线
    /**
     * Index map used by onDetailSuccess and onTextClick: 0 name, 1 duration, 2 service text, 3
     * like count, 4 to 6 descriptive texts, 7 taboo text, 8 price label.
     */
    private int[] textid = {R.id.textview_project_name, R.id.textview_project_time, R.id.textview_project_service
            , R.id.textview_aggress_count, R.id.textview_project_fit, R.id.textview_project_funtion
            , R.id.textview_project_method, R.id.textview_project_alert, R.id.text_project_price};
    private TextView[] textViews = new TextView[textid.length];

    /**
     * Index map: 0 is the taboo tab, 1 the comments tab, 2 the submit button, which
     * onDetailSuccess hides or shows by project status.
     */
    private int[] btnid = {R.id.button_project_forbit, R.id.button_project_evalute, R.id.buton_submit_project};
    private Button[] button = new Button[btnid.length];
    /**
     * The same list instance is handed to the adapter. The comments tab clears it, and each loaded
     * page is appended to it.
     */
    private ArrayList<EvaluetInfo> list = new ArrayList<>();
    private ProjectDetailActivityAdapter mAdapter;
    /**
     * True from the moment getEvalute sends a page request until onEvaluateSuccess or a failure
     * callback clears it, so bottom scrolls in between send nothing.
     */
    private boolean isrunning = false;
    private BottomScrollView scrollView;
    /**
     * One-based comment page number. It is reset to 1 on the comments tab, raised before each
     * extra page and lowered again on failure.
     */
    private int page = 1;
    /**
     * Read from the extras and passed unchanged to the appointment screen under "from".
     */
    private int from = 0;
    private int saveType = 0;
    private MyPopwind myPopwind;
    private Button btn_grade_one;
    private Button btn_grade_two;
    private Button btn_grade_three;
    private Button btn_grad_four;
    /**
     * Copied into every AppiontInfo built for booking.
     */
    private String techiName = "";
    /**
     * Price of the selected grade, set by onTextClick. It stays 0.0 until a grade with a matching
     * gradeInfo entry has been chosen.
     */
    private double price;
    /**
     * The selected grade, 1 to 4, sent with the booking as the AppiontInfo grade.
     */
    private int chooseGrade = 1;
    private ShopInstrduceInfo.ProjectItem projectItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_project_detail);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // A missing "project" extra leaves projectItem null; getProjectDetail then shows
                // an error and finishes.
                projectItem = (ShopInstrduceInfo.ProjectItem) bundle.getSerializable("project");
                shop_id=bundle.getInt("shop_id");
                from = bundle.getInt("from");
                techiName = bundle.getString("name");
            }
        }
        // The order matters: setTextColor needs the layouts and buttons found by initView, and
        // getProjectDetail needs the presenter created there.
        initView();
        setTextColor(ACTION_FORBIT);
        getProjectDetail();
    }

    private void initView() {
        this.findViewById(R.id.tv_door_name).setVisibility(View.GONE);
        this.findViewById(R.id.ll_address_choose).setVisibility(View.GONE);
        for (int i = 0; i < imageid.length; i++) {
            imageViews[i] = (ImageView) findViewById(imageid[i]);
            imageViews[i].setOnClickListener(this);
            // The tag holds the view's own id. onClick switches on getId, so the tag is not read
            // here.
            imageViews[i].setTag(imageid[i]);
        }
        for (int k = 0; k < textid.length; k++) {
            textViews[k] = (TextView) findViewById(textid[k]);
            textViews[k].setTag(textid[k]);
        }
        for (int m = 0; m < btnid.length; m++) {
            button[m] = (Button) findViewById(btnid[m]);
            button[m].setOnClickListener(this);
            button[m].setTag(btnid[m]);
        }
        button[1].setText("评价");
        listView = (ListView) findViewById(R.id.listview_evalute);
        presenter = new ProjectDetailPresenter(this);
        // Because the adapter holds a reference to list, appended comments appear after
        // notifyDataSetChanged, with no new adapter.
        mAdapter = new ProjectDetailActivityAdapter(this, list);
        listView.setAdapter(mAdapter);
        btn_grade_one = (Button) findViewById(R.id.btn_one_grade_project);
        btn_grade_two = (Button) findViewById(R.id.btn_two_grade_project);
        btn_grade_three = (Button) findViewById(R.id.btn_three_grade_project);
        btn_grad_four = (Button) findViewById(R.id.btn_four_grade_project);
        btn_grade_one.setOnClickListener(this);
        btn_grade_two.setOnClickListener(this);
        btn_grade_three.setOnClickListener(this);
        btn_grad_four.setOnClickListener(this);

        scrollView = (BottomScrollView) findViewById(R.id.scroll_project);
        scrollView.setOnScrollToBottomLintener(new BottomScrollView.OnScrollToBottomListener() {
            @Override
            public void onScrollBottomListener(boolean isBottom) {
                // A bottom scroll loads the next page only when no page request is in flight. On
                // the comments tab get_type decides; otherwise paging continues only if
                // presenter.isEvalute() reports true.
                if (isBottom && !isrunning) {
                    if (get_type == GET_EVALUTE) {//如果正在显示评论，滑动到底部时加载更多评论
                        page++;
                        getEvalute();
                    }else{
                        if(presenter.isEvalute()){
                            page++;
                            getEvalute();
                        }
                    }
                }
            }

            @Override
            public void onScrollCheckChangeListener(int l, int t) {

            }
        });

        layout_forbit = (AutoLinearLayout) findViewById(R.id.layout_forbit);
        layout_evalute = (AutoLinearLayout) findViewById(R.id.layout_listview);


        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The image is sized to a 16:9 band of the screen width; integer division truncates first.
        // For example, width 1080 gives 1080 / 16 = 67, times 9 = 603 pixels high.
        params.height = ScreenUtils.getScreenWidth() / 16 * 9;
        imageViews[3].setLayoutParams(params);

    }

    private void getProjectDetail() {
        // The screen cannot work without a project, so it closes at once instead of requesting
        // details.
        if (projectItem == null) {
            showToast(getString(R.string.error_jump));
            finish();
        } else {
            presenter.getProjectDetail(projectItem.getId(), MyShareSp.getId(), shop_id);
        }
    }

    /**
     * isrunning is set before the request so the scroll listener cannot start a second page while
     * this one is pending.
     */
    private synchronized void getEvalute() {
        isrunning = true;
        presenter.getProjectEvalute(projectItem.getId(), page);
    }

    private void getCollctionProject(int type) {
        // type 1 saves the project and type 2 removes it, as chosen in onClick from the current
        // ProjectDetailInfo state.
        presenter.getProjectCollection(type, MyShareSp.getId(), projectItem.getId());
    }

    private void agressProject() {
        presenter.getProjectAgree(projectItem.getId());
    }

    private void getCheckUnPlay() {
        // The answer comes back through onCheckUnPaySuccess, which either offers the unpaid order
        // or opens booking.
        presenter.getCheck();

    }

    private void getSecondPayOrder(int order_id) {
        // On success the presenter calls onPaySecondSuccess with the order JSON for the payment
        // screen.
        presenter.paySeconde(order_id);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.image_project_detail_left://返回
                finish();
                break;
            case R.id.image_project_detail_save://收藏 1收藏，2取消收藏
                // Nothing happens unless isLogin() is true. The request type follows the saved
                // flag held in the ProjectDetailInfo singleton.
                if (isLogin()) {
                    if (ProjectDetailInfo.getInstance().isCollect()) {
                        getCollctionProject(2);
                    } else {
                        getCollctionProject(1);
                    }
                }

                break;
            case R.id.image_project_detail_share:
                showShareView();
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
            case R.id.button_project_forbit://禁忌
                setTextColor(ACTION_FORBIT);
                break;
            case R.id.button_project_evalute://评论
                // Opening the comments tab always restarts from page 1 with an empty list, so rows
                // from an earlier visit are never duplicated.
                list.clear();
                page = 1;
                setTextColor(ACTION_EVALUTE);
                getEvalute();
                break;
            case R.id.buton_submit_project:
                // Booking starts with the unpaid-order check and only runs when checkLogin()
                // allows it.
                boolean canGoSubmit=checkLogin();
                if(canGoSubmit){
                    getCheckUnPlay();
                }
                break;
        }

    }


    private void onTextClick(int grade) {
        // Highlights the chosen grade button, resets the other three, then takes the price of the
        // first gradeInfo entry whose t_grade equals the grade. For example, with entries (grade
        // 2, 80.0) and (grade 3, 120.0), choosing 3 sets price to 120.0; if no entry matches,
        // price keeps its previous value.
        chooseGrade = grade;
        if (grade == 1) {
            btn_grade_one.setTextColor(getResources().getColor(R.color.pressed));
            btn_grade_one.setBackgroundResource(R.drawable.btn_grade_press);
            btn_grade_two.setTextColor(getResources().getColor(R.color.dialog));
            btn_grade_two.setBackgroundResource(R.drawable.btn_grade_normal);
            btn_grade_three.setTextColor(getResources().getColor(R.color.dialog));
            btn_grade_three.setBackgroundResource(R.drawable.btn_grade_normal);
            btn_grad_four.setTextColor(getResources().getColor(R.color.dialog));
            btn_grad_four.setBackgroundResource(R.drawable.btn_grade_normal);

            // The loop stops at the first entry for this grade, so any later duplicate entries for
            // the same grade are ignored.
            for (int i = 0; i < ProjectDetailInfo.getInstance().gradeInfo.size(); i++) {
                if (ProjectDetailInfo.getInstance().gradeInfo.get(i).getT_grade() == 1) {
                    price = ProjectDetailInfo.getInstance().gradeInfo.get(i).getT_price();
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

            for (int i = 0; i < ProjectDetailInfo.getInstance().gradeInfo.size(); i++) {
                if (ProjectDetailInfo.getInstance().gradeInfo.get(i).getT_grade() == 2) {
                    price = ProjectDetailInfo.getInstance().gradeInfo.get(i).getT_price();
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
            for (int i = 0; i < ProjectDetailInfo.getInstance().gradeInfo.size(); i++) {
                if (ProjectDetailInfo.getInstance().gradeInfo.get(i).getT_grade() == 3) {
                    price = ProjectDetailInfo.getInstance().gradeInfo.get(i).getT_price();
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
            for (int i = 0; i < ProjectDetailInfo.getInstance().gradeInfo.size(); i++) {
                if (ProjectDetailInfo.getInstance().gradeInfo.get(i).getT_grade() == 4) {
                    price = ProjectDetailInfo.getInstance().gradeInfo.get(i).getT_price();
                    break;
                }
            }
        }
        // Rebuilt on every selection, so the label always matches the price field that booking
        // will send.
        textViews[8].setText(getString(R.string.stander) + DecimalValue.getValue("" + price) + getString(R.string.start));

    }

    @Override
    public void onDetailSuccess(ProjectDetailInfo item) {
        // The texts come from the ProjectDetailInfo singleton, not from the item parameter. Only
        // gradeInfo below is read from the parameter.
        textViews[0].setText(ProjectDetailInfo.getInstance().item.getName());
        textViews[1].setText(ProjectDetailInfo.getInstance().item.getTime() + getString(R.string.min));
        textViews[2].setText(ProjectDetailInfo.getInstance().item.getDescription5());
        textViews[3].setText(String.valueOf(ProjectDetailInfo.getInstance().item.getPraise_count()));
        textViews[4].setText(ProjectDetailInfo.getInstance().item.getDescription1());
        textViews[5].setText(ProjectDetailInfo.getInstance().item.getDescription2());
        textViews[6].setText(ProjectDetailInfo.getInstance().item.getDescription3());
        textViews[7].setText(ProjectDetailInfo.getInstance().item.getTaboo());

        // The image path from the server is appended to a fixed base address, both for display
        // here and for the share thumbnail in shareType.
        ImageLoader.getInstance().displayImage("http://wap.clinic.example" + ProjectDetailInfo.getInstance().item.getImage(), imageViews[3]);
        // Status 2 hides the submit button and status 1 shows it. Any other status leaves the
        // button as the layout set it.
        if (ProjectDetailInfo.getInstance().item.getStatus() == 2) {
            button[2].setVisibility(View.GONE);
        } else if (ProjectDetailInfo.getInstance().item.getStatus() == 1) {
            button[2].setVisibility(View.VISIBLE);
        }

        if (ProjectDetailInfo.getInstance().isCollect()) {
            imageViews[1].setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_save));
        } else {
            imageViews[1].setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_unsave));
        }


        // Each grade present in gradeInfo makes its button visible. Nothing here hides a button,
        // so grades that are absent keep their layout visibility.
        for (int i = 0; i < item.gradeInfo.size(); i++) {
            if (item.gradeInfo.get(i).getT_grade() == 1) {
                btn_grade_one.setVisibility(View.VISIBLE);
            } else if (item.gradeInfo.get(i).getT_grade() == 2) {
                btn_grade_two.setVisibility(View.VISIBLE);
            } else if (item.gradeInfo.get(i).getT_grade() == 3) {
                btn_grade_three.setVisibility(View.VISIBLE);
            } else if (item.gradeInfo.get(i).getT_grade() == 4) {
                btn_grad_four.setVisibility(View.VISIBLE);
            }
        }

        // 默认选中可见的最低等级
        int lowShow = 1;
        // The checks run from 4 down to 1, so the last visible one wins. For example, with only
        // grades 2 and 4 visible, lowShow becomes 4 and then 2. If none is visible, it stays 1.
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
        onTextClick(lowShow);

    }

    @Override
    public void onDetailSuccessElse(String result) {
        showToast(result);
        finish();
    }

    @Override
    public void onEvaluateSuccess(ArrayList<EvaluetInfo> data) {
        isrunning = false;//允许下一次加载
        // New rows are appended, not replaced, so paged results build up in the same list.
        list.addAll(data);
        mAdapter.notifyDataSetChanged();
        // This runs after notifyDataSetChanged, so the height is worked out with the new rows
        // included.
        UtilViewItemHeight.setListViewHeightBasedOnChildren_one(listView);
    }

    @Override
    public void onCollectionSuccess(String msg) {
        showToast(msg);
        // The icon follows the singleton's saved flag after the call, so it matches whatever state
        // the request left there.
        if (ProjectDetailInfo.getInstance().isCollect()) {
            imageViews[1].setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_save));
        } else {
            imageViews[1].setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_unsave));
        }
    }

    @Override
    public void onAgreeSuccess() {
        // The shown count is raised locally instead of reloading details; for example "12" becomes
        // "13". It relies on the text holding only digits, as set from getPraise_count.
        TextViewUtils.setText(textViews[3], String.valueOf(Integer.parseInt(textViews[3].getText().toString()) + 1));
        // Disabling the image stops further like taps after one success. onAgreeSuccessElse turns
        // it back on.
        imageViews[4].setEnabled(false);
        imageViews[4].setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_support));
    }

    @Override
    public void onAgreeSuccessElse() {
        imageViews[4].setEnabled(true);
    }

    @Override
    public void onShowToast(String msg) {
        showToast(msg);
    }

    @Override
    public void onCheckUnPaySuccess() {
        // An existing unpaid order must be paid or cancelled first; only with none pending does
        // booking open directly.
        if (CheckUnPayInfo.getInstance().isHasOrder()) {
            showPayOrder(CheckUnPayInfo.getInstance());//支付或删除
        } else {
            // Service item and therapist ids are sent as 0. Price and grade come from the current
            // selection, and store data from the detail singleton. The Handler builds the same
            // object after a successful cancel.
            AppiontInfo appiontInfo = new AppiontInfo();
            appiontInfo.setAddress(ProjectDetailInfo.getInstance().storeInfo.getAddress());
            appiontInfo.setId(ProjectDetailInfo.getInstance().item.getId());
            appiontInfo.setService_item_id(0);
            appiontInfo.setTherapist_id(0);
            appiontInfo.setStore_id(ProjectDetailInfo.getInstance().storeInfo.getId());
            appiontInfo.setTime(ProjectDetailInfo.getInstance().item.getTime());
            appiontInfo.setPrice(price);
            Debug.i(price + "  price:");
            appiontInfo.setName(ProjectDetailInfo.getInstance().item.getName());
            appiontInfo.setTechiName(techiName);
            appiontInfo.setGrade(chooseGrade);

            Intent intent = new Intent(ProjectDetailActivity.this, AppiontProjectActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("item", appiontInfo);
            // from is stored through putSerializable as a boxed Integer under the key "from".
            bundle.putSerializable("from", from);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }


    @Override
    public void onPaySecondSuccess(JSONObject data) {
        // The whole response object is passed to the payment screen as a JSON string under "json".
        Intent intent = new Intent(ProjectDetailActivity.this, PayOffActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("json", data.toString());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onNewDetailSuccess(ProjectDetailBean bean) {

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
            // Example: a bottom scroll asked for page 3 and it failed, so page drops back to 2 and
            // the next bottom scroll requests page 3 again.
            isrunning = false;
            page--;
        }
    }

    @Override
    public void onErrorNetWork() {
        error_UnNetWork();
        // A failed comment page lets paging go on, and asks for the same page again.
        if (isrunning) {
            // Same rollback as onError, so a network failure on a comment page also leaves paging
            // able to resume.
            isrunning = false;
            page--;
        }
    }

    /**
     * Opens a bottom popup with two share targets: the layout_weixin entry shares with type 2, and
     * the layout_weixin_char entry with type 1.
     */
    private void showShareView() {
        dissPopwin();
        View contentView = getLayoutInflater().inflate(R.layout.view_share, null);
        LinearLayout layout_weixi = (LinearLayout) contentView.findViewById(R.id.layout_weixin);
        layout_weixi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareType(2);
            }
        });
        LinearLayout layout_weixi_chat = (LinearLayout) contentView.findViewById(R.id.layout_weixin_char);
        layout_weixi_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareType(1);
            }
        });

        // The popup is built once, with the first inflated view. Later calls show that same popup,
        // so the view inflated on those calls is not displayed.
        if (myPopwind == null) {
            myPopwind = new MyPopwind(contentView, R.id.share_top);
        }
        // Anchored to the top view but placed at the bottom centre of the window with no offset.
        myPopwind.showAtLocation(findViewById(R.id.project_top), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    private void dissPopwin() {
        if (myPopwind != null && myPopwind.isShowing()) {
            myPopwind.dismiss();
        }
    }


    /**
     * @param type 37008为显示禁忌,2305为显示评价
     */
    private void setTextColor(int type) {
        // action is overwritten here, which also clears an ACTION_DELETE marker if a tab is
        // switched while a cancel is pending.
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
     * All three outcomes show a message and close the share popup, so the popup never stays open
     * after a share attempt ends.
     */
    private UMShareListener umShareListener = new UMShareListener() {

        @Override
        public void onResult(SHARE_MEDIA platform) {
            showToast("分享成功");
            dissPopwin();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showToast("分享失败");
            dissPopwin();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showToast("取消分享");
            dissPopwin();
        }
    };

    /**
     * Type 1 targets SHARE_MEDIA.WEIXIN and type 2 SHARE_MEDIA.WEIXIN_CIRCLE. Both send the same
     * title, target address (built from the project id), description text and thumbnail.
     */
    private void shareType(int type) {
        UMImage image = new UMImage(this, "http://wap.clinic.example" + ProjectDetailInfo.getInstance().item.getImage());
        if (type == 1) {
            new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener)
                    .withTitle(ProjectDetailInfo.getInstance().item.getName())//项目简介名称
                    .withTargetUrl("http://wap.clinic.example/wxApp/projectDet.html?id=" + ProjectDetailInfo.getInstance().item.getId())//项目连接
                    .withText(ProjectDetailInfo.getInstance().item.getDescription2())//项目附加信息
                    .withMedia(image)
                    .share();

        } else if (type == 2) {
            new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener)
                    .withTitle(ProjectDetailInfo.getInstance().item.getName())
                    .withTargetUrl("http://wap.clinic.example/wxApp/projectDet.html?id=" + ProjectDetailInfo.getInstance().item.getId())
                    .withText(ProjectDetailInfo.getInstance().item.getDescription2())
                    .withMedia(image)
                    .share();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the share target are forwarded to UMShareAPI so the share SDK can finish
        // and call umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private static final class ViewHolder {
        public TextView textView_evalute, textView_telphone, textView_time;
    }

    /**
     * The negative button cancels the unpaid order and then rebooks through the Handler. The
     * positive button sends that order to payment through the presenter.
     */
    private void showPayOrder(final CheckUnPayInfo checkUnPayInfo) {
        final AlertIOSDialog dialog = new AlertIOSDialog(this).builder();
        dialog.setTitle("温馨提示")
                .setMsg("您已经有一单未支付，是否取消此订单预约新订单")
                .setNegativeButton("重新预约", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // action is set before the request, because the Handler acts on the reply
                        // only while action equals ACTION_DELETE.
                        action = ACTION_DELETE;
                        MyPostRequest.getCancelOrder(MyShareSp.getId(), MyShareSp.getToken(), checkUnPayInfo.orderInfo.getOrder_id(), "", handler);
                    }
                }).setPositiveButton("立即支付", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                getSecondPayOrder(checkUnPayInfo.orderInfo.getOrder_id());
            }
        });
        dialog.show();
    }

    /**
     * Receives the reply to the cancel request started in showPayOrder. The loading dialog is
     * dismissed whatever the message type, but only MyContenValues.SUCCESS is parsed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // msg.obj is turned into the response string by UncodeUtf_8 before logging and JSON
            // parsing.
            String result = UncodeUtf_8.getUncodeValue(msg.obj);
            Debug.i(result);
            Log.e("result", result);
            dismissRequestDialog();
            switch (msg.what) {
                case MyContenValues.SUCCESS:
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.getInt("error_code");
                        // error_code 0 means the cancel succeeded, and booking opens with the
                        // current selection. Any other code shows the text given by
                        // ErrorCodeResult.getCancelOrderResult.
                        if (action == ACTION_DELETE) {
                            if (code == 0) {
                                AppiontInfo projectItem = new AppiontInfo();
                                projectItem.setAddress(ProjectDetailInfo.getInstance().storeInfo.getAddress());
                                projectItem.setId(ProjectDetailInfo.getInstance().item.getId());
                                projectItem.setService_item_id(0);
                                projectItem.setTherapist_id(0);
                                projectItem.setStore_id(ProjectDetailInfo.getInstance().storeInfo.getId());
                                projectItem.setTime(ProjectDetailInfo.getInstance().item.getTime());
                                projectItem.setPrice(price);
                                Debug.i(price + "  price:");
                                projectItem.setName(ProjectDetailInfo.getInstance().item.getName());
                                projectItem.setTechiName(techiName);
                                projectItem.setGrade(chooseGrade);

                                Intent intent = new Intent(ProjectDetailActivity.this, AppiontProjectActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("item", projectItem);
                                bundle.putSerializable("from", from);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {
                                showToast(ErrorCodeResult.getCancelOrderResult(code, ProjectDetailActivity.this));
                            }
                        }


                    } catch (Exception e) {
                        // Parse errors and any other exception in this block are only logged. No
                        // message is shown and the screen stays as it is.
                        Debug.i(e.getMessage().toString());
                    }
                    break;
            }

        }
    };
}
