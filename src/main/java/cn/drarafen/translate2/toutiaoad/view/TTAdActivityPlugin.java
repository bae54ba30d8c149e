/*
 * Serves the "TTAdActivityPlugin" channel, whose load asks the ad SDK for a full screen ad.
 */
package cn.drarafen.translate2.toutiaoad.view;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;

import io.flutter.embedding.engine.plugins.PluginRegistry;

public class TTAdActivityPlugin extends TTAdPlugin {

    private TTAdActivityPlugin(Context context) {
        super(context, TTAdManager.AdKind.FULL_SCREEN_VIDEO);
    }

    public static void registerWith(PluginRegistry registrar, Activity activity, Context context) {
        registrar.add(new TTAdActivityPlugin(context));
    }
}
