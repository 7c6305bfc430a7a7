/*
 * Shows one recommended question passed in the launching intent under "bean": its phone number,
 * time, text, answer count and up to three images, plus the replies the presenter fetches. Replies
 * can carry voice clips. The adapter reports taps on them to onItemClick, which drives the static
 * MediaManage player and switches the tapped row's background between a frame animation and a
 * still image. preView remembers the last tapped voice view, so a second tap on it pauses or
 * resumes, while a tap on another row stops the old clip and starts the new one. The lifecycle
 * methods pause, resume and release that shared player, and tapping a question image opens
 * ShowImageViewActivity.
 */
package com.jalvotec.healthapp.action;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.action.IListener.IRecommendQuestionDetailListener;
import com.jalvotec.healthapp.action.presenter.RecommendQuestionDetailPresenter;
import com.jalvotec.healthapp.adapter.RecommendDetailAdapter;
import com.jalvotec.healthapp.autolayout.AutoLinearLayout;
import com.jalvotec.healthapp.base.BActivity;
import com.jalvotec.healthapp.objects.RecommendDetail;
import com.jalvotec.healthapp.objects.RecommendQuestion;
import com.jalvotec.healthapp.tool.Debug;
import com.jalvotec.healthapp.tool.MediaManage;
import com.jalvotec.healthapp.utils.DisplayOptionUtils;
import com.jalvotec.healthapp.utils.UtilMillionTime;
import com.jalvotec.healthapp.utils.UtilViewItemHeight;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐问题对应的回复
 */
public class RecommendQuestionDetailActivity extends BActivity implements View.OnClickListener, RecommendDetailAdapter.OnVoiceClickListener, IRecommendQuestionDetailListener {

    /**
     * Animation view of the clip last tapped; onItemClick compares it by identity to tell a toggle
     * apart from a switch to another clip.
     */
    private View preView;   //保存了前一个view对象
    /**
     * Set in onPause and read in onResume, so only a clip that was actually playing is resumed.
     */
    private boolean playingAtPause; // whether onPause stopped a sound that was playing
    private List<RecommendDetail> infos;
    private RecommendDetailAdapter mAdapter;

    private RecommendQuestionDetailPresenter presenter;
    private RecommendQuestion.Recommend bean;


    private ListView xListView;
    private TextView tv_content;
    private TextView tv_count;
    private TextView tv_mobile;
    private TextView tv_time;

    private AutoLinearLayout al_frame;
    private ImageView iv_one;
    private ImageView iv_two;
    private ImageView iv_three;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_question_detail);
        // May be null when the extra is missing; initViews runs first and skips the detail request
        // in that case, and then the activity finishes.
        bean = (RecommendQuestion.Recommend) getIntent().getSerializableExtra("bean");
        initViews();
        if (bean == null) {
            finish();
        } else {
            Debug.i(bean.toString());
            tv_mobile.setText(bean.getMobile());
            tv_time.setText(UtilMillionTime.getTimeTens(bean.getCreateTime()));
            tv_content.setText(bean.getContent());
            // A count of 0 shows the no-reply text; otherwise, for example, 3 is shown inside the
            // parentheses.
            if (bean.getCount() == 0) {
                tv_count.setText("暂无回复");
            } else {
                tv_count.setText("回答数 (" + bean.getCount() + ")");
            }

            // 初始化发问的图片
            if (bean.getImage1().isEmpty() && bean.getImage2().isEmpty() && bean.getImage3().isEmpty()) {
                al_frame.setVisibility(View.GONE);
            } else {
                al_frame.setVisibility(View.VISIBLE);
                if (!bean.getImage1().isEmpty()) {
                    iv_one.setVisibility(View.VISIBLE);
                    // The server path is joined to a fixed host prefix, and the full URL is also
                    // stored as the view's tag because OntouchImageView reads it back to open the
                    // large view.
                    String path_one = "http://wap.clinic.example" + bean.getImage1();
                    iv_one.setTag(path_one);
                    ImageLoader.getInstance().displayImage(
                            path_one,
                            iv_one,
                            DisplayOptionUtils.getImageOption(0));
                } else {
                    // INVISIBLE rather than GONE, so the empty slot still takes up its space in
                    // the frame.
                    iv_one.setVisibility(View.INVISIBLE);
                }
                if (!bean.getImage2().isEmpty()) {
                    iv_two.setVisibility(View.VISIBLE);
                    String path_two = "http://wap.clinic.example" + bean.getImage2();
                    iv_two.setTag(path_two);
                    ImageLoader.getInstance().displayImage(
                            path_two,
                            iv_two,
                            DisplayOptionUtils.getImageOption(0));
                } else {
                    iv_two.setVisibility(View.INVISIBLE);
                }
                if (!bean.getImage3().isEmpty()) {
                    iv_three.setVisibility(View.VISIBLE);
                    String path_three = "http://wap.clinic.example" + bean.getImage3();
                    iv_three.setTag(path_three);
                    ImageLoader.getInstance().displayImage(
                            path_three,
                            iv_three,
                            DisplayOptionUtils.getImageOption(0));
                } else {
                    iv_three.setVisibility(View.INVISIBLE);
                }

            }
        }
    }

    private void initViews() {
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        xListView = (ListView) findViewById(R.id.lv_info_recommend_detail);
        ((TextView) findViewById(R.id.textview_constance_title)).setText("咨询详情");
        tv_count = (TextView) findViewById(R.id.tv_answer_num_recommend_detail);
        tv_content = (TextView) findViewById(R.id.tv_content_recommend_detail);
        tv_mobile = (TextView) findViewById(R.id.tv_tel_recommend_detail);
        tv_time = (TextView) findViewById(R.id.tv_time_recommend_detail);

        al_frame = (AutoLinearLayout) findViewById(R.id.layout_question_image);
        iv_one = (ImageView) findViewById(R.id.image_question_one_detail);
        iv_one.setOnClickListener(this);
        iv_two = (ImageView) findViewById(R.id.image_question_two_detail);
        iv_two.setOnClickListener(this);
        iv_three = (ImageView) findViewById(R.id.image_question_three_detail);
        iv_three.setOnClickListener(this);

        // 初始化Presenter
        presenter = new RecommendQuestionDetailPresenter(this);

        // 初始化Adapter
        infos = new ArrayList<>();
        mAdapter = new RecommendDetailAdapter(this, infos);
        mAdapter.setOnVoiceClickListener(this);
        xListView.setAdapter(mAdapter);

        // 设置接口调用
        if (bean != null) {
            // Requests replies only when a question was passed; the question's id selects the
            // replies that come back in onGetDetail.
            presenter.getDetail(bean.getId());
        }
    }

    /**
     *  点击语音回复：播放、暂停或切换到另一条语音，并同步帧动画
     */
    @Override
    public void onItemClick(String path, RecommendDetailAdapter.ViewHolder holder) {
        Debug.i("onclick");
        // The clip path is joined to the same fixed host as the question images.
        String uri = "http://wap.clinic.example" + path;

        final View currView = holder.v_anim;
        // A tap on the same view toggles between pause and resume without reloading; if the player
        // reports neither playing nor paused, the tap does nothing.
        if (currView == preView) {
            // 如果是当前正在播放的，点击了之后：
            if (MediaManage.isPlay()) {
                // 正在播放，则点击后停止
                stopAnim(currView);
                MediaManage.pause();
            } else if (MediaManage.isPause()) {
                // 正在暂停，则点击后继续播放
                MediaManage.resume();
                playAnim(currView);
            }
        } else {
            // A tap on another row first pauses and releases whatever clip is loaded, then resets
            // the old row's animation before the new clip starts.
            MediaManage.pause();
            MediaManage.release();

            if (preView != null) {
                stopAnim(preView);
            }

            playAnim(currView);
            MediaManage.playSound(
                    RecommendQuestionDetailActivity.this,
                    uri,
                    new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // Uses the captured final view, so completion resets the row that
                            // started this clip even if preView has changed since.
                            stopAnim(currView);
                        }
                    },
                    new MediaManage.MiddleStateListener() {
                        @Override
                        public void showRequest() {
                            showRequestDialog();
                            Debug.i("showRequest diao le mei");
                        }

                        @Override
                        public void disRequest() {
                            dismissRequestDialog();
                        }

                        @Override
                        public void dealError() {
                            // A playback error closes the whole screen, not just the clip.
                            finish();
                        }
                    }
            );

        }
        // Recorded on every tap, so the next tap on this view counts as a toggle.
        preView = currView;
    }

    /**
     * 语音动画开始
     *
     * @param v
     */
    private void playAnim(View v) {
        v.setBackgroundResource(R.drawable.audio_play_anim);
        // The background set just above is an AnimationDrawable, so the cast holds and start()
        // runs its frames.
        AnimationDrawable anim = (AnimationDrawable) v.getBackground();
        anim.start();
    }

    /**
     * 语音动画停止
     */
    private void stopAnim(View v) {
        // Replacing the background drops the running AnimationDrawable, and that is how the
        // animation stops.
        v.setBackgroundResource(R.mipmap.voice_3);
    }


    @Override
    public void onGetDetail(List<RecommendDetail> infos) {

        // Appends without clearing; initViews makes this request once per activity.
        this.infos.addAll(infos);
        mAdapter.notifyDataSetChanged();
        // 动态调整ListView的高度
        UtilViewItemHeight.setListViewHeightBasedOnChildren(xListView);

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
    }

    @Override
    public void onErrorNetWork() {
        error_UnNetWork();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing and resuming with the lifecycle stops sound playing while the screen is hidden; a
        // sound the user paused stays paused.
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
        // Releases the static player so a clip does not keep going after the screen is gone.
        MediaManage.release();
    }


    /**
     * 打开大图查看
     *
     * @param imageView
     */
    private void OntouchImageView(ImageView imageView) {
        Intent intent = new Intent(RecommendQuestionDetailActivity.this,
                ShowImageViewActivity.class);
        Bundle bundle = new Bundle();
        Rect rect = new Rect();
        ImageSize targetSize = new ImageSize(imageView.getWidth(),
                imageView.getHeight());
        // Builds the image loader's memory-cache key from the URL tag and the view's current size
        // and passes it as "cache_key"; the view must already be laid out and tagged.
        String memoryCacheKey = MemoryCacheUtils.generateKey(imageView.getTag()
                .toString(), targetSize);
        intent.putExtra("cache_key", memoryCacheKey);
        // The on-screen rectangle and the scale type go into the intent as "rect" and "scaleType",
        // next to the URL under "image".
        imageView.getGlobalVisibleRect(rect);
        bundle.putString("image", imageView.getTag().toString());
        intent.putExtra("scaleType", imageView.getScaleType());
        intent.putExtra("rect", rect);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Only the three question images register this listener, in initViews.
        switch (v.getId()) {
            case R.id.image_question_one_detail:
                OntouchImageView(iv_one);
                break;
            case R.id.image_question_two_detail:
                OntouchImageView(iv_two);
                break;
            case R.id.image_question_three_detail:
                OntouchImageView(iv_three);
                break;
            default:
                break;
        }
    }
}
