/*
 * Stand-in for the Flutter engine's FlutterActivity, which the Flutter SDK provides and no
 * registry here serves: onCreate makes a FlutterEngine and hands it to configureFlutterEngine,
 * where subclasses register their plugins. No Dart code runs; the engine's messenger plays the
 * Dart side.
 */
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {

    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine(this);
        configureFlutterEngine(flutterEngine);
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }
}
