/*
 * Initialises WebH5Init at app start with the build flavor, application id, version name and code,
 * and the device brand.
 */
package cn.drarafen.translate2;

import android.os.Build;

import cn.sqcat.h5lib.WebH5Init;

import io.flutter.app.FlutterApplication;

public class MainApplication extends FlutterApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        WebH5Init.init(BuildConfig.FLAVOR, BuildConfig.APPLICATION_ID, BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE, Build.BRAND);
    }
}
