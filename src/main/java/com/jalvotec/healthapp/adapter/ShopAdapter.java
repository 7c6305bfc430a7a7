/*
 * Binds ShopInfo items to rows of item_view_shop, the same layout SelectShopAddressAdapter uses,
 * but here the view named for service time shows the shop's slogan instead of being hidden. Rows
 * are inflated through the base class's getInflater and recycled through a ViewHolder in the view
 * tag. AutoUtils.autoSize sizes each row once, when it is inflated. Each bind then fills the name,
 * slogan, address, formatted distance and small image for the item at that position.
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
import com.jalvotec.healthapp.objects.ShopInfo;
import com.jalvotec.healthapp.utils.DistanceUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ShopAdapter extends MyAdapter<ShopInfo> {
    public ShopAdapter(Context context, ArrayList<ShopInfo> infos) {
        super(context, infos);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // With a null root, the layout_* attributes on the layout's root element get no parent
            // to apply them when the row is inflated.
            convertView = getInflater().inflate(R.layout.item_view_shop, null);
            viewHolder = new ViewHolder();
            viewHolder.imageView_icon = (ImageView) convertView.findViewById(R.id.imageview_item_shop);
            viewHolder.textView_name = (TextView) convertView.findViewById(R.id.textview_item_shop_name);
            viewHolder.textview_service_time = (TextView) convertView.findViewById(R.id.textview_item_shop_servicetime);
            viewHolder.textview_address = (TextView) convertView.findViewById(R.id.textview_item_shop_address);
            viewHolder.textview_distance = (TextView) convertView.findViewById(R.id.textview_item_shop_distance);
            convertView.setTag(viewHolder);
            // Sizing runs only on newly inflated rows. Recycled rows already carry it, so it is
            // not repeated on each bind.
            AutoUtils.autoSize(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Taken straight from the base class's list by position, so position must be inside that
        // list.
        ShopInfo shopInfo = getInfos().get(position);
        viewHolder.textView_name.setText(shopInfo.getName());
        // The slogan goes into the view named for service time. Nothing here changes that view's
        // visibility, so it shows as the layout defines it.
        viewHolder.textview_service_time.setText(shopInfo.getSlogan());
        viewHolder.textview_address.setText(shopInfo.getAddress());
        // DistanceUtils.getDisance formats the shop's raw distance for display.
        viewHolder.textview_distance.setText(DistanceUtils.getDisance(shopInfo.getDistance()));
        // The relative image path is appended to the host prefix before loading. On a recycled
        // row, the new image replaces the previous item's icon.
        ImageLoader.getInstance().displayImage("http://wap.healthapp.example" + shopInfo.getSmallImage(), viewHolder.imageView_icon);
        return convertView;
    }

    private class ViewHolder {
        ImageView imageView_icon;
        TextView textView_name;
        TextView textview_service_time;
        TextView textview_address;
        TextView textview_distance;
    }
}
