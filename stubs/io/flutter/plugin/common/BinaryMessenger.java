/*
 * Stand-in for the Flutter engine's messenger, which the Flutter SDK provides and no registry here
 * serves. It plays the engine's part without a byte codec: send carries a call from the Dart side
 * to the Java handler of its channel (notImplemented when there is none), and a Java invokeMethod
 * reaches the Dart handler. As in Flutter, replies and calls to Dart must be made on the main
 * thread; anything else throws.
 */
package io.flutter.plugin.common;

import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class BinaryMessenger {

    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private DartHandler dartHandler;

    /** The Dart side's handler of calls that Java invokes on a channel. */
    public interface DartHandler {
        void onMethodCall(String channel, MethodCall call);
    }

    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    public void setDartHandler(DartHandler dartHandler) {
        this.dartHandler = dartHandler;
    }

    /** A call from the Dart side; the reply reaches result on the main thread. */
    public void send(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            result.notImplemented();
            return;
        }
        handler.onMethodCall(call, new MethodChannel.Result() {
            @Override
            public void success(Object value) {
                checkMainThread();
                result.success(value);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                checkMainThread();
                result.error(errorCode, errorMessage, errorDetails);
            }

            @Override
            public void notImplemented() {
                checkMainThread();
                result.notImplemented();
            }
        });
    }

    void invokeDart(String channel, MethodCall call) {
        checkMainThread();
        if (dartHandler != null) {
            dartHandler.onMethodCall(channel, call);
        }
    }

    private static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Channel messages must be sent on the main thread.");
        }
    }
}
