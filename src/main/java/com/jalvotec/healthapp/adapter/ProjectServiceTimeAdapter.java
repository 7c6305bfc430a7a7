/*
 * Grid adapter for time slots. Each TimeEnable shows its time text styled by its type, and a fixed
 * set of positions is hidden.
 */
package com.jalvotec.healthapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.base.MyAdapter;
import com.jalvotec.healthapp.objects.TimeEnable;

import java.util.ArrayList;

public class ProjectServiceTimeAdapter extends MyAdapter<TimeEnable> {

    public ProjectServiceTimeAdapter(Context context, ArrayList<TimeEnable> infos) {
        super(context, infos);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView text = null;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_grid_time, null);
            text = (TextView)
                    convertView.findViewById(R.id.button_time_select);
            // The tag holds the TextView directly, so a recycled cell reuses it without another
            // lookup.
            convertView.setTag(text);

        } else {
            text = (TextView) convertView.getTag();
        }
        TimeEnable info = getInfos().get(position);
        text.setText(info.getTime());
       // Positions 0 to 3 and 27 are hidden; the else branch restores visibility because a
       // recycled cell may have been hidden earlier.
       if( position == 0|| position == 1||position ==2||position ==3||position ==27){
           convertView.setVisibility(View.GONE);
       } else {
           convertView.setVisibility(View.VISIBLE);
       }


        // Type 1 uses shape_time_out with one_hundred_text_color text, and type 0 uses
        // shape_time_work with white text. Any other type keeps the styling a recycled cell last
        // had.
        if (info.getType() == 1) {
            text.setBackgroundResource(R.drawable.shape_time_out);

            text.setTextColor(getContext().getResources().getColor(R.color.one_hundred_text_color));
        } else if (info.getType() == 0) {
            text.setBackgroundResource(R.drawable.shape_time_work);
            text.setTextColor(getContext().getResources().getColor(R.color.white));

        }


        return convertView;
    }
}
