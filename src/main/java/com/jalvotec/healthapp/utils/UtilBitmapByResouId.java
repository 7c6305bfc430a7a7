/*
 * Decodes a drawable resource into a Bitmap through the application instance's resources; an
 * undecodable resource yields null.
 */
package com.jalvotec.healthapp.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jalvotec.healthapp.base.MyHealthApp;

public class UtilBitmapByResouId {
    public static Bitmap getBitmapByresoudId(int id){

        return BitmapFactory.decodeResource(MyHealthApp.getInstance().getResources(), id);
    }
}
