/*
 * Follows the slide-to-unlock highlight through its timing: 30 ms steps across the padded text, a
 * one-second pause at the end, and no steps while hidden, with the screen off or while out of the
 * window. A second test checks that a long text is cut, as LockUtils.fitText does, to 80% of the
 * screen width.
 */
package com.app.free.studio.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;

import com.app.free.studio.lockscreen.LockScreenActivity;
import com.app.free.studio.lockscreen.R;
import com.app.free.studio.lockscreen.TestLockScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlideTextTest {
    @Test
    public void sweepsHighlightAndStopsWhileHiddenOrScreenOff() {
        TestLockScreen.prefs().putString("key_lock_text", "Hello").commit();
        LockScreenActivity activity = TestLockScreen.launch();
        SlideText slideText = activity.findViewById(R.id.slide_text);
        assertEquals(" Hello ", slideText.slideTextView.getText().toString());
        // The first frame has run: the fifth span covers the first character.
        assertEquals(-3, slideText.position);
        assertEquals(0, slideText.spannable.getSpanStart(slideText.colorSpans.get(4)));
        assertEquals(0xFFC1C1C1, slideText.colorSpans.get(4).getForegroundColor());
        // Ten 30 ms steps take position from -3 to 7, the length of " Hello ".
        TestLockScreen.idle(30 * 10);
        assertEquals(7, slideText.position);
        // The sweep rests at 7 for a full second, then starts again from -3.
        TestLockScreen.idle(999);
        assertEquals(7, slideText.position);
        TestLockScreen.idle(1);
        assertEquals(-3, slideText.position);

        slideText.setVisibility(View.GONE);
        TestLockScreen.idle(300);
        assertEquals(-3, slideText.position);
        slideText.setVisibility(View.VISIBLE);
        // Once visible again, 30 ms moves it two places, -3 to -1.
        TestLockScreen.idle(30);
        assertEquals(-1, slideText.position);

        shadowOf(activity.getSystemService(PowerManager.class)).setIsInteractive(false);
        // With the screen off only one more step runs, -1 to 0, then the sweep stops.
        TestLockScreen.idle(300);
        assertEquals(0, slideText.position);
        shadowOf(activity.getSystemService(PowerManager.class)).setIsInteractive(true);
        // startAnimation makes one step with no wait, 0 to 1.
        slideText.startAnimation();
        TestLockScreen.idle(0);
        assertEquals(1, slideText.position);

        // Taken from the window, the sweep stops; attached again, it restarts.
        ViewGroup parent = (ViewGroup) slideText.getParent();
        parent.removeView(slideText);
        TestLockScreen.idle(300);
        assertEquals(1, slideText.position);
        parent.addView(slideText);
        // Re-attaching likewise makes one step with no wait, 1 to 2.
        TestLockScreen.idle(0);
        assertEquals(2, slideText.position);
    }

    @Test
    public void longTextIsFittedToEightyPercentOfTheWidth() {
        String text = "Slide to unlock this phone to read all of today's messages";
        TestLockScreen.prefs().putString("key_lock_text", text).commit();
        SlideText slideText = TestLockScreen.launch().findViewById(R.id.slide_text);
        String shown = slideText.slideTextView.getText().toString();
        assertTrue(shown.startsWith(" ") && shown.endsWith(" "));
        String fitted = shown.substring(1, shown.length() - 1);
        float max = 0.8f * slideText.getResources().getDisplayMetrics().widthPixels;
        assertTrue(text.startsWith(fitted) && slideText.slideTextView.getPaint().measureText(fitted) <= max);
        // One more character would pass the limit, so the shown part is the longest prefix that
        // fits.
        assertTrue(slideText.slideTextView.getPaint().measureText(text.substring(0, fitted.length() + 1)) > max);
    }
}
