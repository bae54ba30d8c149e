/*
 * Serves the "openFileChannel" method channel by turning calls from Dart into Android intents and
 * file operations. Picking runs in two steps. pickFile stores the caller's Result in
 * pendingFileResult and starts a picker with request code PICK_FILE_REQUEST. A later call to
 * finishFileSelection with the returned Uri copies the content into the cache on a background
 * thread and replies with the cached path. Only one pick can be pending at a time. The other calls
 * normalise a path, open a folder, install an APK through FileProvider URIs, or hand over a path
 * held in a static field once.
 */
package cn.drarafen.translate2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class FlutterNativeOpenFile implements FlutterPlugin, MethodChannel.MethodCallHandler {

    /**
     * Channel name; the Dart side must open a MethodChannel with the same string.
     */
    public static String CHANNEL = "openFileChannel";
    /**
     * Path handed over by the startWithFile call; an empty string means nothing is waiting, and
     * the field is reset to empty after it is sent.
     */
    public static String startWithFile = "";
    /**
     * Request code passed to startActivityForResult so the picker's activity result can be told
     * apart from others.
     */
    static final int PICK_FILE_REQUEST = 4183;
    /**
     * Static, so attaching another engine replaces the previous channel; onDetachedFromEngine sets
     * it back to null.
     */
    static MethodChannel channel;
    private Activity activity;
    private Context _context;
    /**
     * Non-null from the start of a pick until its reply is posted, and pickFile uses it as the
     * busy flag.
     */
    private MethodChannel.Result pendingFileResult;
    private String _filePath;

    /**
     * Instances come only from registerWith: the activity starts intents and picks, and the
     * context serves FileProvider and package lookups.
     */
    private FlutterNativeOpenFile(Activity activity, Context context) {
        this.activity = activity;
        this._context = context;
    }

    @Override
    public void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), CHANNEL);
        channel.setMethodCallHandler(this);

    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        // Removing the handler before dropping the reference stops further calls from reaching
        // this instance.
        channel.setMethodCallHandler(null);
        channel = null;
    }

    /**
     * Creates the plugin, adds it to the registry and returns it, since finishFileSelection must
     * be called on this same instance because it holds pendingFileResult.
     */
    public static FlutterNativeOpenFile registerWith(PluginRegistry registrar, Activity activity, Context context) {
        FlutterNativeOpenFile instance = new FlutterNativeOpenFile(activity, context);
        registrar.add(instance);

        return instance;
    }


    /**
     * Dispatches on the method name. openFile replies at once with the normalised path, while
     * openDir replies later through pickFile. The previewfile, openQQServer and installAPK
     * branches start intents without replying.
     */
    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {


        if (methodCall.method.equals("openFile")) {
            openFile(methodCall.argument("path"));
            result.success(this._filePath);
        } else if (methodCall.method.equals("openDir")) {
            pickFile(methodCall.argument("extensions"), result);
        } else if (methodCall.method.equals("previewfile")) {
            this.openAssignFolder(methodCall.argument("path"));
        } else if (methodCall.method.equals("openQQServer")) {
            openQQServer(methodCall.argument("qq"));
        } else if (methodCall.method.equals("installAPK")) {
            String path = methodCall.argument("path");
            // The path arrives as a URI string, so it is parsed and converted with
            // FileUtils.getRealFilePath before installApk wraps it in a File.
            this.installApk(new File(FileUtils.getRealFilePath( _context,Uri.parse(path))), _context);
        }else if (methodCall.method.equals("startWithFile")) {
            Log.d("Sqflite", "onMethodCall: "+ startWithFile);
            // A stored path is sent once and then cleared, so a second call receives the empty
            // string that means nothing is waiting.
            result.success(startWithFile);
            startWithFile="";
        } else {
            result.notImplemented();
        }
    }

    private void openQQServer(String qq) {
        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;//uin是发送过去的qq号码
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        activity.startActivity(intent);
    }

    private void openFile(String strFile) {
        try {
            if (!strFile.contains("file://")) {
                strFile = "file://" + strFile;
            }
            _filePath = strFile;
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    private void pickFile(List<String> extensions, MethodChannel.Result result) {
        // A second request fails at once rather than overwriting the first Result, which would
        // otherwise never be answered.
        if (pendingFileResult != null) {
            result.error("picker_busy", "A file selection is already in progress.", null);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // A null list means an image pick; otherwise the base type is broad and EXTRA_MIME_TYPES
        // does the filtering.
        intent.setType(extensions == null ? "image/*" : "*/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (extensions != null) {
            // Extensions are mapped to MIME types in order, dropping unknown ones and duplicates;
            // "jpg" and "jpeg" both give image/jpeg, which is kept once.
            Set<String> mimeTypes = new LinkedHashSet<>();
            for (String extension : extensions) {
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                if (mimeType != null) {
                    mimeTypes.add(mimeType);
                }
            }
            if (!mimeTypes.isEmpty()) {
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toArray(new String[0]));
            }
        }
        // Set before any launch so the reply can be sent however the launch ends; each failure
        // path below clears it again.
        pendingFileResult = result;
        // On API 33 and later, an image-only pick uses the system photo picker; if that cannot
        // start, control falls through to the document intent built above.
        if (extensions == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            try {
                Intent imageIntent = new Intent(MediaStore.ACTION_PICK_IMAGES);
                imageIntent.setType("image/*");
                activity.startActivityForResult(imageIntent, PICK_FILE_REQUEST);
                return;
            } catch (ActivityNotFoundException | SecurityException ignored) {
                // Fall back to the document picker when the platform picker is unavailable.
            }
        }
        try {
            activity.startActivityForResult(intent, PICK_FILE_REQUEST);
        } catch (ActivityNotFoundException | SecurityException exception) {
            pendingFileResult = null;
            result.error("picker_unavailable", exception.getMessage(), null);
        }
    }

    /**
     * Completes the pending pick and returns at once when nothing is pending. A null Uri (a
     * cancelled pick) replies null straight away. Otherwise the copy runs off the main thread, and
     * both the reply and the clearing of pendingFileResult are posted to the UI thread, where
     * MethodChannel results must be sent.
     */
    void finishFileSelection(Uri uri) {
        MethodChannel.Result result = pendingFileResult;
        if (result == null) {
            return;
        }
        if (uri == null) {
            pendingFileResult = null;
            result.success(null);
            return;
        }
        // pendingFileResult stays set during the copy, so pickFile keeps rejecting new picks until
        // the reply is posted.
        new Thread(() -> {
            try {
                String path = cacheSelectedFile(uri);
                activity.runOnUiThread(() -> {
                    pendingFileResult = null;
                    result.success(path);
                });
            } catch (IOException | RuntimeException exception) {
                activity.runOnUiThread(() -> {
                    pendingFileResult = null;
                    result.error("file_read_failed", exception.getMessage(), null);
                });
            }
        }).start();
    }

    /**
     * Copies the picked content into a fresh cache subfolder and returns the copy's absolute path;
     * the random folder name keeps two picks with the same display name apart.
     */
    private String cacheSelectedFile(Uri uri) throws IOException {
        String name = null;
        try (Cursor cursor = activity.getContentResolver().query(
                uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        }
        if (name != null) {
            // Only the last path segment is kept, so "a/b.pdf" becomes "b.pdf" and the file lands
            // directly in the new folder.
            name = new File(name).getName();
        }
        // Empty, "." or ".." names fall back to a name from the MIME type: image/png gives
        // "selection.png", and an unknown type gives "selection".
        if (name == null || name.isEmpty() || name.equals(".") || name.equals("..")) {
            String mimeType = activity.getContentResolver().getType(uri);
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
            name = extension == null ? "selection" : "selection." + extension;
        }
        File directory = new File(activity.getCacheDir(), "selection-" + UUID.randomUUID());
        // mkdir rather than mkdirs, so this fails if the cache directory itself is absent or the
        // random name already exists.
        if (!directory.mkdir()) {
            throw new IOException("Cannot create selection cache.");
        }
        File file = new File(directory, name);
        try (InputStream input = activity.getContentResolver().openInputStream(uri)) {
            if (input == null) {
                throw new IOException("Cannot open selected file.");
            }
            try (FileOutputStream output = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int length;
                // Copies in 8 KiB chunks until read returns -1 at the end of the stream.
                while ((length = input.read(buffer)) != -1) {
                    output.write(buffer, 0, length);
                }
            }
        } catch (IOException | RuntimeException exception) {
            // The partial file is removed first, because File.delete on the folder only succeeds
            // once the folder is empty; the exception then reaches finishFileSelection.
            file.delete();
            directory.delete();
            throw exception;
        }
        return file.getAbsolutePath();
    }

    /**
     * Opens a content picker pointed at the parent folder of path; nothing happens if that folder
     * is missing or no app handles the intent.
     */
    private void openAssignFolder(String path) {
        File file = new File(path);
        File parentFile = file.getParentFile();
        if (parentFile == null || !parentFile.exists()) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri intentUri;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            intentUri = FileProvider.getUriForFile(_context, _context.getPackageName() + ".fileprovider", parentFile);
        } else {
            intentUri = Uri.fromFile(parentFile);
        }
        // setDataAndNormalize lower-cases the URI scheme and clears any MIME type on the intent.
        intent.setDataAndNormalize(intentUri);
        PackageManager manager = activity.getPackageManager();
        // Starting only after queryIntentActivities finds a handler avoids
        // ActivityNotFoundException.
        List<ResolveInfo> list = manager.queryIntentActivities(intent, 0);
        if (list.size() > 0) {
            activity.startActivity(intent);
        }

    }

    /**
     * Takes the extension from getFileType and returns text/plain when none of the listed
     * comparisons match.
     */
    private String getFileTypeParam(String fileName) {
        String type = getFileType(fileName);
        if (type == "docx" || type == "dotx" || type == "doc" || type == "dot" || type == "pagers") {
            return "application/msword";
        }
        if (type == "pdf") {
            return "application/pdf";
        }
        if (type == "ppt" || type == "pptx") {
            return "application/vnd.ms-powerpoint";
        }
        if (type == "xls" || type == "xlsx" || type == "xlt" || type == "xltx") {
            return "application/vnd.ms-excel";
        }
        if (type == "jpg" || type == "jpeg" || type == "gif" || type == "png" || type == "bmp" || type == "tiff") {
            return "image/*";
        }
        return "text/plain";
    }

    private String getFileType(String fileName) {
        // Returns the text after the last dot: "a.tar.gz" gives "gz", while "readme" and "a."
        // (split yields one element) give "".
        String[] fileNameArr = fileName.trim().split("\\.");
        if (fileNameArr.length >= 2) {
            return fileNameArr[fileNameArr.length - 1];
        } else {
            return "";
        }
    }

    /**
     * Walks every installed package, logging each one, and matches the name case-insensitively.
     */
    private boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        for (int i = 0; i < packageInfos.size(); i++) {
            Log.i("isAvilible", "i=" + i + ", " + packageInfos.get(i).packageName);
            if (packageInfos.get(i).packageName
                    .equalsIgnoreCase(packageName))
                return true;
        }
        return false;
    }

    private void installApk(File apkFile, Context context) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//添加标记
        Uri uri = null;
        // 判断是否是AndroidN以及更高的版本
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        PackageManager manager = context.getPackageManager();
        List<ResolveInfo> list = manager.queryIntentActivities(intent, 0);
        if (list.size() > 0) {
            context.startActivity(intent);
        }
    }
}
