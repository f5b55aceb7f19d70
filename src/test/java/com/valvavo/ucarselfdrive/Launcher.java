/*
 * Renders the app's main screen once under Robolectric and writes it to a PNG file for viewing.
 */
package com.valvavo.ucarselfdrive;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.bjev.szwl.travelingrainbow.R;
import com.valvavo.ucarselfdrive.actitvity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The program's start in Robolectric: opens the launcher activity against the backend stand-in
 * and saves its screen as target/screen.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws IOException {
        // Touching the field runs TestSupport's static setup, which starts the backend before
        // MainActivity loads ApiEndpoints; ApiEndpoints reads its base_url only once.
        TestSupport.BACKEND.getClass();
        // visible() attaches the window, so the decor view is laid out with a real size. Drawing
        // below needs a nonzero width and height.
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Pumps the main looper until a fragment sits in the function container, and fails after
        // 20 seconds.
        TestSupport.waitFor(() -> ((MainActivity) activity).getSupportFragmentManager().findFragmentById(R.id.rl_function_view_contain) != null);
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target folder must already exist; otherwise opening the stream throws and the test
        // fails.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("MainActivity started; its screen is in target/screen.png");
    }
}
