/*
 * List adapter that shows the store of each ProjectDetailInside entry as a row with image, name,
 * slogan, address and distance. Every value is read from the entry's storeInfo, so that field must
 * be non-null for each item. Rows are inflated once, scaled by AutoUtils and reused through a
 * ViewHolder tag.
 */
package com.jalvotec.healthapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.autolayout.utils.AutoUtils;
import com.jalvotec.healthapp.base.MyAdapter;
import com.jalvotec.healthapp.objects.ProjectDetailBean;
import com.jalvotec.healthapp.utils.DistanceUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ProjectSelectAddressAdapter extends MyAdapter<ProjectDetailBean.ProjectDetailInside>
{

	public ProjectSelectAddressAdapter(Context context, ArrayList<ProjectDetailBean.ProjectDetailInside> infos)
	{
		super(context, infos);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if (convertView == null)
		{
			convertView = getInflater().inflate(R.layout.item_view_shop, null);
			holder = new ViewHolder();
			holder.imageView_icon = (ImageView) convertView.findViewById(R.id.imageview_item_shop);
			holder.textView_name = (TextView) convertView.findViewById(R.id.textview_item_shop_name);
			holder.textview_service_time = (TextView) convertView.findViewById(R.id.textview_item_shop_servicetime);
			holder.textview_address = (TextView) convertView.findViewById(R.id.textview_item_shop_address);
			holder.textview_distance = (TextView) convertView.findViewById(R.id.textview_item_shop_distance);
			convertView.setTag(holder);

			AutoUtils.autoSize(convertView);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		ProjectDetailBean.ProjectDetailInside bean = getInfos().get(position);
		holder.textView_name.setText(bean.storeInfo.getName());
		// The view named for service time is filled with the store's slogan.
		holder.textview_service_time.setText(bean.storeInfo.getSlogan());
		holder.textview_address.setText(bean.storeInfo.getAddress());
		// The raw distance is turned into display text by DistanceUtils.getDisance.
		holder.textview_distance.setText(DistanceUtils.getDisance(bean.storeInfo.getDistance()));

		// The small image path is appended to a fixed base address and loaded by ImageLoader into
		// the icon, so it must be relative to that host.
		ImageLoader.getInstance().displayImage("http://wap.clinic.example"+bean.storeInfo.getSmallImage(), holder.imageView_icon);

		return convertView;
	}

	/**
	 * The five child views of one store row, found once and kept in the row's tag.
	 */
	private class ViewHolder
	{
		ImageView imageView_icon;
		TextView textView_name;
		TextView textview_service_time;
		TextView textview_address;
		TextView textview_distance;
	}

}
