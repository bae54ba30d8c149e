/*
 * Serves the "AndroidBridgeChannel" method channel. Dart calls here read the install channel name,
 * start analytics and ad SDKs, clear app data, and fetch a device id. registerWith keeps the
 * registry statically because registerTTAdSdk later uses it to add the ad view, video and activity
 * plugins after initialising the ad holder. The OAID reply does not go through the call's Result;
 * instead it is sent back by invoking "getUmengKeyResult" on the channel from the UI thread.
 */
package cn.drarafen.translate2;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import cn.drarafen.translate2.toutiaoad.config.TTAdManagerHolder;
import cn.drarafen.translate2.toutiaoad.view.TTAdActivityPlugin;
import cn.drarafen.translate2.toutiaoad.view.TTAdVideoPlugin;
import cn.drarafen.translate2.toutiaoad.view.TTAdViewFlutterPlugin;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class FlutterNativePlugin implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {

    static FlutterNativePlugin _instance;
    static MethodChannel channel;
    public static String CHANNEL = "AndroidBridgeChannel";
    /**
     * Set by registerWith and read by registerTTAdSdk, so ad registration only works after
     * registerWith has run.
     */
    static PluginRegistry _registrar;
    private FlutterActivity activity;
    private Context _context;

    private static final String MOB_APPKEY = "YOUR_MOB_APPKEY";
    private static final String MOB_APPSECRET = "YOUR_MOB_APPSECRET";

    private FlutterNativePlugin(Activity activity, Context context) {
        // The cast requires a FlutterActivity; any other Activity throws ClassCastException here.
        this.activity = (FlutterActivity) activity;
        _context = context;
    }

    @Override
    public void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), CHANNEL);
        channel.setMethodCallHandler(this);

    }


    public static void registerWith(PluginRegistry registrar, Activity activity, Context context) {
        _registrar = registrar;
        FlutterNativePlugin instance = new FlutterNativePlugin(activity, context);
        registrar.add(instance);
    }


    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (call.method.equals("getAndroidChannel")) {
            // Replies with the value PackageUtil.getChannelName returns for the "UMENG_CHANNEL"
            // key.
            result.success(PackageUtil.getChannelName(_context, "UMENG_CHANNEL"));
        } else if (call.method.equals("getDeviceInfo") ) {
        }else if (call.method.equals("initMobSDK") ) {

        } else if (call.method.equals("registerTTAdSdk")) {
            registerTTAdSdk(call.argument("appId"));
            result.success(null);
        } else if (call.method.equals("initUmeng")) {
            initUmeng();
            result.success(null);
        } else if (call.method.equals("clearApplicationUserData")) {
            ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            // clearApplicationUserData wipes the app's data and also ends its process.
            activityManager.clearApplicationUserData();
        } else if (call.method.equals("getUmengKey")) {
            // The id arrives on an SDK callback and is posted to the UI thread, where channel
            // calls must be made; the cast there requires _context to be an Activity.
            UMConfigure.getOaid(_context, new OnGetOaidListener() {
                @Override
                public void onGetOaid(final String oaid) {
                    ((Activity) _context).runOnUiThread(() -> channel.invokeMethod("getUmengKeyResult", oaid));
                }
            });
        }
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
        channel = null;
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        Log.e("onAttachedToActivity", "onAttachedToActivity");
    }

    @Override
    public void onDetachedFromActivity() {

    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {

    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {

    }

    /**
     * The ad holder is initialised with appId before the three ad plugins are registered on the
     * saved registry.
     */
    private void registerTTAdSdk(String appId) {
        TTAdManagerHolder.init(activity, appId);
        TTAdViewFlutterPlugin.registerWith(_registrar, activity);
        TTAdVideoPlugin.registerWith(_registrar, activity, activity);
        TTAdActivityPlugin.registerWith(_registrar, activity, activity);
    }

    /**
     * preInit runs before init with the same key and channel name; init then sets the phone device
     * type with a null push secret, turns logging on, and sets page tracking to automatic.
     */
    private void initUmeng() {
        UMConfigure.preInit(_context, "YOUR_UMENG_APPKEY", PackageUtil.getChannelName(_context, "UMENG_CHANNEL"));
        UMConfigure.init(_context, "YOUR_UMENG_APPKEY", PackageUtil.getChannelName(_context, "UMENG_CHANNEL"), UMConfigure.DEVICE_TYPE_PHONE, null);
        UMConfigure.setLogEnabled(true);
        Log.i("UMLog", "UMConfigure.init@MainApplication");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        Log.i("UMLog", "onCreate@MainActivity");
    }

    private void submitPrivacyGrantResult(boolean result) {
    }

}
