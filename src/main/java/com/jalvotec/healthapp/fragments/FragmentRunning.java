/*
 * Shows orders fetched with the stored id and token in a pull-to-refresh, load-more list of ten
 * per page, and lets each row open its detail, cancel the order, pay for it or review it.
 * onRefresh and onLoadMore choose the page and whether results replace or extend the list, then
 * getValue posts the request. Every reply passes through replyAs, which records the request kind
 * in funtion before handing the message to the shared handler. That handler parses the JSON reply
 * and then updates the list shared with MyAdapter, refreshes after a cancel, or opens the payment
 * screen. MyAdapter binds each OrderInfo into a recycled row and picks the status text and action
 * button from the order status.
 */
package com.jalvotec.healthapp.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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
import com.jalvotec.healthapp.action.NewEvaluteActivity;
import com.jalvotec.healthapp.action.OrderDetailActivity;
import com.jalvotec.healthapp.action.PayOffActivity;
import com.jalvotec.healthapp.base.BaseFragment;
import com.jalvotec.healthapp.constances.MyContenValues;
import com.jalvotec.healthapp.database.MyShareSp;
import com.jalvotec.healthapp.dialog.AlertIOSDialog;
import com.jalvotec.healthapp.https.MyPostRequest;
import com.jalvotec.healthapp.myview.XListView;
import com.jalvotec.healthapp.objects.OrderInfo;
import com.jalvotec.healthapp.tool.Debug;
import com.jalvotec.healthapp.utils.DisplayOptionUtils;
import com.jalvotec.healthapp.utils.ErrorCodeResult;
import com.jalvotec.healthapp.utils.LeveUtis;
import com.jalvotec.healthapp.utils.OrderStatusUtils;
import com.jalvotec.healthapp.utils.StringFormatUtil;
import com.jalvotec.healthapp.utils.UncodeUtf_8;
import com.jalvotec.healthapp.utils.UtilMillionTime;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FragmentRunning extends BaseFragment implements XListView.IXListViewListener {

    /**
     * Created in onCreateView; the handler and stopAnitmtion use it, so replies are expected only
     * after the view exists.
     */
    private XListView xListView;

    private MyAdapter myAdapter;

    /**
     * Empty-state image, hidden by MyAdapter.notifyDataSetChanged whenever the list holds at least
     * one order.
     */
    private ImageView iv_noorder;

    /**
     * One-based page number sent with the list request; onRefresh resets it to 1 and onLoadMore
     * derives it from the list size.
     */
    private int page = 1;

    /**
     * How the next list reply is applied: 0x1012 (set by onRefresh) replaces the list, 0x1010 (set
     * by onLoadMore) appends to it.
     */
    private int type = 0x1012;

    /**
     * The same list object is handed to MyAdapter, so adding to or clearing it here changes the
     * rows once notifyDataSetChanged runs.
     */
    private List<OrderInfo> list = new ArrayList<>();

    /**
     * Which request the reply in hand answers; the handler branches on it to read error_code and
     * data the right way.
     */
    private int funtion = 0x0202;

    private static final int FUNCTION_LISTVIEW = 0x0202;// 设置listview

    private static final int FUNCTION_DELETE = 0x0203;// 删除订单返回

    private static final int FUNCTION_PAY = 0x0204;// 待付款状态

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Debug.i("onCreateView");
        View view = getActivity().getLayoutInflater().inflate(R.layout.view_listview_status, null);
        xListView = (XListView) view.findViewById(R.id.listview_shop_data);
        iv_noorder = (ImageView) view.findViewById(R.id.imageview_order_icon);
        xListView.setPullRefreshEnable(true); //设置下拉刷新
        xListView.setPullLoadEnable(true); //设置上拉加载
        xListView.setXListViewListener(this); //设置事件
        // Universal Image Loader pauses image loads while the list is scrolled or flung, so row
        // images are fetched only once scrolling stops.
        xListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(),
                true, true));
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is shifted down by one before indexing the adapter, so row
                // position 1 reads list item 0.
                OrderInfo orderInfo = (OrderInfo) myAdapter.getItem(position - 1);
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", orderInfo.getId());
                bundle.putInt("service_item_id", orderInfo.getService_item_id());
                bundle.putInt("therapist_id", orderInfo.getTherapist_id());
                bundle.putInt("type", 1);
                bundle.putSerializable("info", orderInfo);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        myAdapter = new MyAdapter(list);
        xListView.setAdapter(myAdapter);
        return view;
    }

    /**
     * These base-class hooks stay empty; views are built in onCreateView and the first load starts
     * in onCreate.
     */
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
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Debug.i("onCreate");
        page = 1;
        // Sends the first page request as soon as the fragment is created; its reply is applied to
        // the list through handler.
        onRefresh();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Debug.i("onActivityCreated");
    }

    @Override
    public void onResume() {
        super.onResume();
        Debug.i("onResume");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Emptying the shared list also empties the adapter, and stopping the animations leaves no
        // refresh or load indicator running.
        list.clear();
        stopAnitmtion();
    }

    /**
     * 网络请求结果处理
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply that comes after the fragment has left its activity is dropped.
            if (!isAdded()) {
                return;
            }
            // The reply object is turned into a string, which is logged and then parsed as JSON
            // for error_code.
            String result = UncodeUtf_8.getUncodeValue(msg.obj);
            Log.e("result", result);
            // Any reply, success or failure, ends the refresh or load-more indicator before the
            // result is handled.
            stopAnitmtion();
            switch (msg.what) {
                case MyContenValues.SUCCESS:
                    try {
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt("error_code");
                        // One handler serves every request; replyAs sets funtion to the request
                        // each reply answers.
                        if (funtion == FUNCTION_LISTVIEW) {
                            if (code == 0) {
                                Gson gson = new Gson();
                                List<OrderInfo> orderInfos = gson.fromJson(json.getJSONArray("data").toString(),
                                        new TypeToken<List<OrderInfo>>() {
                                        }.getType());
                                // Only a full page of ten keeps load-more enabled. For example, a
                                // page of 7 disables it because no further page can follow.
                                if (orderInfos.size() != 10) {
                                    xListView.setPullLoadEnable(false);
                                } else {
                                    xListView.setPullLoadEnable(true);
                                }
                                if (type == 0x1012) {
                                    // An empty refresh still clears the old rows, so the
                                    // empty-state image shows, and a toast says loading is
                                    // finished.
                                    if (orderInfos.size() == 0) {
                                        list.clear();
                                        showCustomToast(getString(R.string.loading_finsh));
                                    } else {
                                        list.clear();
                                        list.addAll(orderInfos);
                                    }
                                } else if (type == 0x1010) {
                                    list.addAll(orderInfos);
                                }
                                // Runs the adapter override, which also switches the empty-state
                                // image to match the new size.
                                myAdapter.notifyDataSetChanged();
                            } else {
                                showCustomToast(ErrorCodeResult.getOrderListResult(code, getActivity()));
                            }

                        } else if (funtion == FUNCTION_DELETE) {
                            if (code == 0) {
                                showCustomToast(ErrorCodeResult.getCancelOrderResult(code, getActivity()));
                                // After a successful cancel, the list is fetched again from page 1
                                // so the cancelled order's new state appears.
                                onRefresh();
                            } else {
                                showCustomToast(ErrorCodeResult.getCancelOrderResult(code, getActivity()));
                            }
                        } else if (funtion == FUNCTION_PAY) {
                            if (code == 0) {
                                Intent intent = new Intent(getActivity(), PayOffActivity.class);
                                Bundle bundle = new Bundle();
                                // The whole reply text, not only its data part, is passed to the
                                // payment screen.
                                bundle.putString("json", result);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {
                                showCustomToast(ErrorCodeResult.getSubmitOrderProjectResult(code, getActivity()));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case MyContenValues.ERROR:
                    // Failed request and no-network cases go to the base fragment's own handlers.
                    error_Request();
                    break;
                case MyContenValues.ERROR_UNNETWORK:
                    error_UnNetWork();
                    break;
            }
        }
    };

    @Override
    public void onRefresh() {
        page = 1;
        type = 0x1012;
        getValue();
    }

    @Override
    public void onLoadMore() {
        // With no orders there is nothing to page past, so no request is sent and load-more is
        // switched off.
        if (list.size() == 0) {
            stopAnitmtion();
            showCustomToast(getString(R.string.no_data));
            xListView.setPullLoadEnable(false);
        } else {
            // A size that is not a multiple of ten means the last page came back short, so there
            // is no next page.
            if (list.size() % 10 != 0) {
                showCustomToast(getString(R.string.loading_finish));
                stopAnitmtion();
                xListView.setPullLoadEnable(false);
            } else {
                // Full pages so far decide the next page. For example, 20 orders gives 20 / 10 + 1
                // = 3, and the reply is appended.
                page = list.size() / 10 + 1;
                type = 0x1010;
                getValue();
            }
        }
    }

    /**
     * 数据请求
     */
    private void getValue() {
        // Also set here when the request is sent; replyAs sets it again on arrival, so a later
        // request cannot mislabel this reply.
        funtion = FUNCTION_LISTVIEW;
        MyPostRequest.getOrderAllList(MyShareSp.getId(),
                MyShareSp.getToken(),
                1,
                page,
                replyAs(FUNCTION_LISTVIEW));
    }

    /**
     * A handler for one request: its reply reaches handler read as that request's, whichever was
     * sent last.
     */
    private Handler replyAs(final int kind) {
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Setting funtion just before delegating makes the shared handler read this reply
                // as the kind it was requested as, even if another request overwrote funtion
                // meanwhile.
                funtion = kind;
                // The shared handler's handleMessage runs directly on this thread, so funtion
                // cannot change between the line above and the branch inside.
                handler.handleMessage(msg);
            }
        };
    }

    /**
     * 待付款状态
     */
    private void getPayAgain(int order_id) {
        funtion = FUNCTION_PAY;
        // On success the handler opens PayOffActivity with the reply; on failure it shows the
        // submit-order error text for the code.
        MyPostRequest.getPayAgain(order_id, MyShareSp.getId(), MyShareSp.getToken(), replyAs(FUNCTION_PAY));
    }

    /**
     * Used after every reply and when the list ends, so both pull-down and pull-up indicators
     * close whichever was running.
     */
    private void stopAnitmtion() {
        xListView.stopRefresh();
        xListView.stopLoadMore();
    }


    /**
     * Holds one row's views after a single findViewById pass, so recycled rows are rebound without
     * searching the layout again.
     */
    private final class ViewHolder {
        public TextView textView_order_status;
        public TextView textView_order_time;
        public ImageView imageView_icon;

        public TextView textView_service_project;
        public TextView textView_copies;
        public TextView textView_doctor;
        public TextView textView_servicetime;

        public TextView textView_order_timeinfo;
        public Button button_cancel;
        public Button button_evalute;
        public TextView tv_time;
        public TextView tv_grade;
    }

    /**
     * @desc 取消订单
     */
    private void cancelView(final OrderInfo orderInfo) {
        // The request is sent only from the confirm button; the other button just closes the
        // dialog.
        final AlertIOSDialog dialog = new AlertIOSDialog(getActivity()).builder();
        dialog.setTitle("提示")
                .setMsg("你是否要取消该订单")
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The reply is read as a delete through replyAs, and a success refreshes the list
                // from page 1.
                funtion = FUNCTION_DELETE;
                MyPostRequest.getCancelOrder(MyShareSp.getId(),
                        MyShareSp.getToken(),
                        orderInfo.getId(),
                        "",
                        replyAs(FUNCTION_DELETE)
                );
            }
        });
        dialog.show();
    }

    /**
     * List适配器
     */
    private class MyAdapter extends BaseAdapter {

        private List<OrderInfo> list = new ArrayList<>();

        /**
         * Taken from the activity when the adapter is built, which happens in onCreateView while
         * the fragment is attached.
         */
        private LayoutInflater inflater = getActivity().getLayoutInflater();

        /**
         * The adapter drops its own fresh list and keeps a reference to the fragment's list, so
         * both always see the same orders.
         */
        public MyAdapter(List<OrderInfo> mlist) {
            list.clear();
            this.list = mlist;
        }

        /**
         * @desc 监听数据的变换
         */
        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            // The empty-state image is shown only when the shared list has no orders, and it is
            // hidden otherwise.
            if (list.size() != 0) {
                iv_noorder.setVisibility(View.GONE);
            } else {
                iv_noorder.setVisibility(View.VISIBLE);
            }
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
            ViewHolder viewHolder;
            // A new row is inflated and its views looked up once, then the holder is stored in the
            // tag for reuse.
            if (convertView == null) {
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
                viewHolder.tv_time = (TextView) convertView.findViewById(R.id.textview_item_order_alert_time);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Final so the click listeners below act on the order bound to this row, not whichever
            // order the row shows later.
            final OrderInfo orderInfo = list.get(position); // 用于点击事件的订单bean
            viewHolder.textView_order_time.setText(UtilMillionTime.getTimeTens(orderInfo.getCreateTime())); //订单生成时间
            viewHolder.textView_service_project.setText(orderInfo.getService_item_name()); // 服务项目名称
            viewHolder.textView_copies.setText(String.valueOf(orderInfo.getService_item_number())); //服务项目份数
            viewHolder.textView_doctor.setText(orderInfo.getTherapist_name()); // 服务人员昵称
            viewHolder.tv_grade.setText(LeveUtis.getLever(orderInfo.getTherapist_grade(), getActivity()));
            viewHolder.textView_servicetime.setText(UtilMillionTime.getTimeTens(orderInfo.getServeTime()));
            // The price is shown after the currency string, formatted by
            // StringFormatUtil.getZeroValue; the service time follows in tv_time.
            viewHolder.textView_order_timeinfo.setText(getString(R.string.yuan) + StringFormatUtil.getZeroValue(orderInfo.getService_item_price() + ""));
            viewHolder.tv_time.setText("/" + orderInfo.getService_item_time() + "分钟");
            // Source 1 shows the therapist's icon and source 2 the service item's image, both
            // under the same host; for any other source no image load is started.
            if (orderInfo.getTherapist_source() == 1) {
                String path = "http://wap.clinic-app.example" + orderInfo.getTherapist_icon(); //服务人员头像
                viewHolder.imageView_icon.setTag(path);
                Log.e("path", path);
                if (viewHolder.imageView_icon.getTag().toString().equals(path)) {
                    ImageLoader.getInstance().displayImage(path, viewHolder.imageView_icon, DisplayOptionUtils.getImageOption(20));
                }
            } else if (orderInfo.getTherapist_source() == 2) {
                String path = "http://wap.clinic-app.example" + orderInfo.getService_item_image();//服务项目头像
                viewHolder.imageView_icon.setTag(path);
                Log.e("path", path);
                if (viewHolder.imageView_icon.getTag().toString().equals(path)) {
                    ImageLoader.getInstance().displayImage(path, viewHolder.imageView_icon, DisplayOptionUtils.getImageOption(20));
                }
            }
            // A recycled row may have had the action button hidden by an earlier order, so every
            // view is made visible again before the status decides.
            viewHolder.textView_order_status.setVisibility(View.VISIBLE);
            viewHolder.button_evalute.setVisibility(View.VISIBLE);
            viewHolder.button_cancel.setVisibility(View.VISIBLE);
            // Replaced on every bind so the cancel dialog always gets the order now shown in this
            // row.
            viewHolder.button_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelView(orderInfo);
                }
            });

            // Status 1 means awaiting payment, and the action button starts payment. Status 3
            // means awaiting a review, and the button opens the review screen. Any other status
            // shows its name and no action button.
            if (orderInfo.getStatus() == 1) {
                viewHolder.textView_order_status.setText(getString(R.string.wait_pay));//订单状态
                viewHolder.button_evalute.setText(getString(R.string.go_pay));
                viewHolder.button_evalute.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getPayAgain(orderInfo.getId());
                    }
                });

            } else if (orderInfo.getStatus() == 3) {
                viewHolder.textView_order_status.setText(getString(R.string.wait_evalute));//订单状态
                viewHolder.button_evalute.setText(getString(R.string.wait_evalute));
                viewHolder.button_evalute.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), NewEvaluteActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("info", orderInfo);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            } else {
                // OrderStatusUtils supplies the text for other statuses, and only the cancel
                // button stays.
                viewHolder.textView_order_status.setText(OrderStatusUtils.getOrderStatus(orderInfo.getStatus(), getActivity()));
                viewHolder.button_evalute.setVisibility(View.GONE);
            }
            return convertView;
        }
    }


}
