/*
 * Lists the labels of installed apps that match names in the map_support string array, using the
 * app list built by UtilPackageAppInfo.
 */
package com.jalvotec.healthapp.utils;

import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.base.MyHealthApp;
import com.jalvotec.healthapp.objects.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class UtilMapSupport {
    public static List<String> getMapSupportName(){
       List<String> list=new ArrayList<>();
        String [] arry = MyHealthApp.getInstance().getResources().getStringArray(R.array.map_support);
        List<AppInfo> value=UtilPackageAppInfo.getPackApplication();
        for(int i=0;i<value.size();i++){
            AppInfo info=value.get(i);
            for(int j=0;j<arry.length;j++){
                    String name=arry[j];
                    // Matching is a case-sensitive substring test on each label, so a label
                    // containing two listed names is added twice; results follow the
                    // installed-package order.
                    if(info.getAppName().contains(name)){
                        list.add(info.getAppName());
                    }
            }
        }
        return list;
    }
}
