/*
 * Stand-in for the Umeng analytics SDK's UMConfigure, an analytics service that is not rebuilt
 * here: it keeps and logs what it is given, and getOaid answers on a thread of its own with an id
 * that it makes once per install and keeps in the app's preferences.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.umeng.commonsdk.listener.OnGetOaidListener;

import java.util.UUID;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;
    private static final String TAG = "UMConfigure";

    public static String preInitAppKey;
    public static String appKey;
    public static String channel;
    public static int deviceType;
    public static boolean logEnabled;

    public static void preInit(Context context, String appKey, String channel) {
        preInitAppKey = appKey;
        Log.i(TAG, "preInit " + appKey + " " + channel);
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
        UMConfigure.deviceType = deviceType;
        Log.i(TAG, "init " + appKey + " " + channel + " " + deviceType);
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void getOaid(Context context, OnGetOaidListener listener) {
        SharedPreferences preferences = context.getSharedPreferences("umeng_oaid", Context.MODE_PRIVATE);
        new Thread(() -> {
            String oaid;
            synchronized (UMConfigure.class) {
                oaid = preferences.getString("oaid", null);
                if (oaid == null) {
                    oaid = UUID.randomUUID().toString();
                    preferences.edit().putString("oaid", oaid).commit();
                }
            }
            listener.onGetOaid(oaid);
        }).start();
    }
}
