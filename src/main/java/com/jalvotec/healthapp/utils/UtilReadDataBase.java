/*
 * Loads the SQL text stored in the asset address/com_district.sql as one UTF-8 string.
 */
package com.jalvotec.healthapp.utils;

import android.content.res.AssetManager;

import com.jalvotec.healthapp.base.MyHealthApp;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;

public class UtilReadDataBase {

    public static String getSql(){
        AssetManager assetManager = MyHealthApp.getInstance().getAssets();
        StringBuffer result=new StringBuffer();
        try {
            InputStream is = assetManager.open("address/com_district.sql");
            BufferedReader bufferedReader=new BufferedReader(new InputStreamReader(is,"UTF-8"));
            // Each read fills up to 1,048,576 chars and only the count actually read is appended,
            // so line breaks are kept intact.
            char[] chArry=new char[1024*1024];
            int lnNumber;
            while ((lnNumber  = bufferedReader.read(chArry, 0, chArry.length) ) !=-1) {
                result.append(new String(chArry, 0, lnNumber));
            }
            is.close();
            bufferedReader.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        getFile();

        return result.toString();
    }

    public static File getFile(){
        return null;
   }



}
