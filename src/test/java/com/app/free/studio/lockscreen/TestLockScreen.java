/*
 * Shared test helpers: prefs gives an editor whose changes must be committed before launch, since
 * views read preferences as they are built; launch starts and focuses the activity; idle advances
 * the main looper's clock; draw and field inspect what was launched.
 */
package com.app.free.studio.lockscreen;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Starts the lock screen as a user does, with window focus, and runs or draws its frames.
 */
public final class TestLockScreen {
    private TestLockScreen() {
    }

    public static SharedPreferences.Editor prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
    }

    public static LockScreenActivity launch() {
        // Frames then run at once, without moving the clock, so delays keep their length.
        ShadowChoreographer.setFrameDelay(Duration.ZERO);
        // setup() runs create, start and resume and makes the window visible.
        LockScreenActivity activity = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        activity.getWindow().getDecorView().dispatchWindowFocusChanged(true);
        // Runs the work the focus change and first frame posted, without moving the clock.
        idle(0);
        return activity;
    }

    public static void idle(long millis) {
        // Runs every main-looper task due within millis, moving the clock that far; idle(0) runs
        // only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Draws the view as the screen would, into a new bitmap. */
    public static Bitmap draw(View view) {
        // The view must already be laid out: a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Object field(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField looks only at the runtime class, so a field declared in a superclass is
        // not found.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
