/*
 * Stand-in for the Flutter engine's FlutterApplication, which the Flutter SDK provides and no
 * registry here serves: a plain Application that MainApplication extends.
 */
package io.flutter.app;

import android.app.Application;

public class FlutterApplication extends Application {
}
