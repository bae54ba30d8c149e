/*
 * Drives the "openFileChannel" calls as the Dart side would, through DartSide, and checks each
 * reply or started activity. A picker is answered with ShadowActivity.receiveResult, which reaches
 * MainActivity.onActivityResult and from there finishFileSelection. Replies that may arrive only
 * after the main looper runs are waited for with DartSide.await. Tests also rely on the static
 * startWithFile that MainActivity.onCreate sets.
 */
package cn.drarafen.translate2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FlutterNativeOpenFileTest {

    /**
     * JUnit makes a new instance for each test, so each test launches its own MainActivity and
     * engine.
     */
    private final DartSide dart = new DartSide(new Intent());
    private final ShadowActivity shadowActivity = shadowOf(dart.activity);

    @Before
    public void forgetFileProviderRootsOfEarlierTests() throws Exception {
        // FileProvider keeps its roots statically, while each test has data folders of its own.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void openFileGivesAFileUri() {
        // A bare path and a file Uri string are both expected to come back as the same file Uri
        // form.
        assertEquals("file:///sdcard/a.pdf", dart.send("openFileChannel", "openFile", "path", "/sdcard/a.pdf").value);
        assertEquals("file:///sdcard/b.pdf", dart.send("openFileChannel", "openFile", "path", "file:///sdcard/b.pdf").value);
    }

    @Test
    public void openDirCopiesThePickedFileIntoTheCache() throws Exception {
        File picked = new File(dart.activity.getFilesDir(), "a.pdf");
        Files.write(picked.toPath(), "text".getBytes());
        // The reply stays pending until the picker answers, and the "pdf" extension is expected to
        // become the application/pdf filter.
        DartSide.Reply reply = dart.send("openFileChannel", "openDir", "extensions", List.of("pdf"));
        Intent picker = shadowActivity.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        assertArrayEquals(new String[]{"application/pdf"}, picker.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
        // A second openDir while a picker is still open is expected to fail at once, without
        // starting another picker.
        assertEquals("picker_busy", dart.send("openFileChannel", "openDir", "extensions", null).errorCode);

        // With RESULT_OK, MainActivity hands the picked Uri to finishFileSelection.
        shadowActivity.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The copy's reply can be posted to the main looper later, so await keeps running the
        // looper until it lands.
        DartSide.await(() -> reply.done);

        File copy = new File((String) reply.value);
        // The copy is expected one folder below the cache dir, so its grandparent is the cache
        // dir.
        assertEquals(dart.activity.getCacheDir(), copy.getParentFile().getParentFile());
        assertEquals("text", new String(Files.readAllBytes(copy.toPath())));
    }

    @Test
    public void openDirErrors() {
        // With no extensions the image picker is expected instead of the document picker.
        DartSide.Reply cancelled = dart.send("openFileChannel", "openDir", "extensions", null);
        Intent picker = shadowActivity.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_PICK_IMAGES, picker.getAction());
        shadowActivity.receiveResult(picker, Activity.RESULT_CANCELED, null);
        // A cancel makes MainActivity pass null to finishFileSelection, and the reply comes at
        // once as a null success, with no await.
        assertTrue(cancelled.done);
        assertNull(cancelled.value);

        DartSide.Reply unreadable = dart.send("openFileChannel", "openDir", "extensions", List.of("pdf"));
        picker = shadowActivity.getNextStartedActivityForResult().intent;
        // RESULT_OK with a Uri for a file that does not exist is expected to end in
        // file_read_failed.
        shadowActivity.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///missing.pdf")));
        DartSide.await(() -> unreadable.done);
        assertEquals("file_read_failed", unreadable.errorCode);

        // With checkActivities on, Robolectric's startActivity fails for an intent that nothing
        // resolves, so openDir is expected to answer picker_unavailable.
        shadowOf(dart.activity.getApplication()).checkActivities(true);
        assertEquals("picker_unavailable", dart.send("openFileChannel", "openDir", "extensions", null).errorCode);
    }

    @Test
    public void previewfileOpensTheFolderWhenAnAppHandlesIt() {
        File folder = new File(dart.activity.getFilesDir(), "docs");
        folder.mkdir();
        // The folder is expected as a content Uri under the given FileProvider authority.
        Intent expected = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                .setData(FileProvider.getUriForFile(dart.activity, "cn.drarafen.fanyi.fileprovider", folder));
        dart.send("openFileChannel", "previewfile", "path", folder + "/a.txt");
        // Nothing resolves the intent yet, so nothing is expected to start.
        assertNull(shadowActivity.getNextStartedActivity());

        shadowOf(dart.activity.getPackageManager()).addResolveInfoForIntent(expected, new ResolveInfo());
        // Even with a resolver registered, a path whose folder does not exist starts nothing.
        dart.send("openFileChannel", "previewfile", "path", "/missing/a.txt");
        assertNull(shadowActivity.getNextStartedActivity());
        dart.send("openFileChannel", "previewfile", "path", folder + "/a.txt");
        assertEquals(expected.getData(), shadowActivity.getNextStartedActivity().getData());
    }

    @Test
    public void openQQServerStartsTheChat() {
        dart.send("openFileChannel", "openQQServer", "qq", "12345");
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=12345", shadowActivity.getNextStartedActivity().getDataString());
    }

    @Test
    public void installAPKStartsTheInstaller() {
        File apk = new File(dart.activity.getCacheDir(), "app.apk");
        Intent expected = new Intent(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_DEFAULT).setDataAndType(
                FileProvider.getUriForFile(dart.activity, "cn.drarafen.fanyi.fileprovider", apk),
                "application/vnd.android.package-archive");
        // The installer intent is registered first so that it resolves and is expected to start.
        shadowOf(dart.activity.getPackageManager()).addResolveInfoForIntent(expected, new ResolveInfo());

        dart.send("openFileChannel", "installAPK", "path", Uri.fromFile(apk).toString());
        assertEquals(expected.getData(), shadowActivity.getNextStartedActivity().getData());
    }

    @Test
    public void startWithFileHandsOverTheOpenedFileOnce() {
        // MainActivity.onCreate reads this ACTION_VIEW intent and stores the path through
        // FileUtils before the engine and plugins exist.
        DartSide opened = new DartSide(new Intent(Intent.ACTION_VIEW, Uri.parse("file:///sdcard/a.pdf")));
        assertEquals("/sdcard/a.pdf", opened.send("openFileChannel", "startWithFile").value);
        // The second call gets an empty string, so the path is handed over only once.
        assertEquals("", opened.send("openFileChannel", "startWithFile").value);

        DartSide unknown = new DartSide(new Intent(Intent.ACTION_VIEW, Uri.parse("content://unknown/a.pdf")));
        // No path comes back for this content Uri, so onCreate leaves startWithFile as the earlier
        // call left it, and the reply is empty.
        assertEquals("", unknown.send("openFileChannel", "startWithFile").value);
    }
}
