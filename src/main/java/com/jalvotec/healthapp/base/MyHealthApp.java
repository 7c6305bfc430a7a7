/*
 * Application subclass that, when the process starts, builds process-wide objects in static
 * fields: itself, a Volley request queue, an async HTTP client with the configured timeout, a
 * crash handler, the image loader, sharing config and a high-accuracy location client. Static
 * getters such as getInstance, getClient and getVolley return null until onCreate has run.
 * Location fixes come back through onLocationChanged, which stores successful coordinates in
 * LocationDB. A static list of registered activities lets getCleanOutApp finish them all and end
 * the process, and static helpers report network state and the installed version.
 */
package com.jalvotec.healthapp.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.gem.ysutil.Tools;
import com.loopj.android.http.AsyncHttpClient;
import com.jalvotec.healthapp.R;
import com.jalvotec.healthapp.constances.MyContenValues;
import com.jalvotec.healthapp.database.AddressSqlHelper;
import com.jalvotec.healthapp.database.LocationDB;
import com.jalvotec.healthapp.tool.CrashHandler;
import com.jalvotec.healthapp.tool.Debug;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.pingplusplus.android.PingppLog;
import com.umeng.socialize.PlatformConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class MyHealthApp extends Application implements AMapLocationListener {
    private static MyHealthApp app;
    /**
     * Activities are only ever added through addActivity and never removed one by one, so the list
     * keeps finished ones until getCleanOutApp clears it.
     */
    public static List<Activity> allActivity = new ArrayList<Activity>();
    public static RequestQueue requestQueue;
    public static AsyncHttpClient asyncHttpClient;//异步网络访问

    private static final int strInterval = 1000;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance and the static helpers work while the rest of the setup runs,
        // for example in getNetworkStatus.
        app = this;
        requestQueue = Volley.newRequestQueue(this);
        asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.setTimeout(MyContenValues.TIMEOUT);
        CrashHandler catchHandler = CrashHandler.getInstance();
        catchHandler.init(getApplicationContext());
        configImageLoader();
        initShareSetting();
        initMapLocation();
    }

    public static MyHealthApp getInstance() {
        return app;
    }

    private void initDataBase() {
        String name = "address";
        AddressSqlHelper sqlHelper = new AddressSqlHelper(this, name, null, 1);
        sqlHelper.getWritableDatabase();
    }

    public static AsyncHttpClient getClient() {
        return asyncHttpClient;
    }

    public static RequestQueue getVolley() {
        return requestQueue;
    }

    /**
     * Default options show stub, empty and error images and cache images in memory and on disc;
     * LIFO ordering loads the most recently requested images first.
     */
    private void configImageLoader() {
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.mipmap.icon_stub)          // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.icon_empty)  // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.icon_error)       // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true)                        // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)                          // 设置下载的图片是否缓存在SD卡中
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration
                .Builder(getApplicationContext())
                .defaultDisplayImageOptions(defaultOptions)
                .threadPriority(Thread.NORM_PRIORITY - 2)//设置线程的优先级
                .denyCacheImageMultipleSizesInMemory()// 内存中不缓存同一图片的多种尺寸
                .discCacheFileNameGenerator(new Md5FileNameGenerator())//将保存的时候的URI名称用MD5加密
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);
    }

    //加载activity
    public static void addActivity(Activity atv) {
        allActivity.add(atv);
    }

    //退出系统
    public static void getCleanOutApp() {
        // Null entries are skipped. After every activity is finished the list is cleared and
        // System.exit(0) ends the process, so nothing after this call runs.
        for (Activity activity : allActivity) {
            if (activity != null)
                activity.finish();
        }

        allActivity.clear();

        System.exit(0);
    }

    public Stack<Activity> stack = new Stack<Activity>();

    /**
     * A status of 0 from Tools.checkNetworkStatus means no network; any other status counts as
     * connected.
     */
    public boolean getNetworkStatus() {
        int status = Tools.checkNetworkStatus(MyHealthApp.getInstance());
        Log.e("", "");
        if (status == 0)
            return false;
        else
            return true;
    }

    /**
     * Returns null when the package manager is missing or the lookup of this package name throws;
     * callers turn that into a null version name or a version code of -1.
     */
    private static PackageInfo getPackInfo() {
        PackageManager pm = MyHealthApp.getInstance().getPackageManager();
        PackageInfo pinfo = null;
        if (pm != null) {
            try {
                pinfo = pm.getPackageInfo(MyHealthApp.getInstance().getPackageName(), 0);
                return pinfo;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return pinfo;
    }

    public static String getAppVersionName() {
        PackageInfo pinfo = getPackInfo();
        if (pinfo == null) {
            return null;
        }
        return pinfo.versionName;
    }

    /**
     * Returns false when the connectivity service or the active network is missing. Otherwise it
     * returns true only when the network is both isConnected and in state CONNECTED; an exception
     * leaves it false.
     */
    public static boolean getNetWorkStatus(Context mContext) {
        boolean netStatus = false;
        ConnectivityManager cwjManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cwjManager == null) {
            return false;
        } else {
            NetworkInfo info = cwjManager.getActiveNetworkInfo();
            if (info == null) {
                return false;
            }
            try {
                netStatus = (info != null && info.isConnected() && info
                        .getState() == NetworkInfo.State.CONNECTED);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return netStatus;
    }


    /**
     * -1 signals that the package info could not be read.
     */
    public static int getVersonCode() {
        PackageInfo pinfo = getPackInfo();
        if (pinfo == null) {
            return -1;
        }
        return pinfo.versionCode;
    }

    /**
     * 初始化分享信息
     */
    private void initShareSetting() {
        // 开启Log
        PingppLog.DEBUG = true;
        // 配置微信
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
    }

    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;

    /**
     * Options are filled in by initOption and applied with setLocationOption before startLocation,
     * so the started request uses them; results go to this class's onLocationChanged.
     */
    private void initMapLocation() {
        locationClient = new AMapLocationClient(getApplicationContext());
        locationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位监听
        locationClient.setLocationListener(this);
        initOption();
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    private void initOption() {
        //设置是否只定位一次
        locationOption.setOnceLocation(false);
        //设置是否返回地址信息
        locationOption.setNeedAddress(true);

        //设置是否优先使用GPS定位
        locationOption.setGpsFirst(false);
        // 设置为单次定位
        locationOption.setOnceLocation(true);
        // 设置发送定位请求的时间间隔
        locationOption.setInterval(strInterval);
    }

    /**
     * Each fix is logged, and only fixes with error code 0 write their longitude and latitude to
     * LocationDB.
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        if (null != location) {
            Debug.i(location.getErrorCode() + "  " + location.getLongitude() + "  " + location.getLatitude() + "  " + location.getErrorInfo());
            if (location.getErrorCode() == 0) {
                LocationDB.addLocationX(location.getLongitude());
                LocationDB.addLocationY(location.getLatitude());
            }
        }
    }

    public void getOutCleanStackActivity() {
        ActivityManager am = (ActivityManager) MyHealthApp.getInstance()
                .getSystemService(Context.ACTIVITY_SERVICE);
        am.getRunningTasks(1000);
    }
}
