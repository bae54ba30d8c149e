/*
 * Plays the Dart side for the tests and the start: launches MainActivity under Robolectric, sends
 * channel calls through the Flutter stand-in's messenger and records the calls that Java makes
 * back.
 */
package cn.drarafen.translate2;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

class DartSide {

    final MainActivity activity;
    /** Each call from Java as "channel method arguments". */
    final List<String> callsFromJava = new ArrayList<>();

    DartSide(Intent intent) {
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        activity.getFlutterEngine().getDartExecutor().setDartHandler(
                (channel, call) -> callsFromJava.add(channel + " " + call.method + " " + call.arguments));
    }

    /** Sends method with arguments given as name, value pairs. */
    Reply send(String channel, String method, Object... namesAndValues) {
        Map<String, Object> arguments = new HashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            arguments.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        Reply reply = new Reply();
        activity.getFlutterEngine().getDartExecutor().send(channel, new MethodCall(method, arguments), reply);
        return reply;
    }

    /** Runs the main looper until condition holds, giving background threads time to post. */
    static void await(BooleanSupplier condition) {
        if (!idleUntil(condition, 500)) {
            fail("timed out");
        }
    }

    /** Runs the main looper up to tries times, 10 ms apart, and says whether condition came to hold. */
    static boolean idleUntil(BooleanSupplier condition, int tries) {
        for (int i = 0; i < tries; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return false;
    }

    static class Reply implements MethodChannel.Result {
        boolean done;
        Object value;
        String errorCode;
        String errorMessage;

        @Override
        public void success(Object result) {
            done = true;
            value = result;
        }

        @Override
        public void error(String code, String message, Object details) {
            done = true;
            errorCode = code;
            errorMessage = message;
        }

        @Override
        public void notImplemented() {
            done = true;
            errorCode = "notImplemented";
        }

        @Override
        public String toString() {
            return errorCode == null ? String.valueOf(value) : "error " + errorCode + ": " + errorMessage;
        }
    }
}
