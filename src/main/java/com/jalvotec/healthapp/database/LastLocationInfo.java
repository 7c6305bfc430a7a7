/*
 * Reads the AMap SDK's cached last known location through a short-lived client, which is created
 * on the application context and destroyed right after the read.
 */
package com.jalvotec.healthapp.database;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.jalvotec.healthapp.base.MyHealthApp;

public class LastLocationInfo {

    /**
     * 获取最后一次获取的位置 xy
     */
    public static AMapLocation getLastLocationInfo(){
        AMapLocationClient locationClient = new AMapLocationClient(MyHealthApp.getInstance()) ;
        AMapLocation location = locationClient.getLastKnownLocation();
        locationClient.onDestroy();
        return location;
    }

}
