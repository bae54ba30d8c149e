/*
 * Stand-in for the Umeng analytics SDK's MobclickAgent, an analytics service that is not rebuilt
 * here: it keeps and logs the page collection mode.
 */
package com.umeng.analytics;

import android.util.Log;

public class MobclickAgent {

    public enum PageMode {
        AUTO
    }

    public static PageMode pageCollectionMode;

    public static void setPageCollectionMode(PageMode mode) {
        pageCollectionMode = mode;
        Log.i("MobclickAgent", "page collection " + mode);
    }
}
