/*
 * Launches MainActivity against the local backend and waits a fixed time so that answers,
 * including failing ones, reach the screen. It then draws the whole window into a bitmap and
 * writes it as a PNG to the file named by the "screen.file" property, or to target/screen.png when
 * that property is unset.
 */
package com.almedor.iddeas;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: starts the backend stand-in, launches MainActivity under Robolectric
 * and saves a picture of the screen. Left out of the test run (see pom.xml).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestBackend.start();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TestBackend.settle();
        View screen = activity.getWindow().getDecorView();
        // Drawing gives real pixels only because of the NATIVE graphics mode. The bitmap takes the
        // size of the laid-out decor view.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File(System.getProperty("screen.file", "target/screen.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen of the running app saved to " + file);
    }
}
