/*
 * Launches FirstActivity on a 360x640dp xhdpi screen with Robolectric's native graphics, lets the
 * main looper run for about two seconds, then draws the window's decor view into a bitmap and
 * writes it to target/FirstActivity.png.
 */
package com.cytalix.building;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Starts the app in its host: Robolectric launches FirstActivity and writes target/FirstActivity.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        FirstActivity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // Twenty rounds of a 100 ms real sleep followed by idling the main looper give work
        // finishing on other threads time to post its results before the capture.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so layout must have happened during
        // setup.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; if its target folder does not exist,
        // FileOutputStream throws FileNotFoundException.
        File out = new File("target/FirstActivity.png");
        FileOutputStream stream = new FileOutputStream(out);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        stream.close();
        System.out.println("FirstActivity started; screenshot: " + out.getAbsolutePath());
    }
}
