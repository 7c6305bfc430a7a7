/*
 * Grid adapter that shows each IndexProject as an icon, name, price text and duration text.
 * Inflated cells are reused through a ViewHolder kept in the view tag.
 */
package com.jalvotec.healthapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.base.MyAdapter;
import com.jalvotec.healthapp.objects.IndexProject;
import com.jalvotec.healthapp.utils.StringFormatUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class IndexActivityGridAdapter extends MyAdapter<IndexProject> {
    public IndexActivityGridAdapter(Context context, ArrayList<IndexProject> list) {
        super(context, list);
    }


    /**
     * Caches the four child views of one grid cell, so rebinding a recycled cell needs no lookups.
     */
    private class ViewHolder {
        ImageView iv_icon;
        TextView tv_type;
        TextView tv_price;
        TextView tv_min;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_index_grid, null);
            holder = new ViewHolder();
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_item_index_icon);
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_item_index_type);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_item_index_price);
            holder.tv_min = (TextView) convertView.findViewById(R.id.tv_item_index_min);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        IndexProject itemGriad = getInfos().get(position);
        holder.tv_type.setText(itemGriad.getName());
        // Price text is the stander string, then the price passed as a string through
        // StringFormatUtil.getZeroValue, then a fixed suffix.
        holder.tv_price.setText(getContext().getString(R.string.stander) + StringFormatUtil.getZeroValue(itemGriad.getPrice() + "") + "起");
        // Duration text joins the slash string, the raw time value and the min string.
        holder.tv_min.setText(getContext().getString(R.string.slash) + itemGriad.getTime() + getContext().getString(R.string.min));

        // The item's image path is appended to a fixed base address, so it must be a path relative
        // to that host; ImageLoader loads it into the icon.
        ImageLoader.getInstance().displayImage("http://wap.clinic.example" + itemGriad.getImage(), holder.iv_icon);
        return convertView;
    }
}
