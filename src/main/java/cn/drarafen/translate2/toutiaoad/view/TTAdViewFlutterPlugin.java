/*
 * Serves the "TTAdViewFlutterPlugin" channel, whose load asks the ad SDK for a banner view ad.
 */
package cn.drarafen.translate2.toutiaoad.view;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdManager;

import io.flutter.embedding.engine.plugins.PluginRegistry;

public class TTAdViewFlutterPlugin extends TTAdPlugin {

    private TTAdViewFlutterPlugin(Activity activity) {
        super(activity, TTAdManager.AdKind.BANNER);
    }

    public static void registerWith(PluginRegistry registrar, Activity activity) {
        registrar.add(new TTAdViewFlutterPlugin(activity));
    }
}
