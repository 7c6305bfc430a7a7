/*
 * Callback that receives a successful response as a parsed JSON object.
 */
package com.jalvotec.healthapp.base;

import org.json.JSONObject;

public interface DaoListener {
    public abstract void onSuccess(JSONObject object);
}
