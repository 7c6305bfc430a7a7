/*
 * Placeholder tab page: it inflates the test layout without attaching it, so the fragment manager
 * can attach it, and puts a fixed label in its text view.
 */
package com.jalvotec.healthapp.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvotec.healthapp.R;

/**
 * 标签页：一
 */
public class TestFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_test, container, false);
        ((TextView) view.findViewById(R.id.textview_test)).setText("一");
        return view;
    }
}
