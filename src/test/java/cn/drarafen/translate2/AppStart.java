/*
 * Starts MainApplication and MainActivity under Robolectric and plays the Dart side, sending the
 * calls given in -Dcalls ("channel method name=value ...", separated by ';', a value with commas
 * being a list). A picker that the app starts is answered with the file given in -Dpick, or
 * cancelled. Prints each reply and each call from Java. Run by the README's start command only.
 */
package cn.drarafen.translate2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        DartSide dart = new DartSide(new Intent(Intent.ACTION_MAIN));
        ShadowActivity activity = shadowOf(dart.activity);
        for (String line : System.getProperty("calls", "").split(";")) {
            String[] words = line.trim().split("\\s+");
            if (words.length < 2) {
                continue;
            }
            List<Object> arguments = new ArrayList<>();
            for (int i = 2; i < words.length; i++) {
                String[] pair = words[i].split("=", 2);
                arguments.add(pair[0]);
                arguments.add(pair[1].contains(",") ? List.of(pair[1].split(",")) : pair[1]);
            }
            DartSide.Reply reply = dart.send(words[0], words[1], arguments.toArray());
            ShadowActivity.IntentForResult picker = activity.getNextStartedActivityForResult();
            if (picker != null) {
                String pick = System.getProperty("pick");
                activity.receiveResult(picker.intent, pick == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                        pick == null ? null : new Intent().setData(Uri.fromFile(new File(pick))));
            }
            DartSide.idleUntil(() -> reply.done || !dart.callsFromJava.isEmpty(), 100);
            System.out.println(line.trim() + " -> " + (reply.done ? reply : "no reply"));
            for (String call : dart.callsFromJava) {
                System.out.println("  call from Java: " + call);
            }
            dart.callsFromJava.clear();
        }
    }
}
