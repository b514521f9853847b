package com.lorlazo.bioflocfishfarming;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command of the README (mvn -B test -Dtest=LaunchApp): Robolectric, the app's host on
 * these machines, starts MainActivity from the launcher intent and the main screen is drawn to
 * target/main-screen.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        View screen = Screens.launch().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Main screen drawn to " + file.getAbsolutePath());
    }
}
