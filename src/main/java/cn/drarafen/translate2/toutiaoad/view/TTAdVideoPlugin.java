/*
 * Serves the "TTAdVideoPlugin" channel, whose load asks the ad SDK for a rewarded video ad.
 */
package cn.drarafen.translate2.toutiaoad.view;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;

import io.flutter.embedding.engine.plugins.PluginRegistry;

public class TTAdVideoPlugin extends TTAdPlugin {

    private TTAdVideoPlugin(Context context) {
        super(context, TTAdManager.AdKind.REWARD_VIDEO);
    }

    public static void registerWith(PluginRegistry registrar, Activity activity, Context context) {
        registrar.add(new TTAdVideoPlugin(context));
    }
}
