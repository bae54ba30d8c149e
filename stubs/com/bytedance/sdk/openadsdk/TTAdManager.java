/*
 * Stand-in for the ad SDK's manager, an ad service that is not rebuilt here: with no ad server,
 * every load is answered with the no-ad error.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public static final int NO_AD = 1;

    public enum AdKind {
        BANNER, REWARD_VIDEO, FULL_SCREEN_VIDEO
    }

    public interface LoadListener {
        void onError(int code, String message);
    }

    private final String appId;

    TTAdManager(String appId) {
        this.appId = appId;
    }

    public void load(Context context, AdKind kind, String codeId, LoadListener listener) {
        listener.onError(NO_AD, "No " + kind + " ad for app " + appId + ", code " + codeId);
    }
}
