/*
 * Shows a page-by-page list of orders fetched with the stored user id and token, using pull to
 * refresh and pull to load more. onRefresh and onLoadMore set page and type and then call
 * getValue, which posts the request. The reply arrives in handler, which parses it with Gson and
 * either replaces or extends list. MyAdapter draws from that same list object. Tapping a row opens
 * the order detail screen, and each row's button goes through IntentToView to a technician or
 * project detail screen. The first request is sent from onCreate.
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
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.action.OrderDetailActivity;
import com.jalvotec.healthapp.action.ProjectDetailActivity;
import com.jalvotec.healthapp.action.TechnicianDetailActivity;
import com.jalvotec.healthapp.base.BaseFragment;
import com.jalvotec.healthapp.constances.MyContenValues;
import com.jalvotec.healthapp.database.MyShareSp;
import com.jalvotec.healthapp.dialog.AlertIOSDialog;
import com.jalvotec.healthapp.https.MyPostRequest;
import com.jalvotec.healthapp.myview.XListView;
import com.jalvotec.healthapp.objects.OrderInfo;
import com.jalvotec.healthapp.objects.ShopInstrduceInfo;
import com.jalvotec.healthapp.objects.TechinicObject;
import com.jalvotec.healthapp.tool.Debug;
import com.jalvotec.healthapp.utils.DisplayOptionUtils;
import com.jalvotec.healthapp.utils.ErrorCodeResult;
import com.jalvotec.healthapp.utils.LeveUtis;
import com.jalvotec.healthapp.utils.StringFormatUtil;
import com.jalvotec.healthapp.utils.UncodeUtf_8;
import com.jalvotec.healthapp.utils.UtilMillionTime;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Registers itself as the list's refresh and load-more listener, so the list view calls onRefresh
 * and onLoadMore directly.
 */
public class FragmentFinish extends BaseFragment implements XListView.IXListViewListener {

    private XListView xListView;
    private MyAdapter myAdapter;
    /**
     * Server page to request, starting at 1. onRefresh resets it, and onLoadMore derives it from
     * how many orders are already held.
     */
    private int page = 1;
    /**
     * Mode of the pending request: 4114 (set by onRefresh) makes the reply replace list, and 4112
     * (set by onLoadMore) makes it append. It is read when a reply arrives, so it reflects the
     * most recently sent request.
     */
    private int type = 4114;

    /**
     * Picture shown instead of rows while no orders are held; MyAdapter.notifyDataSetChanged
     * toggles it.
     */
    private ImageView iv_noorder;

    /**
     * Orders currently shown. MyAdapter keeps this same object, so a change made in handler
     * appears after a single notifyDataSetChanged.
     */
    private List<OrderInfo> list = new ArrayList<OrderInfo>();

    /**
     * Receives the order-list reply posted by MyPostRequest, with the payload in msg.obj and the
     * outcome kind in msg.what.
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
            Log.e("result", result);
            // Both pull indicators are stopped before the reply kind is checked, so success,
            // network failure and request failure all end the spinner.
            stopAnitmtion();
            switch (msg.what) {
                case MyContenValues.SUCCESS:
                    try {
                        JSONObject json = new JSONObject(result);
                        // A missing error_code or data key, or malformed JSON, throws into the
                        // catch below and leaves list as it was.
                        int code = json.getInt("error_code");
                        if (code == 0) {
                            Gson gson = new Gson();
                            List<OrderInfo> orderInfos = gson.fromJson(json.getJSONArray("data").toString(), new TypeToken<List<OrderInfo>>() {
                            }.getType());
                            // Pages hold ten orders. A full page means more may follow, so
                            // load-more stays on; a reply of 0 to 9 orders marks the last page.
                            if (orderInfos.size() == 10) {
                                xListView.setPullLoadEnable(true);
                            } else {
                                xListView.setPullLoadEnable(false);
                            }

                            // On refresh, an empty reply still clears list, so old orders vanish
                            // and the empty picture appears. For example, a refresh returning 0
                            // orders leaves 0 rows and shows a toast.
                            if (type == 4114) {
                                if (orderInfos.size() == 0) {
                                    list.clear();
                                    showCustomToast(getString(R.string.loading_finsh));
                                } else {
                                    list.clear();
                                    list.addAll(orderInfos);
                                }
                            } else if (type == 4112) {
                                // Load-more appends to what is held; for example, 10 held plus a
                                // second page of 4 gives 14 rows.
                                list.addAll(orderInfos);
                            }

                            myAdapter.notifyDataSetChanged();
                        } else {
                            // A nonzero code is turned into a message for the toast, and list is
                            // kept unchanged.
                            FragmentFinish.this.showCustomToast(ErrorCodeResult.getOrderListResult(code, getActivity()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case MyContenValues.ERROR_UNNETWORK:
                    FragmentFinish.this.error_UnNetWork();
                    break;
                case MyContenValues.ERROR:
                    FragmentFinish.this.error_Request();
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
        View view = inflater.inflate(R.layout.view_listview_status, null);

        xListView = (XListView) view.findViewById(R.id.listview_shop_data);
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        xListView.setXListViewListener(this);

        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position runs one ahead of the adapter index, so position - 1 selects
                // the order; for example, tapping position 3 opens the order at index 2.
                OrderInfo orderInfo = (OrderInfo) myAdapter.getItem(position - 1);
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", orderInfo.getId());
                bundle.putInt("service_item_id", orderInfo.getService_item_id());
                bundle.putInt("therapist_id", orderInfo.getTherapist_id());
                bundle.putSerializable("info", orderInfo);
                // The detail screen receives the order both as separate ids and as the whole
                // serialized OrderInfo, together with a fixed type of 2.
                bundle.putInt("type", 2);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        iv_noorder = (ImageView) view.findViewById(R.id.imageview_order_icon);

        myAdapter = new MyAdapter(list);
        xListView.setAdapter(myAdapter);
        // With these flags, image loading is paused during a fling but keeps running during a slow
        // touch scroll.
        xListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first page is requested here, before onCreateView has built the list view.
        onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing list here also empties the adapter's data, since both hold the same object.
        list.clear();
        stopAnitmtion();
        Debug.i("FragmentFinish is onDestroy");
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1 in replace mode.
        page = 1;
        type = 4114;
        getValue();
    }

    @Override
    public void onLoadMore() {
        // With nothing held there is nothing to continue, so load-more is switched off and no
        // request is sent.
        if (list.size() == 0) {
            stopAnitmtion();
            showCustomToast(getString(R.string.no_data));
            xListView.setPullLoadEnable(false);
        } else if (list.size() % 10 != 0) {
            showCustomToast(getString(R.string.loading_finish));
            stopAnitmtion();
            xListView.setPullLoadEnable(false);
        } else {
            // For a full multiple of ten, the next page follows the held ones; for example, 20
            // orders gives page 3.
            page = list.size() / 10 + 1;
            type = 4112;
            getValue();
        }
    }

    private void getValue() {
        // Sends the stored user id and token, a fixed argument 2 and the current page; the reply
        // is delivered to handler.
        MyPostRequest.getOrderAllList(MyShareSp.getId(), MyShareSp.getToken(), 2, page, handler);
    }

    /**
     * 停止动画
     */
    private void stopAnitmtion() {
        // Called on every reply and on the load-more branches that send nothing, so both
        // indicators end even when no request is made.
        xListView.stopLoadMore();
        xListView.stopRefresh();
    }

    /**
     * Caches a row's child views in that row's tag, so recycled rows skip findViewById.
     */
    private final class ViewHolder {
        // 护士名称
        public TextView textView_doctor;
        public TextView tv_grade;
        public Button button_cancel;
        public Button button_evalute;
        public TextView textView_order_status;
        public TextView textView_order_timeinfo;

        public TextView textView_order_time;
        // 服务项目
        public TextView textView_service_project;
        // 服务份数
        public TextView textView_copies;
        // 服务时间
        public TextView textView_servicetime;

        public ImageView imageView_icon;

    }

    /**
     * Draws every order as a row in one fixed style, reading the fragment's list.
     */
    private class MyAdapter extends BaseAdapter {

        private List<OrderInfo> list = new ArrayList<OrderInfo>();
        private LayoutInflater inflater;

        public MyAdapter(List<OrderInfo> mlist) {
            // The inflater is only taken while the fragment is attached; getView needs it to build
            // new rows.
            if (FragmentFinish.this.isAdded()) {
                inflater = FragmentFinish.this.getActivity().getLayoutInflater();
            }
            list.clear();
            // After this assignment, the adapter and the fragment share one list object.
            this.list = mlist;
        }

        @Override
        public void notifyDataSetChanged() {
            // Besides refreshing the rows, this shows the empty picture when no orders are held
            // and hides it otherwise.
            super.notifyDataSetChanged();
            if (list.size() == 0) {
                iv_noorder.setVisibility(View.VISIBLE);
            } else {
                iv_noorder.setVisibility(View.GONE);
            }
        }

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
            // A row is inflated only when no recycled view is offered; otherwise its holder is
            // read back from the tag.
            if (convertView == null) {
                if (inflater == null) {
                    return null;
                }
                convertView = inflater.inflate(R.layout.item_view_running, null);
                viewHolder = new ViewHolder();
                viewHolder.textView_order_time = (TextView) convertView.findViewById(R.id.textview_item_order_time);
                viewHolder.textView_order_status = (TextView) convertView.findViewById(R.id.textview_item_order_status);
                viewHolder.textView_service_project = (TextView) convertView.findViewById(R.id.textview_order_item_serviceproject);
                viewHolder.textView_copies = (TextView) convertView.findViewById(R.id.textview_order_item_copies);
                viewHolder.textView_doctor = (TextView) convertView.findViewById(R.id.textview_order_item_doctor);
                viewHolder.textView_servicetime = (TextView) convertView.findViewById(R.id.textview_order_item_servicetime);
                viewHolder.imageView_icon = (ImageView) convertView.findViewById(R.id.imageview_order_icon);
                viewHolder.textView_order_timeinfo = (TextView) convertView.findViewById(R.id.textview_item_order_alert);
                viewHolder.button_cancel = (Button) convertView.findViewById(R.id.textview_item_order_cancel);
                viewHolder.button_evalute = (Button) convertView.findViewById(R.id.textview_item_order_submit);
                viewHolder.tv_grade = (TextView) convertView.findViewById(R.id.textview_order_item_doctor_grade);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final OrderInfo orderInfo = list.get(position);
            // Both the creation time and the service time are formatted by
            // UtilMillionTime.getTimeTens.
            viewHolder.textView_order_time.setText(UtilMillionTime.getTimeTens(orderInfo.getCreateTime()));
            viewHolder.textView_order_status.setText(getString(R.string.pay_finsih));
            viewHolder.textView_service_project.setText(orderInfo.getService_item_name());
            viewHolder.textView_copies.setText(String.valueOf(orderInfo.getService_item_number()));
            viewHolder.textView_doctor.setText(orderInfo.getTherapist_name());

            viewHolder.tv_grade.setText(LeveUtis.getLever(orderInfo.getTherapist_grade(), getActivity()));

            viewHolder.textView_servicetime.setText(UtilMillionTime.getTimeTens(orderInfo.getServeTime()));
            // The price is passed as text through StringFormatUtil.getZeroValue before being
            // combined with the service duration.
            viewHolder.textView_order_timeinfo.setText(UtilMillionTime.getTimeAndMin(StringFormatUtil.getZeroValue("" + orderInfo.getService_item_price()), orderInfo.getService_item_time(), getActivity()));
            // The source decides both the picture and the button target. Source 1 uses the
            // therapist icon and opens technician details; source 2 uses the service item image
            // and opens project details.
            if (orderInfo.getTherapist_source() == 1) {
                final String path = "http://wap.healthservice.example" + orderInfo.getTherapist_icon();
                // The tag records the path this image view was last bound to, before the loader is
                // asked to show it.
                viewHolder.imageView_icon.setTag(path);
                Log.e("path", path);
                if (viewHolder.imageView_icon.getTag().toString().equals(path)) {
                    ImageLoader.getInstance().displayImage(path, viewHolder.imageView_icon, DisplayOptionUtils.getImageOption(20));
                }
                viewHolder.button_evalute.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentToView(orderInfo, 1);
                    }
                });
            } else if (orderInfo.getTherapist_source() == 2) {
                final String path = "http://wap.healthservice.example" + orderInfo.getService_item_image();
                viewHolder.imageView_icon.setTag(path);
                Log.e("path", path);
                if (viewHolder.imageView_icon.getTag().toString().equals(path)) {
                    ImageLoader.getInstance().displayImage(path, viewHolder.imageView_icon, DisplayOptionUtils.getImageOption(20));
                }
                viewHolder.button_evalute.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentToView(orderInfo, 2);
                    }
                });
            }
            // Every row is drawn the same way whatever the order: the status text and cancel
            // button are hidden, and the other button is shown as a rebook button. These values
            // are set on every bind because rows are recycled.
            viewHolder.textView_order_status.setVisibility(View.INVISIBLE);
            viewHolder.button_evalute.setVisibility(View.VISIBLE);
            viewHolder.button_cancel.setVisibility(View.INVISIBLE);
            viewHolder.button_evalute.setBackgroundResource(R.drawable.button_stolid);
            viewHolder.button_evalute.setText(getString(R.string.again_yuyue));
            // Resources are read only while attached, since getResources needs a host activity.
            if (isAdded()) {
                viewHolder.button_evalute.setTextColor(FragmentFinish.this.getResources().getColor(R.color.textcolor_drack));
            }
            return convertView;
        }
    }

    /**
     * Shows a one-button alert that dismisses itself when pressed; IntentToView uses it for orders
     * whose show_flag is 0.
     */
    private void showDialog() {
        final AlertIOSDialog dialog = new AlertIOSDialog(getActivity()).builder();
        dialog.setMsg("该技师不能在线上预约").setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Opens the detail screen for the order's technician (type 1) or service item (type 2). When
     * show_flag is 0, only the alert appears instead.
     */
    private void IntentToView(OrderInfo orderInfo, int type) {
        if (orderInfo.getShow_flag() == 0) {
            showDialog();
        } else {
            ShopInstrduceInfo instrduceInfo = new ShopInstrduceInfo();
            // The project item carries only the service item id. It is built for both types but
            // sent only for type 2.
            ShopInstrduceInfo.ProjectItem projectItem = instrduceInfo.new ProjectItem();
            projectItem.setId(orderInfo.getService_item_id());
            if (type == 1) {
                Intent intent = new Intent(getActivity(), TechnicianDetailActivity.class);
                Bundle bundle = new Bundle();
                TechinicObject techinicObject = new TechinicObject();
                // Only the therapist id is set on the object passed to the technician screen.
                TechinicObject.LatestOrderTherapist latestOrderTherapist = techinicObject.new LatestOrderTherapist();
                latestOrderTherapist.setId(orderInfo.getTherapist_id());
                bundle.putSerializable("techin", latestOrderTherapist);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (type == 2) {
                Intent intent = new Intent(getActivity(), ProjectDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("project", projectItem);
                // Project details are opened with from 2, shop_id 0 and an empty name.
                bundle.putInt("from", 2);
                bundle.putInt("shop_id", 0);
                bundle.putString("name", "");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }
}
