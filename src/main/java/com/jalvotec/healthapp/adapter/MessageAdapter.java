/*
 * List adapter that binds each MessageInfo's title, content and creation time into a row, with the
 * time formatted by UtilMillionTime.getTimeQuestion. Every text goes through TextViewUtils.setText
 * rather than TextView.setText.
 */
package com.jalvotec.healthapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.base.MyAdapter;
import com.jalvotec.healthapp.objects.MessageInfo;
import com.jalvotec.healthapp.utils.TextViewUtils;
import com.jalvotec.healthapp.utils.UtilMillionTime;

import java.util.ArrayList;

public class MessageAdapter extends MyAdapter<MessageInfo>
{

	public MessageAdapter(Context context, ArrayList<MessageInfo> infos)
	{
		super(context, infos);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;

		if (convertView == null)
		{
			// Inflated with a null root, so root attributes of the layout that need a parent are
			// not applied.
			convertView = getInflater().inflate(R.layout.item_message, null);
			holder = new ViewHolder();
			holder.textView_title = (TextView) convertView.findViewById(R.id.text_msg_title);
			holder.textView_content = (TextView) convertView.findViewById(R.id.text_msg_content);
			holder.textView_time = (TextView) convertView.findViewById(R.id.text_msg_time);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		// The cast assumes getItem yields the MessageInfo at this position.
		MessageInfo info = (MessageInfo) getItem(position);
		TextViewUtils.setText(holder.textView_title, info.getTitle());
		TextViewUtils.setText(holder.textView_content, info.getContent());
		TextViewUtils.setText(holder.textView_time,UtilMillionTime.getTimeQuestion(info.getCreateTime()));
		return convertView;
	}

	/**
	 * Holds the row's three TextViews, stored in the row's tag on first inflate and read back when
	 * a row is recycled.
	 */
	private final class ViewHolder
	{
		public TextView textView_title;
		public TextView textView_content;
		public TextView textView_time;
	}
}
