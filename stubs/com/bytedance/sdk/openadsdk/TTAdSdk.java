/*
 * Stand-in for the ad SDK, an ad service that is not rebuilt here: init takes and logs the app id
 * and gives the manager that answers ad loads.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {

    public static TTAdManager init(Context context, String appId) {
        Log.i("TTAdSdk", "init " + appId);
        return new TTAdManager(appId);
    }
}
