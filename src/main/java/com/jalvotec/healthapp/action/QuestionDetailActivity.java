/*
 * Shows one question and its replies. It reads a QuestionObject and an int "from" out of the
 * launching intent's extras, then requests page 1 of the question detail. The reply fills the
 * header (time, status, text, up to three images) and the reply list. Further pages of replies
 * load when the BottomScrollView reports the bottom. Every server reply arrives on one Handler,
 * which chooses how to parse it from the shared field function, set just before each request.
 * Voice replies play through the static MediaManage player, whose playback follows the activity
 * lifecycle and the row last clicked (preView).
 */
package com.jalvotec.healthapp.action;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.autolayout.AutoRelativeLayout;
import com.jalvotec.healthapp.base.BActivity;
import com.jalvotec.healthapp.constances.MyContenValues;
import com.jalvotec.healthapp.database.MyShareSp;
import com.jalvotec.healthapp.dialog.AlertIOSDialog;
import com.jalvotec.healthapp.https.MyPostRequest;
import com.jalvotec.healthapp.myview.BottomScrollView;
import com.jalvotec.healthapp.myview.ScrollViewAdapterTextView;
import com.jalvotec.healthapp.myview.XListView;
import com.jalvotec.healthapp.objects.QuestionDetailInfo;
import com.jalvotec.healthapp.objects.QuestionObject;
import com.jalvotec.healthapp.objects.QuestionReponse;
import com.jalvotec.healthapp.tool.Debug;
import com.jalvotec.healthapp.tool.MediaManage;
import com.jalvotec.healthapp.tool.ScreenUtils;
import com.jalvotec.healthapp.utils.DisplayOptionUtils;
import com.jalvotec.healthapp.utils.ErrorCodeResult;
import com.jalvotec.healthapp.utils.LeveUtis;
import com.jalvotec.healthapp.utils.QuestionStatusUtilx;
import com.jalvotec.healthapp.utils.TextViewUtils;
import com.jalvotec.healthapp.utils.UncodeUtf_8;
import com.jalvotec.healthapp.utils.UtilMillionTime;
import com.jalvotec.healthapp.utils.UtilViewItemHeight;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Receives load-more callbacks, clicks on the back arrow and the three question images, and
 * scroll-to-bottom events from the BottomScrollView that holds the header and the list.
 */
public class QuestionDetailActivity extends BActivity implements XListView.IXListViewListener, View.OnClickListener, BottomScrollView.OnScrollToBottomListener {

    private TextView textView_title, textView_time, textView_status, textView_content, textView_count;
    private ImageView imageView, imageView_one, imageView_two, imageView_three;
    private LinearLayout layout;
    private ListView listView;
    private BottomScrollView scrollView;
    private QuestionObject questionObject;


    /**
     * In the shown code this is only ever set to ACTION_LOADING, and the handler appends a
     * FUNCTION_LIST page only while it holds that value.
     */
    private int action = 0;
    /**
     * Names the request in flight; the handler reads it when any reply arrives, so it must match
     * the request sent most recently.
     */
    private int function = 0;
    /**
     * 1-based page number sent with each detail request; onLoadMore derives it from how many
     * replies are already listed.
     */
    private int page = 1;
    private static final int ACTION_LOADING = 8224;
    private static final int ACTION_REFUSH = 8225;
    private static final int FUNCTION_LIST = 769;
    private static final int FUNCTION_INDEX = 770;
    private static final int FUNCTION_BEST = 771;
    private MyAdapter adapter;
    /**
     * The same instance is handed to MyAdapter, which keeps the reference, so addAll followed by
     * notifyDataSetChanged is enough to show new rows.
     */
    private List<QuestionReponse> list = new ArrayList<>();
    /**
     * True from onLoadMore until stopAnimation runs, so repeated bottom-of-scroll events do not
     * start overlapping page requests.
     */
    private boolean isLoad = false;

    /**
     * Taken from the "from" extra; getView uses the values 0, 1 and 2 to decide whether each row
     * shows the best-answer action or a label.
     */
    private int from = 0;

    /**
     * The animation view of the voice row clicked last; a click on the same view toggles pause and
     * resume instead of starting a new sound.
     */
    private View preView;
    private boolean playingAtPause; // whether onPause stopped a sound that was playing

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_question_detail);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (!bundle.isEmpty()) {
                questionObject = (QuestionObject) bundle.getSerializable("item");
                from = bundle.getInt("from");
            }
        }
        // initView must run first because the request's reply writes into the views and the
        // adapter it creates; questionObject must be non-null by then, since its id is sent.
        initView();
        getDetailQuesiton();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback follows the activity lifecycle: it pauses when the screen is paused, resumes
        // when it returns (unless the user had paused it), and is released when the screen is destroyed.
        playingAtPause = MediaManage.isPlay();
        MediaManage.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (playingAtPause) {
            MediaManage.resume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MediaManage.release();
    }

    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        textView_title = (TextView) findViewById(R.id.textview_constance_title);
        TextViewUtils.setText(textView_title, getString(R.string.title_question_detail));

        imageView = (ImageView) findViewById(R.id.imageview_constance_left);
        imageView.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.listview_question);

        textView_time = (TextView) findViewById(R.id.text_question_time);
        textView_status = (TextView) findViewById(R.id.text_question_satatus);
        textView_content = (TextView) findViewById(R.id.text_question_context);
        textView_count = (TextView) findViewById(R.id.button_question_nuber);
        // The count button is never shown on this screen.
        textView_count.setVisibility(View.GONE);

        layout = (LinearLayout) findViewById(R.id.layout_question_image);
        imageView_one = (ImageView) findViewById(R.id.image_question_one);
        imageView_one.setOnClickListener(this);
        imageView_two = (ImageView) findViewById(R.id.image_question_two);
        imageView_two.setOnClickListener(this);
        imageView_three = (ImageView) findViewById(R.id.image_question_three);
        imageView_three.setOnClickListener(this);
        scrollView = (BottomScrollView) findViewById(R.id.scroll_question);
        // Reaching the bottom of this scroll view is the only trigger for loading further reply
        // pages.
        scrollView.setOnScrollToBottomLintener(this);

        // The adapter receives the activity's list itself, not a copy.
        adapter = new MyAdapter(list);
        listView.setAdapter(adapter);
        // Keeps the list, which sits inside the scroll view, from taking focus.
        listView.setFocusable(false);

    }

    /**
     * 第一条问题
     */
    private void initData(QuestionReponse.QuestionContext questionContext) {
        // Fills the header from the consult part of the detail reply; getImage1..3 must be
        // non-null, since isEmpty is called on each of them.
        TextViewUtils.setText(textView_time, UtilMillionTime.getTimeTens(questionContext.getCreateTime()));
        TextViewUtils.setText(textView_status, QuestionStatusUtilx.getStatus(questionContext.getStatus(), this));
        TextViewUtils.setText(textView_content, questionContext.getContent());

        // The image row appears if at least one image path is non-empty; absent images become
        // INVISIBLE, not GONE, so the others keep their slots.
        if (!questionContext.getImage1().isEmpty() || !questionContext.getImage2().isEmpty() || !questionContext.getImage3().isEmpty()) {
            layout.setVisibility(View.VISIBLE);
            if (!questionContext.getImage1().isEmpty()) {
                imageView_one.setVisibility(View.VISIBLE);
                // The server sends a relative path, and the fixed host is prefixed to it.
                String path = "http://wap.health.example" + questionContext.getImage1();
                // The tag holds the full URL, which OntouchImageView later reads to build the
                // memory-cache key and to pass to the viewer.
                imageView_one.setTag(path);
                if (path.equals(imageView_one.getTag().toString())) {
                    ImageLoader.getInstance().displayImage(path, imageView_one, DisplayOptionUtils.getImageOption(0));
                } else {
                    ImageLoader.getInstance().displayImage(imageView_one.getTag().toString(), imageView_one, DisplayOptionUtils.getImageOption(0));
                }
            } else {
                imageView_one.setVisibility(View.INVISIBLE);
            }
            if (!questionContext.getImage2().isEmpty()) {
                imageView_two.setVisibility(View.VISIBLE);
                String path = "http://wap.health.example" + questionContext.getImage2();
                imageView_two.setTag(path);
                if (path.equals(imageView_two.getTag().toString())) {
                    ImageLoader.getInstance().displayImage(path, imageView_two, DisplayOptionUtils.getImageOption(0));
                } else {
                    ImageLoader.getInstance().displayImage(imageView_two.getTag().toString(), imageView_two, DisplayOptionUtils.getImageOption(0));
                }
            } else {
                imageView_two.setVisibility(View.INVISIBLE);
            }
            if (!questionContext.getImage3().isEmpty()) {
                imageView_three.setVisibility(View.VISIBLE);
                String path = "http://wap.health.example" + questionContext.getImage3();
                imageView_three.setTag(path);
                if (path.equals(imageView_three.getTag().toString())) {
                    ImageLoader.getInstance().displayImage(path, imageView_three, DisplayOptionUtils.getImageOption(0));
                } else {
                    ImageLoader.getInstance().displayImage(imageView_three.getTag().toString(), imageView_three, DisplayOptionUtils.getImageOption(0));
                }
            } else {
                imageView_three.setVisibility(View.INVISIBLE);
            }
        } else {
            // With no images at all, the row is removed from the layout entirely.
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * 获取第一条信息
     */
    private void getDetailQuesiton() {
        showRequestDialog();
        // FUNCTION_INDEX makes the handler parse the reply as the full detail: header plus the
        // first replies.
        function = FUNCTION_INDEX;
        page = 1;
        MyPostRequest.getQuestionDetail(MyShareSp.getId(), MyShareSp.getToken(), questionObject.getId(), page, handler);
    }

    /**
     * 获取回复评论列表
     */
    private void getResponseList() {
        dismissRequestDialog();
        // Sends the same request as the first load but with the page chosen by onLoadMore; because
        // function is FUNCTION_LIST, the handler reads only the responses array.
        MyPostRequest.getQuestionDetail(MyShareSp.getId(), MyShareSp.getToken(), questionObject.getId(), page, handler);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The left title image closes the screen, just as rl_back does.
            case R.id.imageview_constance_left:
                finish();
                break;
            case R.id.image_question_one:
                OntouchImageView(imageView_one);
                break;
            case R.id.image_question_two:
                OntouchImageView(imageView_two);
                break;
            case R.id.image_question_three:
                OntouchImageView(imageView_three);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // isLoad is set before branching; the short branches clear it at once through
        // stopAnimation, while the request branch keeps it set until the handler runs.
        isLoad = true;
        action = ACTION_LOADING;
        function = FUNCTION_LIST;
        // Pages are treated as five replies each. With 10 replies listed, 10 % 5 == 0, so page 10
        // / 5 + 1 = 3 is requested. With 7 replies, the last page came back short, so nothing more
        // is fetched. With none, a no-data toast is shown.
        if (list.size() == 0) {
            showToast(getString(R.string.no_data));
            stopAnimation();
        } else if (list.size() % 5 != 0) {
            stopAnimation();
        } else {
            page = list.size() / 5 + 1;
            getResponseList();
        }
    }

    private void stopAnimation() {
        // Called on every handler message, errors included, so the load guard and the progress
        // dialog are always reset.
        isLoad = false;
        dismissRequestDialog();
    }

    @Override
    public void onScrollBottomListener(boolean isBottom) {
        // Ignores bottom events while a page request is still pending.
        if (isBottom && !isLoad) {
            onLoadMore();
        }
    }

    @Override
    public void onScrollCheckChangeListener(int scrollX, int scrollY) {

    }

    /**
     * Created on the main thread with the activity's fields, so replies are handled on the UI
     * thread and can touch views directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Converts msg.obj to text before the switch, so error messages go through this
            // conversion too.
            String result = UncodeUtf_8.getUncodeValue(msg.obj);
            stopAnimation();
            Debug.i(result);
            switch (msg.what) {
                case MyContenValues.SUCCESS:
                    try {
                        JSONObject json = new JSONObject(result);
                        // An error_code of 0 means success; a missing key throws, and the
                        // exception is caught below and only printed.
                        int code = json.getInt("error_code");
                        if (function == FUNCTION_INDEX) {
                            if (code == 0) {
                                Gson gson = new Gson();
                                QuestionDetailInfo questionDetailInfo = gson.fromJson(json.getJSONObject("data").toString(), new TypeToken<QuestionDetailInfo>() {
                                }.getType());
                                // The parsed detail is also kept in a static field, visible to
                                // other code in the same process.
                                QuestionDetailInfo.questionDetailInfo = questionDetailInfo;
                                initData(questionDetailInfo.consult);
                                Log.e("result", questionDetailInfo.responses.size() + "");
                                // Replies are appended, not replaced, to the list shared with the
                                // adapter.
                                list.addAll(questionDetailInfo.responses);
                                adapter.notifyDataSetChanged();
                                // A ListView inside a ScrollView needs its height set from its
                                // children after each change, or it shows only part of its rows.
                                UtilViewItemHeight.setListViewHeightBasedOnChildren(listView);
                            } else {
                                showToast(ErrorCodeResult.getQuestionListResult(code, QuestionDetailActivity.this));
                            }
                        } else if (function == FUNCTION_LIST) {
                            if (code == 0) {
                                Gson gson = new Gson();
                                // For later pages only data.responses is parsed; the consult
                                // header is left as it is.
                                List<QuestionReponse> reponseList = gson.fromJson(json.getJSONObject("data").getJSONArray("responses").toString(), new TypeToken<List<QuestionReponse>>() {
                                }.getType());
                                if (action == ACTION_LOADING) {
                                    // An empty page means no more replies; it still goes through
                                    // addAll, which adds nothing.
                                    if (reponseList.isEmpty()) {
                                        showToast(getString(R.string.loading_finish));
                                    }
                                    list.addAll(reponseList);
                                }
                                adapter.notifyDataSetChanged();
                                UtilViewItemHeight.setListViewHeightBasedOnChildren(listView);
                            } else {
                                showToast(ErrorCodeResult.getQuestionListResult(code, QuestionDetailActivity.this));
                            }
                        } else if (function == FUNCTION_BEST) {
                            // On success the message is shown and the screen closes; on failure it
                            // stays open with the message for that code.
                            if (code == 0) {
                                showToast(ErrorCodeResult.getBestResult(code, QuestionDetailActivity.this));
                                finish();
                            } else {
                                showToast(ErrorCodeResult.getBestResult(code, QuestionDetailActivity.this));
                            }
                        }
                    } catch (Exception e) {
                        // Parse failures leave the list and header unchanged.
                        e.printStackTrace();
                    }
                    break;
                case MyContenValues.ERROR_UNNETWORK:
                    error_UnNetWork();
                    break;
                case MyContenValues.ERROR:
                    error_Request();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds rows from the list shared with the activity; the constructor's clear() runs on the
     * field's own fresh empty list before the field is pointed at the caller's list, so the
     * caller's data is kept.
     */
    private class MyAdapter extends BaseAdapter {
        private List<QuestionReponse> list = new ArrayList<>();
        private LayoutInflater inflater = getLayoutInflater();

        public MyAdapter(List<QuestionReponse> reponseList) {
            list.clear();
            list = reponseList;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // Rows are recycled: a new row is inflated only when none is offered, and its
            // looked-up children are kept in a ViewHolder stored as the view's tag.
            if (view == null) {
                view = inflater.inflate(R.layout.item_quesiton_detail, null);
                viewHolder = new ViewHolder();
                viewHolder.textView_type = (TextView) view.findViewById(R.id.text_questtion_type);
                viewHolder.imageView = (ImageView) view.findViewById(R.id.image_question_detail_icon);
                viewHolder.textView_name = (TextView) view.findViewById(R.id.text_question_detail_name);
                viewHolder.textView_grade = (TextView) view.findViewById(R.id.text_question_detail_grade);
                viewHolder.textView_time = (TextView) view.findViewById(R.id.text_question_detail_time);
                viewHolder.textView_aggre = (TextView) view.findViewById(R.id.text_question_detail_agress);
                viewHolder.textView_content = (ScrollViewAdapterTextView) view.findViewById(R.id.text_question_detail_content);
                viewHolder.textView_status = (TextView) view.findViewById(R.id.text_question_detail_status);
                viewHolder.rl_blur_voice = (AutoRelativeLayout) view.findViewById(R.id.rl_blur_voice);
                viewHolder.fl_recorder = (FrameLayout) view.findViewById(R.id.recorder_length);
                viewHolder.v_anim = view.findViewById(R.id.recorder_anim);
                viewHolder.tv_time_recorder = (TextView) view.findViewById(R.id.recorder_time);

                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            final QuestionReponse reponse = list.get(i);
            TextViewUtils.setText(viewHolder.textView_name, reponse.getName());
            TextViewUtils.setText(viewHolder.textView_grade, LeveUtis.getLever(reponse.getGrade(), QuestionDetailActivity.this));
            TextViewUtils.setText(viewHolder.textView_time, UtilMillionTime.getTimeTens(reponse.getCreateTime()));
            TextViewUtils.setText(viewHolder.textView_aggre, reponse.getAccepted_count() + getString(R.string.frequency));

            // Type 2 is a voice reply: the voice block replaces the text view, and content holds
            // the audio path rather than text.
            if (reponse.getType() == 2) {         //语音
                viewHolder.rl_blur_voice.setVisibility(View.VISIBLE);
                viewHolder.textView_content.setVisibility(View.GONE);
                ViewGroup.LayoutParams lp = viewHolder.fl_recorder.getLayoutParams();
                // The bar's width comes from the reply's duration through ScreenUtils, so longer
                // recordings draw wider bars.
                lp.width = ScreenUtils.getRecorderWidth(reponse.getStime());
                viewHolder.fl_recorder.setLayoutParams(lp);
                // The duration is rounded for display, for example 3.6 becomes 4 and shows as 4".
                viewHolder.tv_time_recorder.setText(Math.round(reponse.getStime()) + "\"");

                // A final copy lets the click listener reach this row's views.
                final ViewHolder holder = viewHolder;
                viewHolder.fl_recorder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String uri = "http://wap.health.example" + reponse.getContent();

                        final View currView = holder.v_anim;
                        // Same view as the last click: pause if playing, resume if paused; if
                        // MediaManage reports neither state, the click does nothing.
                        if (currView == preView) {
                            if (MediaManage.isPlay()) {
                                stopAnim(currView);
                                MediaManage.pause();
                            } else if (MediaManage.isPause()) {
                                MediaManage.resume();
                                playAnim(currView);
                            }

                        } else {
                            // A different row: the current sound is stopped and released, and the
                            // previous row's icon reset, before the new sound starts.
                            MediaManage.pause();
                            MediaManage.release();

                            if (preView != null) {
                                stopAnim(preView);
                            }
                            playAnim(currView);

                            MediaManage.playSound(QuestionDetailActivity.this, uri,
                                    new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mp) {
                                            // When the sound ends, the icon of the row that
                                            // started it goes back to the still image.
                                            stopAnim(currView);
                                        }
                                    }, new MediaManage.MiddleStateListener() {

                                        @Override
                                        public void showRequest() {
                                            showRequestDialog();
                                        }

                                        @Override
                                        public void disRequest() {
                                            dismissRequestDialog();
                                        }

                                        @Override
                                        public void dealError() {
                                            // A playback error closes the whole screen.
                                            finish();
                                        }
                                    });
                        }
                        // Because row views are recycled, preView identifies a row view, not a
                        // particular reply.
                        preView = currView;
                    }
                });

            } else {
                viewHolder.rl_blur_voice.setVisibility(View.GONE);
                viewHolder.textView_content.setVisibility(View.VISIBLE);
                TextViewUtils.setText(viewHolder.textView_content, reponse.getContent());
            }
            // from 0 shows the best-answer action on every row. from 1 labels row 0 best answer,
            // row 1 other, and hides the label elsewhere. from 2 labels only row 0. Any other
            // value leaves visibility as the recycled row had it.
            if (from == 0) {
                viewHolder.textView_status.setVisibility(View.VISIBLE);
                viewHolder.textView_type.setVisibility(View.GONE);
            } else if (from == 1) {
                viewHolder.textView_status.setVisibility(View.GONE);
                viewHolder.textView_type.setVisibility(View.VISIBLE);
                if (i == 0) {
                    TextViewUtils.setText(viewHolder.textView_type, getString(R.string.best_answer));
                } else if (i == 1) {
                    TextViewUtils.setText(viewHolder.textView_type, getString(R.string.other));
                } else {
                    viewHolder.textView_type.setVisibility(View.GONE);
                }
            } else if (from == 2) {
                viewHolder.textView_status.setVisibility(View.GONE);
                if (i == 0) {
                    viewHolder.textView_type.setVisibility(View.VISIBLE);
                    TextViewUtils.setText(viewHolder.textView_type, getString(R.string.ans_all_));
                } else {
                    viewHolder.textView_type.setVisibility(View.GONE);
                }
            }
            String path = "http://wap.health.example" + reponse.getIcon();
            viewHolder.imageView.setTag(path);
            // Both branches load the tagged URL; the first is taken only when the icon path is
            // non-empty.
            if (!reponse.getIcon().isEmpty() && path.equals(viewHolder.imageView.getTag().toString())) {
                ImageLoader.getInstance().displayImage(path, viewHolder.imageView, DisplayOptionUtils.getImageOption(360));
            } else {
                ImageLoader.getInstance().displayImage(viewHolder.imageView.getTag().toString(), viewHolder.imageView, DisplayOptionUtils.getImageOption(360));
            }
            // The listener is set in every mode, but the status view is visible, and so clickable,
            // only when from is 0.
            viewHolder.textView_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setBestAnswer(reponse);
                }
            });
            return view;
        }
    }

    /**
     * Static, so it holds no reference to the activity; one instance per inflated row.
     */
    private static final class ViewHolder {
        public TextView textView_name;
        public TextView textView_grade;
        public TextView textView_time;
        public TextView textView_aggre;
        public TextView textView_type;
        public TextView textView_status;
        public ImageView imageView;
        public ScrollViewAdapterTextView textView_content;

        public AutoRelativeLayout rl_blur_voice;
        public View v_anim;
        public TextView tv_time_recorder;
        public FrameLayout fl_recorder;
    }

    private void playAnim(View anim) {
        // The cast to AnimationDrawable requires audio_play_anim to be an animation-list drawable;
        // start is needed for it to run.
        anim.setBackgroundResource(R.drawable.audio_play_anim);
        AnimationDrawable animationDrawable = (AnimationDrawable) anim.getBackground();
        animationDrawable.start();
    }

    private void stopAnim(View anim) {
        // Replacing the background with the still image ends the visible animation.
        anim.setBackgroundResource(R.mipmap.voice_3);
    }

    /**
     * 设置最佳回答
     */
    private void setBestAnswer(final QuestionReponse reponse) {
        // Asks for confirmation before marking the reply as best; nothing is sent on cancel.
        final AlertIOSDialog dialog = new AlertIOSDialog(QuestionDetailActivity.this).builder();
        dialog.setTitle("提示").setMsg(getString(R.string.best_ans)).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        }).setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // function changes only on confirm, so the handler parses the reply in its
                // FUNCTION_BEST branch while a cancel leaves the previous value in place.
                function = FUNCTION_BEST;
                dialog.dismiss();
                showRequestDialog();
                MyPostRequest.getSetBestAnswer(MyShareSp.getId(), MyShareSp.getToken(), reponse.getId(), handler);
            }
        }).setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 点击放大图片
     */
    private void OntouchImageView(ImageView imageView) {
        // Opens the full-screen viewer for a question image, passing its URL, cache key, on-screen
        // bounds and scale type.
        Intent intent = new Intent(this, ShowImageViewActivity.class);
        Bundle bundle = new Bundle();
        Rect rect = new Rect();
        ImageSize targetSize = new ImageSize(imageView.getWidth(), imageView.getHeight());
        // ImageLoader keys memory-cache entries by URL plus target size, so the key is built from
        // the tag URL and this view's current size, letting the viewer find the bitmap already
        // decoded here.
        String memoryCacheKey = MemoryCacheUtils.generateKey(imageView.getTag().toString(), targetSize);

        intent.putExtra("cache_key", memoryCacheKey);
        // The view's visible bounds in the root view's coordinates, sent as "rect".
        imageView.getGlobalVisibleRect(rect);
        bundle.putString("image", imageView.getTag().toString());
        intent.putExtra("scaleType", imageView.getScaleType());
        intent.putExtra("rect", rect);

        intent.putExtras(bundle);
        startActivity(intent);
    }

}
