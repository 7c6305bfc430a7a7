/*
 * Holds one list row's text and image views in public fields that callers fill and read, with no
 * logic of its own.
 */
package com.jalvotec.healthapp.objects;

import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
    public TextView textView_name;
    public TextView textView_telphone;
    public TextView textview_service_time;
    public TextView textview_price;
    public ImageView imageView_icon;
    public TextView textview_address;
    public TextView textview_min;
    public TextView textview_type;
}
