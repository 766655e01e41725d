/*
 * Presses the real keypad buttons by their digit text: a right four-digit entry finishes the
 * activity, a wrong one shows the wrong message in another colour and clears after a second, and
 * no saved password hides the keypad.
 */
package com.app.free.studio.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.app.free.studio.lockscreen.LockScreenActivity;
import com.app.free.studio.lockscreen.R;
import com.app.free.studio.lockscreen.TestLockScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PasswordViewTest {
    private static void press(PasswordView view, String digits) {
        for (char digit : digits.toCharArray()) {
            ArrayList<View> found = new ArrayList<>();
            view.findViewsWithText(found, String.valueOf(digit), View.FIND_VIEWS_WITH_TEXT);
            // Exactly one view may carry the digit's text; the display's bullets never match a
            // digit.
            assertEquals(1, found.size());
            found.get(0).performClick();
        }
        // idle(0) runs the updater each press posted, so the display shows the result.
        TestLockScreen.idle(0);
    }

    private static PasswordDisplay launch(String password) {
        TestLockScreen.prefs().putString("key_password", password).commit();
        return TestLockScreen.launch().findViewById(R.id.password_display);
    }

    @Test
    public void rightPasswordClosesTheLockScreen() {
        PasswordDisplay display = launch("2580");
        // The display must be a direct child of PasswordView in the layout.
        PasswordView view = (PasswordView) display.getParent();
        assertEquals(View.VISIBLE, view.getVisibility());
        press(view, "258");
        assertEquals("\u2022\u2022\u2022", display.getText().toString());
        press(view, "0");
        assertTrue(((LockScreenActivity) view.getContext()).isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheWrongStateThenClears() {
        PasswordDisplay display = launch("2580");
        PasswordView view = (PasswordView) display.getParent();
        int normalColor = display.getCurrentTextColor();
        press(view, "2581");
        assertFalse(((LockScreenActivity) view.getContext()).isFinishing());
        assertEquals(view.getResources().getString(R.string.wrong_password), display.getText().toString());
        assertNotEquals(normalColor, display.getCurrentTextColor());
        // After one second the delayed task and the updater it posts have emptied the display, and
        // the entry too, since the right code then unlocks.
        TestLockScreen.idle(1000);
        assertEquals("", display.getText().toString());
        press(view, "2580");
        assertTrue(((LockScreenActivity) view.getContext()).isFinishing());
    }

    @Test
    public void noSavedPasswordHidesTheKeypad() {
        // Putting null removes the key, so PasswordView reads "" and hides itself.
        assertEquals(View.GONE, ((View) launch(null).getParent()).getVisibility());
    }
}
