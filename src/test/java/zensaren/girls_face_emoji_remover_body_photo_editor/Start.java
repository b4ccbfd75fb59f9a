/*
 * Runs the app as a device would. It resolves the launcher intent, builds that activity, writes a
 * PNG of its window, then lets the main looper run in 100 ms ticks until the activity starts
 * another. The next round repeats with that intent, and the loop ends when a screen starts nothing
 * within 100 ticks.
 */
package zensaren.girls_face_emoji_remover_body_photo_editor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The start command's host (README): launches the manifest's launcher activity as Android does,
 * lets the app's own timers run, and starts each activity that the app asks for. Each screen's
 * activity is printed and drawn to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        for (int screen = 1; intent != null; screen++) {
            // The intent must name its component; the class is loaded by that name and built with
            // the same intent, so its extras reach it.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Runs 100 ms of posted tasks before the screen is printed and drawn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            System.out.println("screen " + screen + ": " + type.getSimpleName());
            View decor = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File file = new File("target/screens/" + screen + "-" + type.getSimpleName() + ".png");
            // After the first screen the directory exists and mkdirs changes nothing.
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The app's timers run for up to 10 s of its clock, until it starts another activity.
            intent = null;
            // 100 ticks of 100 ms is the 10 s cap. After the first 100 ms, tick n ends at 200 +
            // 100n ms, so a start due 3000 ms after creation is seen on about tick 28.
            for (int tick = 0; tick < 100 && intent == null; tick++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
    }
}
