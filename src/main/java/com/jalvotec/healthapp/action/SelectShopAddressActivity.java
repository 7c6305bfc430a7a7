/*
 * Lets the user pick an institution from a paged, pull-to-refresh list and returns its address and
 * id to the caller. onCreate fixes the coordinates once, reads the project id from the extras,
 * builds the list and then creates the presenter. onResume clears the list and refreshes, so every
 * return to the screen reloads page 1. Requests go through getAddressList with the current page,
 * and worktype tells onGetAddressSuccess whether a reply replaces the list or extends it.
 */
package com.jalvotec.healthapp.action;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.action.IListener.ISelectShopAddressListener;
import com.jalvotec.healthapp.action.presenter.SelectShopAddressPresenter;
import com.jalvotec.healthapp.adapter.SelectShopAddressAdapter;
import com.jalvotec.healthapp.base.BActivity;
import com.jalvotec.healthapp.database.LocationDB;
import com.jalvotec.healthapp.myview.XListView;
import com.jalvotec.healthapp.objects.ShopInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;

/**
 * 选择机构
 */
public class SelectShopAddressActivity extends BActivity implements View.OnClickListener, XListView.IXListViewListener, ISelectShopAddressListener {
    private ImageView imageView_back;
    private XListView xListView;
    private SelectShopAddressAdapter mAdapter;

    private SelectShopAddressPresenter presenter;

    /**
     * Stay 0 when neither the map client nor LocationDB has a position; both values are sent with
     * every request.
     */
    private double longitude = 0;
    private double latitude = 0;
    private AMapLocationClient locationClient = null;

    private int project_id = 0;

    private ArrayList<ShopInfo> list = new ArrayList<>();
    private ImageView iv_noinfo;
    private TextView textView_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_shop_address);

        locationClient = new AMapLocationClient(getApplicationContext());
        // Coordinates come from the map client's last known fix, or else from LocationDB, whose X
        // is used as longitude and Y as latitude; a stored Y with an X of 0 sets only latitude.
        AMapLocation mapLocation = locationClient.getLastKnownLocation();
        if (mapLocation != null) {
            longitude = mapLocation.getLongitude();
            latitude = mapLocation.getLatitude();
        } else if (LocationDB.getLocationX() != 0) {
            longitude = LocationDB.getLocationX();
            latitude = LocationDB.getLocationY();
        } else if (LocationDB.getLocationY() != 0) {
            latitude = LocationDB.getLocationY();
        }

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Missing extras leave project_id at 0.
                project_id = bundle.getInt("item_id");
            }
        }

        initView();

        // Created after initView but before onResume, which calls onRefresh and so needs the
        // presenter.
        presenter = new SelectShopAddressPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing here empties the screen before the page-1 reply arrives; that reply then
        // replaces the list anyway.
        list.clear();
        mAdapter.notifyDataSetChanged();
        page = 1;
        onRefresh();
    }

    private void initView() {

        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        iv_noinfo = ((ImageView) findViewById(R.id.imageview_norder));
        textView_title = ((TextView) findViewById(R.id.textview_constance_title));
        textView_title.setText(getString(R.string.title_select_address));
        imageView_back = (ImageView) findViewById(R.id.imageview_constance_left);
        imageView_back.setOnClickListener(this);

        mAdapter = new SelectShopAddressAdapter(SelectShopAddressActivity.this, list);
        xListView = ((XListView) findViewById(R.id.listview_shop_data));

        // 滚动时不加载图片
        xListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter index is the click position minus one; for example, position 1
                // selects list element 0.
                ShopInfo shopInfo = (ShopInfo) mAdapter.getItem(position - 1);
                Bundle bundle = new Bundle();
                bundle.putString("address", shopInfo.getAddress());
                bundle.putInt("shop_id", shopInfo.getId());
                // The extras are added to the launching intent, which is handed back with
                // RESULT_OK.
                SelectShopAddressActivity.this.setResult(RESULT_OK, getIntent().putExtras(bundle));
                finish();
            }
        });
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(this);
        xListView.setAdapter(mAdapter);

    }

    private void getAddressList() {
        presenter.getAddress(this.getString(R.string.nanjing),
                page,
                longitude,
                latitude,
                project_id);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageview_constance_left:
                finish();
                break;
        }
    }

    private void stopAnmation() {
        dismissLoading();
        xListView.stopRefresh();
        xListView.stopLoadMore();
    }

    /**
     * Holds 0 until the first refresh; onGetAddressSuccess treats 0 like REFUSH and replaces the
     * list.
     */
    private int worktype = 0;
    /**
     * Two distinct markers, one for append replies (LOADING) and one for replace replies (REFUSH).
     */
    private static final int LOADING = 4128;
    private static final int REFUSH = 4129;
    private int page = 1; // 操作的页码

    @Override
    public void onRefresh() {
        page = 1;
        worktype = REFUSH;
        getAddressList();
    }

    @Override
    public void onLoadMore() {
        // Assumes ten rows per page: an empty list has nothing to extend, a count not divisible by
        // ten means the last page was short, and 20 rows, for example, requests page 3.
        if (list.size() == 0) {
            stopAnmation();
            showToast(R.string.no_data);
        } else if (list.size() % 10 != 0) {
            stopAnmation();
            xListView.setPullLoadEnable(false);
            showToast(R.string.loading_finish);
        } else {
            page = list.size() / 10 + 1;
            worktype = LOADING;
            getAddressList();
        }
    }

    // start机构信息操作
    @Override
    public void onGetAddressSuccess(ArrayList<ShopInfo> infos) {
        // An empty reply leaves the list untouched, even on refresh, and shows the no-data image.
        if (infos.size() == 0) {
            showToast(R.string.no_data);
            iv_noinfo.setVisibility(View.VISIBLE);
        } else {
            iv_noinfo.setVisibility(View.INVISIBLE);

            // A short page turns load-more off, while exactly ten rows keeps it on.
            if (infos.size() != 10) {
                xListView.setPullLoadEnable(false);
            } else {
                xListView.setPullLoadEnable(true);
            }

            if (worktype == REFUSH || worktype == 0) {
                list.clear();
                list.addAll(infos);
            } else if (worktype == LOADING) {
                list.addAll(infos);
            }
            mAdapter.notifyDataSetChanged();
        }
    }
    // end

    @Override
    public void onToast(String result) {
        // The result text is ignored, and the same fixed string resource is always shown.
        showToast(R.string.code_modify_telphone_error_UNMUTCH);
    }

    @Override
    public void showLoading() {
        showRequestDialog();
    }

    @Override
    public void dismissLoading() {
        dismissRequestDialog();
        // Stops both pull animations together with the dialog.
        xListView.stopRefresh();
        xListView.stopLoadMore();
    }

    @Override
    public void onError() {
        error_Request();
    }

    @Override
    public void onErrorNetWork() {
        error_UnNetWork();
    }
}
