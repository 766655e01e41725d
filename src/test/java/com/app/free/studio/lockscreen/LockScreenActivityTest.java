package com.app.free.studio.lockscreen;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The README's start command: launches the lock screen and saves target/lock-screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LockScreenActivityTest {
    @Test
    public void startsWithEveryViewAndWritesScreenshot() throws Exception {
        LockScreenActivity activity = TestLockScreen.launch();
        TestLockScreen.idle(1000);
        for (int id : new int[]{R.id.signal, R.id.operator, R.id.battery_value, R.id.battery, R.id.am_pm,
                R.id.password_display, R.id.slide_text, R.id.slide_unlock}) {
            assertNotNull(activity.findViewById(id));
        }
        assertNull(activity.getActionBar());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = TestLockScreen.draw(decor);
        try (FileOutputStream out = new FileOutputStream("target/lock-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertNotEquals(0, bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
    }
}
