package com.evrotia.goscreenlock.simpletheme;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts PreviewTheme and saves what it shows to target/preview.png.
 * Run: mvn -q test -Dtest=PreviewScreenshot
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PreviewScreenshot {

    @Test
    public void saveScreenshot() throws Exception {
        PreviewTheme preview = Robolectric.buildActivity(PreviewTheme.class).setup().get();
        View root = ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < 50; i++) { // the background is loaded and blurred off the main thread
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot)); // the first frame starts the clock of the animations
        Thread.sleep(50);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/preview.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Preview saved to target/preview.png (" + shot.getWidth() + "x"
                + shot.getHeight() + ")");
    }
}
