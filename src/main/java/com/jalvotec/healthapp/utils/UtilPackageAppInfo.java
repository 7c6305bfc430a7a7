/*
 * Builds AppInfo records for every package the package manager reports as installed, and derives a
 * plain list of their labels from them. Each call queries the package manager again and loads
 * every label and icon, so getAppName pays for icon loading too.
 */
package com.jalvotec.healthapp.utils;

import android.content.pm.PackageInfo;

import com.jalvotec.healthapp.base.MyHealthApp;
import com.jalvotec.healthapp.objects.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class UtilPackageAppInfo {
    public static List<AppInfo> getPackApplication(){
        List<AppInfo> alllist=new ArrayList<>();
        // Flags 0 asks for basic package data only; labels and icons are loaded one package at a
        // time below.
        List<PackageInfo> packages = MyHealthApp.getInstance().getPackageManager().getInstalledPackages(0);
        for(PackageInfo info:packages){
            AppInfo appInfo =new AppInfo();
            appInfo.setAppName(info.applicationInfo.loadLabel(MyHealthApp.getInstance().getPackageManager()).toString());
            appInfo.setPackageName(info.packageName);
            appInfo.setVersionName(info.versionName);
            appInfo.setVersionCode(info.versionCode);
            appInfo.setAppicon(info.applicationInfo.loadIcon(MyHealthApp.getInstance().getPackageManager()));
            alllist.add(appInfo);
        }
        return alllist;
    }

    public static List<String> getAppName(){
        List<String> list=new ArrayList<>();
        List<AppInfo> appInfos=getPackApplication();
        for(AppInfo appInfo:appInfos){
            list.add(appInfo.getAppName());
        }
        return list;
    }
}
