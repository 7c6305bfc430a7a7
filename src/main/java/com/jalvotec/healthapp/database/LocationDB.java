/*
 * Persists the last coordinates and saved login credentials in two private SharedPreferences
 * files, AMP_location and login_db. Each call opens the file, writes or reads one key, and setters
 * commit synchronously.
 */
package com.jalvotec.healthapp.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.jalvotec.healthapp.base.MyHealthApp;

public class LocationDB {
    private static SharedPreferences getShareObject(String name) {
        return MyHealthApp.getInstance().getSharedPreferences(name,  Context.MODE_PRIVATE);
    }

    /**
     * Coordinates are stored as strings, with locationX under jingdu. The AMP_location file is
     * shared with MyShareSp, whose getClean wipes these values too.
     */
    public static void addLocationX(double locationX) {
        SharedPreferences sp = getShareObject("AMP_location");
        Editor edit = sp.edit();
        edit.putString("jingdu", locationX+"");
        edit.commit();
    }

    /**
     * This value is saved with its own commit, independent of addLocationX, so callers must call
     * both to keep a matching pair.
     */
    public static void addLocationY(double locationY) {
        SharedPreferences sp = getShareObject("AMP_location");
        Editor edit = sp.edit();
        edit.putString("weidu", locationY+"");
        edit.commit();
    }

    /**
     * With nothing saved, the default "0" parses to 0.0, which the store DAOs treat as no
     * location.
     */
    public static double getLocationX() {
        SharedPreferences sp = getShareObject("AMP_location");
        return Double.parseDouble(sp.getString("jingdu","0"));
    }

    public static double getLocationY() {
        SharedPreferences sp = getShareObject("AMP_location");
        return Double.parseDouble(sp.getString("weidu","0"));
    }

    /**
     * 登陆的用户名
     * @param userid
     */
    public static void addUserid(String userid) {
        SharedPreferences sp = getShareObject("login_db");
        Editor edit = sp.edit();
        edit.putString("userid_app", userid);
        edit.commit();
    }

    /**
     * 登陆密码
     * @param password
     */
    public static void addPassword(String password) {
        SharedPreferences sp = getShareObject("login_db");
        Editor edit = sp.edit();
        edit.putString("password_app", password);
        edit.commit();
    }

    /**
     * Both credential getters return an empty string when nothing has been saved.
     */
    public static String getUserid() {
        SharedPreferences sp = getShareObject("login_db");
        return sp.getString("userid_app","");
    }

    public static String getPassword() {
        SharedPreferences sp = getShareObject("login_db");
        return sp.getString("password_app","");
    }
}
