package com.app.free.studio.lockscreen;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LockScreenActivityTest {
    @Test
    public void startsFullScreenAndWritesScreenshot() throws Exception {
        LockScreenActivity activity = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        decor.dispatchWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int id : new int[]{R.id.signal, R.id.operator, R.id.battery_value, R.id.battery, R.id.am_pm,
                R.id.password_display, R.id.slide_text, R.id.slide_unlock}) {
            assertNotNull(activity.findViewById(id));
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/lock-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(decor.getWidth() > 0 && bitmap.getPixel(decor.getWidth() / 2, decor.getHeight() / 2) != 0);
    }
}
