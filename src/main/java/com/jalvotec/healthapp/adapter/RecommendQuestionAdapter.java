/*
 * Binds RecommendQuestion.Recommend items to rows of item_question_recommend and recycles row
 * views through a ViewHolder kept in the view tag. Each row shows the count, the mobile number,
 * the formatted creation time and the content, then up to three images. The image strip is hidden
 * when all three image fields are empty. Otherwise each slot either loads its image through
 * ImageLoader or becomes INVISIBLE. isEmpty is called on each image field directly, so a null
 * field throws instead of being treated as empty.
 */
package com.jalvotec.healthapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.autolayout.AutoLinearLayout;
import com.jalvotec.healthapp.base.MyAdapter;
import com.jalvotec.healthapp.objects.RecommendQuestion;
import com.jalvotec.healthapp.utils.DisplayOptionUtils;
import com.jalvotec.healthapp.utils.UtilMillionTime;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RecommendQuestionAdapter extends MyAdapter<RecommendQuestion.Recommend> {


    public RecommendQuestionAdapter(Context context, List<RecommendQuestion.Recommend> infos) {
        super(context, infos);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up only for a newly inflated row. A recycled row reuses the holder from
        // its tag, so every visibility below is set again on each bind.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.item_question_recommend, null);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content_recommend);
            holder.tv_mobile = (TextView) convertView.findViewById(R.id.tv_tel_recommend);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time_recommend);
            holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num_recommend);
            holder.al_frame = (AutoLinearLayout) convertView.findViewById(R.id.layout_question_image);
            holder.iv_one = (ImageView) convertView.findViewById(R.id.image_question_one);
            holder.iv_two = (ImageView) convertView.findViewById(R.id.image_question_two);
            holder.iv_three = (ImageView) convertView.findViewById(R.id.image_question_three);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RecommendQuestion.Recommend bean = (RecommendQuestion.Recommend) getItem(position);
        // Appending "" turns the count into a String. Passing the int straight to setText would
        // treat it as a string resource id.
        holder.tv_num.setText(bean.getCount() + "");
        holder.tv_mobile.setText(bean.getMobile());
        holder.tv_time.setText(UtilMillionTime.getTimeFormat(bean.getCreateTime()));
        holder.tv_content.setText(bean.getContent());
        // Only when all three images are empty does the strip go GONE and take no space. With one
        // image out of three, the strip stays visible and the other two slots become INVISIBLE.
        if (bean.getImage1().isEmpty() && bean.getImage2().isEmpty() && bean.getImage3().isEmpty()) {
            holder.al_frame.setVisibility(View.GONE);
        } else {
            holder.al_frame.setVisibility(View.VISIBLE);
            if (! bean.getImage1().isEmpty()) {
                // The slot is made visible on each bind, because a recycled row may have hidden it
                // for an earlier item.
                holder.iv_one.setVisibility(View.VISIBLE);
                // The item holds a relative path, which is appended to the fixed host prefix to
                // form the full address to load.
                String path_one = "http://wap.healthapp.example" + bean.getImage1();
                // The full path is stored on the ImageView as its tag before the load starts.
                holder.iv_one.setTag(path_one);
                if (path_one.equals(holder.iv_one.getTag().toString())) {
                    ImageLoader.getInstance().displayImage(path_one, holder.iv_one,
                            DisplayOptionUtils.getImageOption(0));
                }
            } else {
                // INVISIBLE keeps the slot's space in the layout, so the slots that do show images
                // keep their positions instead of shifting together.
                holder.iv_one.setVisibility(View.INVISIBLE);
            }
            if (! bean.getImage2().isEmpty()) {
                holder.iv_two.setVisibility(View.VISIBLE);
                String path_two = "http://wap.healthapp.example" + bean.getImage2();
                holder.iv_two.setTag(path_two);
                if (path_two.equals(holder.iv_two.getTag().toString())) {
                    ImageLoader.getInstance().displayImage(path_two, holder.iv_two,
                            DisplayOptionUtils.getImageOption(0));
                } else {
                    ImageLoader.getInstance().displayImage(holder.iv_two.getTag().toString(), holder.iv_two,
                            DisplayOptionUtils.getImageOption(0));
                }
            } else {
                holder.iv_two.setVisibility(View.INVISIBLE);
            }
            if (! bean.getImage3().isEmpty()) {
                holder.iv_three.setVisibility(View.VISIBLE);
                String path_three = "http://wap.healthapp.example" + bean.getImage3();
                holder.iv_three.setTag(path_three);
                if (path_three.equals(holder.iv_three.getTag().toString())) {
                    ImageLoader.getInstance().displayImage(path_three, holder.iv_three,
                            DisplayOptionUtils.getImageOption(0));
                } else {
                    ImageLoader.getInstance().displayImage(holder.iv_three.getTag().toString(), holder.iv_three,
                            DisplayOptionUtils.getImageOption(0));
                }
            } else {
                holder.iv_three.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }

    /**
     * Created once per inflated row and reused through the view tag while the row is recycled.
     */
    private class ViewHolder {
        TextView tv_num;
        TextView tv_mobile;
        TextView tv_time;
        TextView tv_content;
        ImageView iv_one;
        ImageView iv_two;
        ImageView iv_three;
        AutoLinearLayout al_frame;
    }
}
