/*
 * List adapter that shows each EvaluetInfo review as a row with mobile number, review text,
 * formatted time and labelled therapist name. It uses the same item_evalute layout and ViewHolder
 * pattern as the ProjectDetailBean comment adapter. It differs only in its item type and in taking
 * the name from getTherapist_name.
 */
package com.jalvotec.healthapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.autolayout.utils.AutoUtils;
import com.jalvotec.healthapp.base.MyAdapter;
import com.jalvotec.healthapp.objects.EvaluetInfo;
import com.jalvotec.healthapp.utils.UtilMillionTime;

import java.util.ArrayList;

public class ProjectDetailActivityAdapter extends MyAdapter<EvaluetInfo>
{

	public ProjectDetailActivityAdapter(Context context, ArrayList<EvaluetInfo> infos)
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

			// Applied once on a fresh inflate; reused rows already hold the scaled sizes.
			AutoUtils.autoSize(convertView);
		} else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		EvaluetInfo evaluetInfo = getInfos().get(position);
		viewHolder.textView_telphone.setText(evaluetInfo.getUser_mobile());
		viewHolder.textView_evalute.setText(evaluetInfo.getContent());
		// Time text comes from UtilMillionTime.getTimeTens applied to getCreatTime.
		viewHolder.textView_time.setText(UtilMillionTime.getTimeTens(evaluetInfo.getCreatTime()));
		viewHolder.textView_name.setText("服务技师：" + evaluetInfo.getTherapist_name());

		return convertView;
	}

	/**
	 * Row views cached in the tag, so getView binds recycled rows without findViewById.
	 */
	private class ViewHolder
	{
		public TextView textView_telphone;

		public TextView textView_evalute;

		public TextView textView_time;
		public TextView textView_name;
	}
}
