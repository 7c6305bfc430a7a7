/*
 * Grid adapter for picked images that adds a trailing add-picture tile until three images are
 * present.
 */
package com.jalvotec.healthapp.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.base.MyAdapter;
import com.jalvotec.healthapp.dialog.AlertIOSDialog;
import com.jalvotec.healthapp.objects.ImageItemBean;

import java.util.ArrayList;

public class HealthConsultAdapter extends MyAdapter<ImageItemBean>
{

	public HealthConsultAdapter(Context context, ArrayList<ImageItemBean> infos)
	{
		super(context, infos);
	}

	@Override
	public int getCount()
	{
		// Below three images one extra cell holds the add tile, e.g. 2 images give 3 cells; at
		// exactly 3 images the tile is dropped and 3 cells remain.
		return getInfos().size() != 3 ? getInfos().size() + 1 : 3;
	}

	AlertIOSDialog dialog;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ImageView iv_pic = null;
		if (convertView == null)
		{
			convertView = getInflater().inflate(R.layout.item_grid_select, null);
			iv_pic = (ImageView) convertView.findViewById(R.id.iv_item_gd_select_pic);
			// The tag holds the ImageView itself, so recycled cells skip findViewById.
			convertView.setTag(iv_pic);
		} else
		{
			iv_pic = (ImageView) convertView.getTag();
		}

		// The position just past the last image is the add tile.
		if (position == getInfos().size())
		{
			iv_pic.setImageBitmap(BitmapFactory
					.decodeResource(getContext().getResources(), R.drawable.icon_addpic_unfocused));
			if (position == 3)
			{
				iv_pic.setVisibility(View.GONE);
			}
		} else
		{
			iv_pic.setImageBitmap(getInfos().get(position).getBitmap());
		}

		
		return convertView;
	}
}
