/*
 * Keeps the signed-in user's id, phone, name and token in the AMP_location preferences file, plus
 * a separate insert flag in langzhong_insert. Every setter commits one key synchronously, and
 * every getter falls back to a default when its key is absent.
 */
package com.jalvotec.healthapp.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.jalvotec.healthapp.base.MyHealthApp;

public class MyShareSp {

	private static SharedPreferences getShareePref(String name) {
		return MyHealthApp.getInstance().getSharedPreferences(
				name, Context.MODE_PRIVATE);
	}

	/**
	 * The id is stored as an int under id_user, and getId returns 0 when none has been saved.
	 */
	public static void addUserid(int id) {
		SharedPreferences sp = getShareePref("AMP_location");
		Editor edit = sp.edit();
		edit.putInt("id_user", id);
		edit.commit();
	}

	public static void addPhone(String phone) {
		SharedPreferences sp = getShareePref("AMP_location");
		Editor edit = sp.edit();
		edit.putString("telphone", phone);
		edit.commit();
	}
	public static void setName(String name){
		SharedPreferences sp = getShareePref("AMP_location");
		Editor edit = sp.edit();
		edit.putString("usernames", name);
		edit.commit();
	}

	public static void addToken(String token) {
		SharedPreferences sp = getShareePref("AMP_location");
		Editor edit = sp.edit();
		edit.putString("token", token);
		edit.commit();
	}

	public static String getPhone() {
		SharedPreferences sp = getShareePref("AMP_location");
		return sp.getString("telphone", "");
	}

	public static String getToken() {
		SharedPreferences sp = getShareePref("AMP_location");
		return sp.getString("token", "");
	}

	public static int getId() {
		SharedPreferences sp = getShareePref("AMP_location");
		return sp.getInt("id_user", 0);
	}
	public static String getName() {
		SharedPreferences sp = getShareePref("AMP_location");
		return sp.getString("usernames", "");
	}

	/**
	 * Clears the entire AMP_location file, which also removes the jingdu and weidu coordinates
	 * written by LocationDB, while the langzhong_insert flag is kept.
	 */
	public static void getClean(){
		SharedPreferences sp = getShareePref("AMP_location");
		Editor edit = sp.edit();
		edit.clear();
		edit.commit();
	}


	/**
	 * Only ever sets the flag to true; no method here resets it to false, and getClean does not
	 * touch it.
	 */
	public static void setInsrt(){
		SharedPreferences sp = getShareePref("langzhong_insert");
		Editor edit = sp.edit();
		edit.putBoolean("insert_new",true);
		edit.commit();
	}
	public static boolean getInsertStatus() {
		SharedPreferences sp = getShareePref("langzhong_insert");
		return sp.getBoolean("insert_new", false);
	}

	

}
