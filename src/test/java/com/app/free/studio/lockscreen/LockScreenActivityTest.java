/*
 * Boots the lock screen with a battery reading and a signal update in place, checks that each
 * status, password and slide view exists and that the window is fullscreen with no action bar,
 * then draws the whole window into a PNG whose centre pixel must not be 0.
 */
package com.app.free.studio.lockscreen;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.BatteryManager;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.io.FileOutputStream;

/** The README's start command: launches the lock screen and saves target/lock-screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LockScreenActivityTest {
    @Test
    public void startsWithEveryViewAndWritesScreenshot() throws Exception {
        // The phone's state: a sticky battery reading, an operator, then a signal update.
        Context app = RuntimeEnvironment.getApplication();
        // Sent sticky before launch, so a receiver registered later still gets this reading of 80
        // out of 100.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS, 3)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        ShadowTelephonyManager telephony = shadowOf(app.getSystemService(TelephonyManager.class));
        telephony.setNetworkOperatorName("Operator");
        LockScreenActivity activity = TestLockScreen.launch();
        // The signal update comes after launch so it reaches a listener subscribed while the
        // activity started.
        telephony.setSignalStrength(new SignalStrength());
        // One second of main-looper time lets posted and delayed work, such as animation frames,
        // run before drawing.
        TestLockScreen.idle(1000);
        for (int id : new int[]{R.id.signal, R.id.operator, R.id.battery_value, R.id.battery, R.id.am_pm,
                R.id.password_display, R.id.slide_text, R.id.slide_unlock}) {
            assertNotNull(activity.findViewById(id));
        }
        assertNull(activity.getActionBar());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = TestLockScreen.draw(decor);
        // The path is relative to the working directory; the target directory must already exist
        // or the stream fails to open.
        try (FileOutputStream out = new FileOutputStream("target/lock-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A pixel value of 0 is fully transparent black, so any drawing at the centre makes it
        // differ.
        assertNotEquals(0, bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
    }
}
