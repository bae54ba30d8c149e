/*
 * Initialises the ad SDK once with the app id and keeps its manager for the ad plugins.
 */
package cn.drarafen.translate2.toutiaoad.config;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class TTAdManagerHolder {

    private static TTAdManager manager;

    public static synchronized void init(Context context, String appId) {
        if (manager == null) {
            manager = TTAdSdk.init(context, appId);
        }
    }

    public static TTAdManager get() {
        return manager;
    }
}
