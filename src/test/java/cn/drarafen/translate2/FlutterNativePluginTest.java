/*
 * Sends "AndroidBridgeChannel" calls through DartSide and checks their effects. Those effects show
 * in the analytics and ad classes' static fields and logs, in Robolectric's ActivityManager
 * shadow, and in the calls Java makes back to the Dart side.
 */
package cn.drarafen.translate2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FlutterNativePluginTest {

    private final DartSide dart = new DartSide(new Intent());

    @Test
    public void getAndroidChannelGivesTheManifestChannel() {
        assertEquals("yingyongbao", dart.send("AndroidBridgeChannel", "getAndroidChannel").value);
        // getChannelName answers null for a key that the meta-data lacks.
        assertNull(PackageUtil.getChannelName(dart.activity, "NO_SUCH_KEY"));
    }

    @Test
    public void registerTTAdSdkPutsTheAdPluginsOnTheEngine() {
        // No handler serves this channel before registerTTAdSdk, so BinaryMessenger.send answers
        // notImplemented.
        assertEquals("notImplemented", dart.send("TTAdVideoPlugin", "load", "codeId", "v1").errorCode);

        assertTrue(dart.send("AndroidBridgeChannel", "registerTTAdSdk", "appId", "5001").done);

        // TTAdSdk.init logs "init " followed by the app id under this tag.
        assertTrue(ShadowLog.getLogsForTag("TTAdSdk").get(0).msg.contains("5001"));
        for (String channel : new String[]{"TTAdViewFlutterPlugin", "TTAdVideoPlugin", "TTAdActivityPlugin"}) {
            DartSide.Reply reply = dart.send(channel, "load", "codeId", "c1");
            // TTAdManager.load answers each load with NO_AD, which is 1, and a message that names
            // the codeId.
            assertEquals("1", reply.errorCode);
            assertTrue(reply.errorMessage.contains("c1"));
        }
    }

    @Test
    public void initUmengInitialisesWithKeyAndChannel() {
        assertTrue(dart.send("AndroidBridgeChannel", "initUmeng").done);

        assertEquals("YOUR_UMENG_APPKEY", UMConfigure.preInitAppKey);
        // UMConfigure.init keeps the key and the manifest channel in static fields that these
        // asserts read.
        assertEquals("YOUR_UMENG_APPKEY " + "yingyongbao", UMConfigure.appKey + " " + UMConfigure.channel);
        assertEquals(UMConfigure.DEVICE_TYPE_PHONE, UMConfigure.deviceType);
        assertTrue(UMConfigure.logEnabled);
        assertEquals(MobclickAgent.PageMode.AUTO, MobclickAgent.pageCollectionMode);
    }

    @Test
    public void clearApplicationUserDataClearsThroughActivityManager() {
        dart.send("AndroidBridgeChannel", "clearApplicationUserData");

        ActivityManager manager = (ActivityManager) dart.activity.getSystemService(Context.ACTIVITY_SERVICE);
        // Robolectric's ActivityManager shadow records that clearApplicationUserData was called.
        assertTrue(shadowOf(manager).isApplicationUserDataCleared());
    }

    @Test
    public void getUmengKeyCallsBackWithTheSameIdEachTime() {
        dart.send("AndroidBridgeChannel", "getUmengKey");
        // The key comes back as a call from Java, not as a reply. UMConfigure.getOaid answers on
        // its own thread, so await keeps running the main looper until the call arrives.
        DartSide.await(() -> dart.callsFromJava.size() == 1);
        dart.send("AndroidBridgeChannel", "getUmengKey");
        DartSide.await(() -> dart.callsFromJava.size() == 2);

        // The id is a 36-character UUID string. getOaid keeps it in the umeng_oaid preferences, so
        // the second call repeats it.
        assertTrue(dart.callsFromJava.get(0).matches("AndroidBridgeChannel getUmengKeyResult [0-9a-f-]{36}"));
        assertEquals(dart.callsFromJava.get(0), dart.callsFromJava.get(1));
    }
}
