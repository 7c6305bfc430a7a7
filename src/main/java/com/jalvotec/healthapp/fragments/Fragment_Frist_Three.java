/*
 * Third welcome page: it inflates the shared welcome layout and fills its image with the third
 * welcome picture; its button field is never assigned.
 */
package com.jalvotec.healthapp.fragments;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.jalvotec.healthapp.R;

public class Fragment_Frist_Three extends Fragment {
    private ImageView imageView;
    private Button button;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.layoyt_fist_view, null);
        imageView = (ImageView) view.findViewById(R.id.imageview_welcome);
        // Posted so that the full-size decode happens after the view is built rather than inside
        // onCreateView, still on the UI thread.
        imageView.post(new Runnable() {
            @Override
            public void run() {
                imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.welcom_three_new));
            }
        });
            return view;
    }
}
