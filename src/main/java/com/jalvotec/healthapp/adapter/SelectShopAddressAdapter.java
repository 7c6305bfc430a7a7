/*
 * Binds ShopInfo items to rows of item_view_shop, showing the small image, the name, the address
 * and a formatted distance, and hides the service-time line on every bind. Rows are recycled
 * through a ViewHolder kept in the view tag. AutoUtils.autoSize runs once, when a row is first
 * inflated.
 */
package com.jalvotec.healthapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.autolayout.utils.AutoUtils;
import com.jalvotec.healthapp.base.MyAdapter;
import com.jalvotec.healthapp.objects.ShopInfo;
import com.jalvotec.healthapp.utils.DistanceUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class SelectShopAddressAdapter extends MyAdapter<ShopInfo>{


    public SelectShopAddressAdapter(Context context, ArrayList<ShopInfo> infos) {
        super(context, infos);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // New rows are inflated and their views looked up once; recycled rows return the holder
        // stored in their tag.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_view_shop, null);
            viewHolder = new ViewHolder();
            viewHolder.imageView_icon = (ImageView) convertView.findViewById(R.id.imageview_item_shop);
            viewHolder.textView_name = (TextView) convertView.findViewById(R.id.textview_item_shop_name);
            viewHolder.textview_service_time = (TextView) convertView.findViewById(R.id.textview_item_shop_servicetime);
            viewHolder.textview_address = (TextView) convertView.findViewById(R.id.textview_item_shop_address);
            viewHolder.textview_distance = (TextView) convertView.findViewById(R.id.textview_item_shop_distance);
            convertView.setTag(viewHolder);
            // Sizing runs only on the new row. A recycled row keeps the sizing it already had, so
            // the sizing is not repeated on each bind.
            AutoUtils.autoSize(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Reads directly from the base class's list by position, so position must be inside that
        // list.
        ShopInfo shopInfo = getInfos().get(position);
        viewHolder.textView_name.setText(shopInfo.getName());
        // Hidden on every bind: this adapter never shows the slogan that ShopAdapter writes into
        // this same view.
        viewHolder.textview_service_time.setVisibility(View.GONE);
        viewHolder.textview_address.setText(shopInfo.getAddress());
        // DistanceUtils.getDisance turns the raw distance value into the displayed text.
        viewHolder.textview_distance.setText(DistanceUtils.getDisance(shopInfo.getDistance()));
        // The relative image path is appended to the host prefix and loaded into the icon. On a
        // recycled row this replaces the image of the item shown before.
        ImageLoader.getInstance().displayImage("http://wap.healthapp.example" + shopInfo.getSmallImage(), viewHolder.imageView_icon);
        return convertView;
    }


    private class ViewHolder {
        public ImageView imageView_icon;
        public TextView textView_name;
        public TextView textview_service_time;
        public TextView textview_address;
        public TextView textview_distance;
    }

}
