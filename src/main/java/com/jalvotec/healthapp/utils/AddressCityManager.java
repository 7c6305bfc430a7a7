/*
 * Looks up provinces and cities in the province list held by the AddressLocation shared object. It
 * finds a province's cities by id, a city name by province and city ids, and both ids by city
 * name.
 */
package com.jalvotec.healthapp.utils;

import android.util.Log;

import com.jalvotec.healthapp.objects.AddressLocation;
import com.jalvotec.healthapp.objects.Citys;
import com.jalvotec.healthapp.objects.ProvinceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddressCityManager {
    /**
     * Returns an empty new list when no province id matches. Otherwise it returns the province's
     * list as getList gives it.
     */
    public static List<Citys> getCity(int id) {
        List<Citys> city = new ArrayList<Citys>();
        for (int i = 0; i < AddressLocation.getInstance().priverlis.size(); i++) {
            ProvinceInfo info = AddressLocation.getInstance().priverlis.get(i);
            Log.e("Hander11",info.getId()+","+id);
            if (info.getId() == id) {
                city = info.getList();
                break;
            }
        }
        return city;

    }

    /**
     * Returns an empty string when either id has no match.
     */
    public static String getCity(int provity, int cityid) {
        for (int i = 0; i < AddressLocation.getInstance().priverlis.size(); i++) {
            ProvinceInfo info = AddressLocation.getInstance().priverlis.get(i);
            if (info.getId() == provity) {
                List<Citys> city = info.getList();
                for (int k = 0; k < city.size(); k++) {
                    Citys citys = city.get(k);
                    if (cityid == citys.getId()) {
                        return citys.getDisname();
                    }

                }

            }

        }
        return "";
    }

    /**
     * The result has keys "city" and "provity", or is empty if no city name matches. The break
     * ends only the inner loop, so if the same name appears under a later province, that
     * province's ids overwrite the earlier ones.
     */
    public static HashMap<String, Integer> getCityInfo(String city) {
        HashMap<String, Integer> map = new HashMap<String, Integer>();
        for (int i = 0; i < AddressLocation.getInstance().priverlis.size(); i++) {
            ProvinceInfo info = AddressLocation.getInstance().priverlis.get(i);
            for (int k = 0; k < info.getList().size(); k++) {
                Citys citys = info.getList().get(k);
                if (citys.getDisname().equals(city)) {
                    map.put("city", citys.getId());
                    map.put("provity", info.getId());
                    break;
                }
            }

        }
        return map;
    }
}
