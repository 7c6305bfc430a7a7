/*
 * Binds RecommendDetail items to rows of item_recommend_detail and reuses recycled row views
 * through a ViewHolder stored as the view tag. Each row shows an avatar, the formatted creation
 * time, the store name, and the name followed by a red grade label. Items of type 2 show a voice
 * bar whose width follows the item's stime, and their text content is hidden. Tapping that bar
 * passes the item's content and the row's ViewHolder to the listener given to
 * setOnVoiceClickListener. The listener is read on each tap, so it can be set or replaced after
 * rows are bound.
 */
package com.jalvotec.healthapp.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.base.MyAdapter;
import com.jalvotec.healthapp.imageviews.RoundImageView;
import com.jalvotec.healthapp.myview.ScrollViewAdapterTextView;
import com.jalvotec.healthapp.objects.RecommendDetail;
import com.jalvotec.healthapp.tool.Debug;
import com.jalvotec.healthapp.tool.ScreenUtils;
import com.jalvotec.healthapp.utils.LeveUtis;
import com.jalvotec.healthapp.utils.UtilMillionTime;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RecommendDetailAdapter extends MyAdapter<RecommendDetail> {
    /**
     * Receives voice-bar taps. It stays null until setOnVoiceClickListener is called, and while it
     * is null taps do nothing.
     */
    public OnVoiceClickListener onClick;

    public void setOnVoiceClickListener(OnVoiceClickListener onClick) {
        this.onClick = onClick;
    }

    public RecommendDetailAdapter(Context context, List<RecommendDetail> infos) {
        super(context, infos);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up only when a new row is inflated. A recycled row gets its holder back
        // from the tag, so every view state set below must be set again on each bind, or values
        // from the previous item stay visible.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.item_recommend_detail, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name_recommend_detail);
            holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address_recommend_detail);
            holder.tv_content = (ScrollViewAdapterTextView) convertView.findViewById(R.id.tv_content_recommend_detail);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time_recommend_detail);
            holder.riv_head = (RoundImageView) convertView.findViewById(R.id.riv_head_recommend_detail);
            holder.rl_blur = (RelativeLayout) convertView.findViewById(R.id.rl_blur_voice);
            holder.v_anim = convertView.findViewById(R.id.recorder_anim);
            holder.fl_voice = (FrameLayout) convertView.findViewById(R.id.recorder_length);
            holder.tv_time_recorder = (TextView) convertView.findViewById(R.id.recorder_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final RecommendDetail bean = (RecommendDetail) getItem(position);
        Debug.i(bean.toString());
        ImageLoader.getInstance().displayImage("http://wap.healthapp.example" + bean.getIcon(), holder.riv_head);
        holder.tv_time.setText(UtilMillionTime.getTimeFormat(bean.getCreateTime()));
        holder.tv_address.setText(bean.getStore_name());
        // Html.fromHtml turns the font tag into red styling, so the row reads "name   ( grade )"
        // with the bracketed part in red.
        holder.tv_name.setText(Html.fromHtml(bean.getName() + "   <font color='red'>" + "( " +
                LeveUtis.getLeverNo(bean.getGrade(), getContext()) + " )</font>"));
        if (bean.getType() == 2) {//语音
            holder.rl_blur.setVisibility(View.VISIBLE);
            final ViewHolder finalHolder = holder;
            ViewGroup.LayoutParams lp = holder.fl_voice.getLayoutParams();
            // ScreenUtils.getRecorderWidth turns the duration into a pixel width, so longer
            // recordings get a wider bar.
            lp.width = ScreenUtils.getRecorderWidth(bean.getStime());
            holder.fl_voice.setLayoutParams(lp);
            // Rounds the duration for display. For example, an stime of 3.6 is shown as 4".
            holder.tv_time_recorder.setText(Math.round(bean.getStime()) + "\"");
            holder.tv_content.setVisibility(View.GONE);
            // The click listener is installed again on each voice bind. A recycled row therefore
            // reports the current item's content, not the content of the item it showed before.
            holder.fl_voice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClick != null) {
                        onClick.onItemClick(bean.getContent(), finalHolder);
                    }
                }
            });
        } else {
            // Hides the voice bar and makes the text visible again, since a voice item bound
            // earlier to this recycled row may have set the text to GONE.
            holder.rl_blur.setVisibility(View.GONE);
            holder.tv_content.setText(bean.getContent());
            holder.tv_content.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Handed to OnVoiceClickListener so the receiver can reach the tapped row's views; v_anim is
     * public so code outside this package can get at the animation view.
     */
    public class ViewHolder {
        TextView tv_name;
        TextView tv_address;
        RoundImageView riv_head;
        TextView tv_time;
        RelativeLayout rl_blur;
        TextView tv_time_recorder;
        public View v_anim;
        FrameLayout fl_voice;
        ScrollViewAdapterTextView tv_content;
    }

    public interface OnVoiceClickListener {
        public void onItemClick(String content, ViewHolder holder);
    }
}
