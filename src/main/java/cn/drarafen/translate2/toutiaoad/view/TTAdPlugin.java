/*
 * The part the three ad plugins share: on attach each serves a method channel named after its
 * class, whose "load" call (argument codeId) asks the ad SDK for the plugin's kind of ad and
 * replies with the SDK's answer.
 */
package cn.drarafen.translate2.toutiaoad.view;

import android.content.Context;

import cn.drarafen.translate2.toutiaoad.config.TTAdManagerHolder;

import com.bytedance.sdk.openadsdk.TTAdManager;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

abstract class TTAdPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {

    private final Context _context;
    private final TTAdManager.AdKind kind;
    private MethodChannel channel;

    TTAdPlugin(Context context, TTAdManager.AdKind kind) {
        this._context = context;
        this.kind = kind;
    }

    @Override
    public void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), getClass().getSimpleName());
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
        channel = null;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (call.method.equals("load")) {
            TTAdManagerHolder.get().load(_context, kind, call.argument("codeId"),
                    (code, message) -> result.error(String.valueOf(code), message, null));
        } else {
            result.notImplemented();
        }
    }
}
