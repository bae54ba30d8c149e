/*
 * Stand-in for the Flutter engine's ActivityPluginBinding, which the Flutter SDK provides and no
 * registry here serves; no plugin here reads anything from it.
 */
package io.flutter.embedding.engine.plugins.activity;

public class ActivityPluginBinding {
}
