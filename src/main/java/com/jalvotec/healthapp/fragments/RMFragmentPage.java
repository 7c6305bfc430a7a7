/*
 * Abstract fragment whose subclasses must implement fresh() to refresh.
 */
package com.jalvotec.healthapp.fragments;

import android.support.v4.app.Fragment;

/**
 * 可刷新的fragment页面
 */
 
public abstract class RMFragmentPage extends Fragment {
    public abstract void fresh();
}
