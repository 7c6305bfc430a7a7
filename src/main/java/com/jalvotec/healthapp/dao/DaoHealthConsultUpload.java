/*
 * Publishes a health consult post in one request: the stored user id and token, the text content,
 * and up to three images encoded as Base64 strings. The reply's error_code is passed to the
 * handler as the payload of a SUCCESS message whatever its value, so the caller decides what each
 * code means.
 */
package com.jalvotec.healthapp.dao;

import android.graphics.Bitmap;

import com.loopj.android.http.RequestParams;
import com.jalvotec.healthapp.base.BaseDao;
import com.jalvotec.healthapp.base.BaseHandler;
import com.jalvotec.healthapp.base.DaoListener;
import com.jalvotec.healthapp.constances.MyContenValues;
import com.jalvotec.healthapp.database.MyShareSp;
import com.jalvotec.healthapp.tool.Debug;
import com.jalvotec.healthapp.utils.ImageViewUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DaoHealthConsultUpload extends BaseDao{
    public void upLoad(String content, Bitmap[] bitmaps, final BaseHandler handler){
        String url = "https://wap.healthapp.example/HealthServer/api/healthConsult/pub";
        RequestParams params = new RequestParams();
        try {
            params.put("user_id", MyShareSp.getId());
            params.put("token", MyShareSp.getToken());
            params.put("content", content);
            // A null array sends the text only. Arrays of length 1 to 3 fill image1 through image3
            // in order, each image encoded by ImageViewUtils.bitmapToBase64 with argument 100. Any
            // other length, including 0 or 4, attaches no images at all.
            if (bitmaps != null){
                if (bitmaps.length==1){
                    params.put("image1", ImageViewUtils.bitmapToBase64(bitmaps[0],100));
                }else if (bitmaps.length==2){
                    params.put("image1", ImageViewUtils.bitmapToBase64(bitmaps[0],100));
                    params.put("image2", ImageViewUtils.bitmapToBase64(bitmaps[1],100));
                }else if (bitmaps.length==3){
                    params.put("image1", ImageViewUtils.bitmapToBase64(bitmaps[0],100));
                    params.put("image2", ImageViewUtils.bitmapToBase64(bitmaps[1],100));
                    params.put("image3", ImageViewUtils.bitmapToBase64(bitmaps[2],100));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        getHttpsClientRqeust(url, params, handler, new DaoListener() {
            @Override
            public void onSuccess(JSONObject object) {
                try {
                    Debug.i(DaoHealthConsultUpload.class, ""+object);
                    int error_code = object.getInt("error_code");
                    handler.sendMessage(MyContenValues.SUCCESS, error_code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
