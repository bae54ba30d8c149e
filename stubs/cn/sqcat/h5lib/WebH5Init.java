/*
 * Stand-in for the h5lib library's WebH5Init, which no registry here serves: init keeps and logs
 * the app's flavor, id, version and device brand.
 */
package cn.sqcat.h5lib;

import android.util.Log;

public class WebH5Init {

    public static String flavor;
    public static String applicationId;
    public static String versionName;
    public static int versionCode;
    public static String brand;

    public static void init(String flavor, String applicationId, String versionName, int versionCode, String brand) {
        WebH5Init.flavor = flavor;
        WebH5Init.applicationId = applicationId;
        WebH5Init.versionName = versionName;
        WebH5Init.versionCode = versionCode;
        WebH5Init.brand = brand;
        Log.i("WebH5Init", "init " + flavor + " " + applicationId + " " + versionName + " " + versionCode + " " + brand);
    }
}
