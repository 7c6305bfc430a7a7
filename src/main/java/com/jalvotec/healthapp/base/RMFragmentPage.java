/*
 * Fragment base that requires each page to implement fresh().
 */
package com.jalvotec.healthapp.base;

import android.support.v4.app.Fragment;

public abstract class RMFragmentPage extends Fragment {
    public abstract void fresh();
}
