/*
 * Checks the AM/PM label under a Korean default locale: in 12-hour format it shows that locale's
 * word for the current half of the day, and a fresh launch in 24-hour format hides it.
 */
package com.app.free.studio.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.app.free.studio.lockscreen.R;
import com.app.free.studio.lockscreen.TestLockScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AmPmViewTest {
    @Test
    public void showsTheLocalesWordForNowAndHidesIn24HourFormat() {
        Locale.setDefault(Locale.KOREA);
        ShadowSettings.set24HourTimeFormat(false);
        TextView label = TestLockScreen.launch().findViewById(R.id.am_pm);
        // Calendar.AM_PM is 0 before noon and 1 after, indexing the locale's two words.
        String expected = new DateFormatSymbols(Locale.KOREA).getAmPmStrings()[Calendar.getInstance().get(Calendar.AM_PM)];
        assertEquals(expected, label.getText().toString());
        assertEquals(View.VISIBLE, label.getVisibility());

        ShadowSettings.set24HourTimeFormat(true);
        // A new launch is needed because the label reads the format setting when it is attached.
        assertEquals(View.GONE, TestLockScreen.launch().findViewById(R.id.am_pm).getVisibility());
    }
}
