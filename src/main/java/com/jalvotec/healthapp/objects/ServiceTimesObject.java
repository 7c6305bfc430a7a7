/*
 * Keeps one shared object, built lazily by getInstance, with three ServiceSelectTime slots for
 * today, tomorrow and the day after. Each slot pairs a date string, empty by default, with a
 * public list of Integer values.
 */
package com.jalvotec.healthapp.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ServiceTimesObject implements Serializable {

    public static ServiceTimesObject timesObject;
    public ServiceSelectTime tomorrow = new ServiceSelectTime();
    public ServiceSelectTime dayAfterTomorrow = new ServiceSelectTime();
    public ServiceSelectTime today = new ServiceSelectTime();

    public static ServiceTimesObject getInstance() {
        if (timesObject == null) {
            timesObject = new ServiceTimesObject();
        }
        return timesObject;
    }

    /**
     * Inner class, so serializing one also writes its enclosing ServiceTimesObject.
     */
    public class ServiceSelectTime implements Serializable {
        public List<Integer> canOrderTime = new ArrayList<Integer>();
        private String date = "";

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
