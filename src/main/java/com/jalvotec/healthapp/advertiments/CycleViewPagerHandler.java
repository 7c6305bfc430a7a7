/*
 * Handler bound to the creating thread's Looper that only keeps the Context it is given and
 * handles no messages itself.
 */
package com.jalvotec.healthapp.advertiments;

import android.content.Context;
import android.os.Handler;

public class CycleViewPagerHandler extends Handler {


    Context context;
    public  CycleViewPagerHandler(Context context){
        this.context=context;
    }
}
