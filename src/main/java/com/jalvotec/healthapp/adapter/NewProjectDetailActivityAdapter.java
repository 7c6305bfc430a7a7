/*
 * List adapter for the comments nested in a ProjectDetailBean. Each row shows the comment's mobile
 * number, text, formatted time and a labelled name. Rows are inflated once, scaled by AutoUtils
 * and reused through the ViewHolder in their tag.
 */
package com.jalvotec.healthapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.autolayout.utils.AutoUtils;
import com.jalvotec.healthapp.base.MyAdapter;
import com.jalvotec.healthapp.objects.ProjectDetailBean;
import com.jalvotec.healthapp.utils.UtilMillionTime;

import java.util.ArrayList;

public class NewProjectDetailActivityAdapter extends MyAdapter<ProjectDetailBean.ProjectDetailInside.CommentInfo>
{


    public NewProjectDetailActivityAdapter(Context context, ArrayList<ProjectDetailBean.ProjectDetailInside.CommentInfo> infos)
    {
        super(context, infos);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder;


        if (convertView == null)
        {
            convertView = View.inflate(getContext(), R.layout.item_evalute, null);
            viewHolder = new ViewHolder();
            viewHolder.textView_telphone = (TextView) convertView.findViewById(R.id.textview_item_project_telphone);
            viewHolder.textView_evalute = (TextView) convertView.findViewById(R.id.textview_item_project_evalute);
            viewHolder.textView_time = (TextView) convertView.findViewById(R.id.textview_item_project_time);
            viewHolder.textView_name = (TextView) convertView.findViewById(R.id.textview_item_name_evalute);
            convertView.setTag(viewHolder);

            // Runs only on a fresh inflate, so each row view is scaled once and recycled rows keep
            // their scaled sizes.
            AutoUtils.autoSize(convertView);
        } else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ProjectDetailBean.ProjectDetailInside.CommentInfo evaluetInfo = getInfos().get(position);
        viewHolder.textView_telphone.setText(evaluetInfo.getUser_mobile());
        viewHolder.textView_evalute.setText(evaluetInfo.getContent());
        // creatTime is turned into display text by UtilMillionTime.getTimeTens.
        viewHolder.textView_time.setText(UtilMillionTime.getTimeTens(evaluetInfo.getCreatTime()));
        // The name shown comes from getName on the comment, after a fixed label prefix.
        viewHolder.textView_name.setText("服务技师：" + evaluetInfo.getName());

        return convertView;
    }

    /**
     * Holds the four TextViews of a comment row, matched by id in the item_evalute layout that
     * ProjectDetailActivityAdapter also inflates.
     */
    private class ViewHolder
    {
        public TextView textView_telphone;

        public TextView textView_evalute;

        public TextView textView_time;
        public TextView textView_name;
    }
}
