/*
 * The launcher activity. configureFlutterEngine registers both plugins on the engine and keeps the
 * file plugin, whose pick onActivityResult completes. Opened with ACTION_VIEW on a file, it stores
 * that file's path for the startWithFile call.
 */
package cn.drarafen.translate2;

import android.content.Intent;
import android.os.Bundle;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;

public class MainActivity extends FlutterActivity {

    private FlutterNativeOpenFile openFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
            String path = FileUtils.getRealFilePath(this, intent.getData());
            if (path != null) {
                FlutterNativeOpenFile.startWithFile = path;
            }
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        FlutterNativePlugin.registerWith(flutterEngine.getPlugins(), this, this);
        openFile = FlutterNativeOpenFile.registerWith(flutterEngine.getPlugins(), this, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FlutterNativeOpenFile.PICK_FILE_REQUEST) {
            openFile.finishFileSelection(resultCode == RESULT_OK && data != null ? data.getData() : null);
        }
    }
}
