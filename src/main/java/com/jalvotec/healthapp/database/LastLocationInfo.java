package com.jalvotec.healthapp.database;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.jalvotec.healthapp.base.MyHealthApp;

public class LastLocationInfo {

    /**
     * 获取最后一次获取的位置 xy
     */
    public static AMapLocation getLastLocationInfo(){
        AMapLocation location= null;
        AMapLocationClient locationClient = new AMapLocationClient(MyHealthApp.getInstance()) ;
        if(locationClient == null){
            location = null;
        }else{
            location = locationClient.getLastKnownLocation();
            locationClient.onDestroy();
            if(location == null){
                location = null;
            }
        }

        return location;
    }

}
