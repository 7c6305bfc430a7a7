/*
 * Holds one shared instance, built by getInstance on its first call, and a class-wide list of
 * ProvinceInfo entries.
 */
package com.jalvotec.healthapp.objects;

import java.util.ArrayList;
import java.util.List;

public class AddressLocation {
    public static AddressLocation addressLocation;
   /**
    * Static and filled in elsewhere, so callers share one list whether or not getInstance was ever
    * called.
    */
   public static List<ProvinceInfo> priverlis=new ArrayList<>();
    public AddressLocation(){
    }
    public static AddressLocation getInstance(){
        if(addressLocation==null){
            addressLocation=new AddressLocation();
        }
        return addressLocation;
    }
}
