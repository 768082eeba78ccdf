// Stand-in for Huawei's HMS push SDK: issues the push token of this install for an app id and
// keeps it, so the same app id gets the same token until the app's data is cleared.
package com.huawei.hms.aaid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class HmsInstanceId {

    private final SharedPreferences preferences;

    private HmsInstanceId(Context context) {
        preferences = context.getSharedPreferences("hms_aaid", Context.MODE_PRIVATE);
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    /**
     * Makes a random local token; HMS fetches one from its server.
     */
    public String getToken(String appId, String scope) throws Exception {
        if (appId == null || appId.isEmpty()) {
            throw new Exception("no app id");
        }
        String key = appId + "/" + scope;
        String token = preferences.getString(key, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "") + appId;
            preferences.edit().putString(key, token).apply();
        }
        return token;
    }
}
