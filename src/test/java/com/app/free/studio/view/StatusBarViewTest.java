/*
 * Drives the status views with real broadcasts and telephony updates: battery status and level
 * choose the battery icon and percent text, while each signal update settles the operator label,
 * the signal icon and the key_show_more preference. Telephony state is set on the shadow of the
 * application's TelephonyManager, before or after launch as each case needs.
 */
package com.app.free.studio.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.CellSignalStrengthTdscdma;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.free.studio.lockscreen.LockScreenActivity;
import com.app.free.studio.lockscreen.LockUtils;
import com.app.free.studio.lockscreen.R;
import com.app.free.studio.lockscreen.TestLockScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StatusBarViewTest {
    private static ShadowTelephonyManager telephony() {
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class));
    }

    private static int icon(LockScreenActivity activity, int id) {
        // Returns the drawable resource id the icon was created from, so tests compare against
        // R.drawable ids.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** A GSM reading; with the default thresholds -85 dBm is level 4 and -100 dBm level 2. */
    private static SignalStrength gsm(int rssi) {
        // Only the GSM part carries a reading; the other five technologies are left at their
        // defaults.
        return new SignalStrength(new CellSignalStrengthCdma(), new CellSignalStrengthGsm(rssi, 99, Integer.MAX_VALUE),
                new CellSignalStrengthWcdma(), new CellSignalStrengthTdscdma(), new CellSignalStrengthLte(),
                new CellSignalStrengthNr());
    }

    private static void sendBattery(LockScreenActivity activity, int status, int level) {
        // A plain, non-sticky broadcast; idle(0) then runs its delivery and the view updates.
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100));
        TestLockScreen.idle(0);
    }

    @Test
    public void batteryReadingShowsIconAndPercent() {
        LockScreenActivity activity = TestLockScreen.launch();
        // 42 out of 100 while discharging shows battery_50 and the text "42%".
        sendBattery(activity, BatteryManager.BATTERY_STATUS_DISCHARGING, 42);
        assertEquals(R.drawable.battery_50, icon(activity, R.id.battery));
        TextView percent = activity.findViewById(R.id.battery_value);
        assertEquals("42%", percent.getText().toString());
        assertEquals(View.VISIBLE, percent.getVisibility());
    }

    @Test
    public void chargingPicksTheGreenSetAndThePercentCanBeHidden() {
        // Committed before launch so it is in place when the reading arrives.
        TestLockScreen.prefs().putBoolean("key_battery_percent", false).commit();
        LockScreenActivity activity = TestLockScreen.launch();
        sendBattery(activity, BatteryManager.BATTERY_STATUS_CHARGING, 96);
        // 96 while charging picks battery_full_green, and the hidden percent is GONE, not merely
        // invisible.
        assertEquals(R.drawable.battery_full_green, icon(activity, R.id.battery));
        assertEquals(View.GONE, activity.findViewById(R.id.battery_value).getVisibility());
    }

    @Test
    public void signalUpdateShowsOperatorFittedToHalfTheScreen() {
        String name = "A very long operator name that cannot fit";
        telephony().setNetworkOperatorName(name);
        LockScreenActivity activity = TestLockScreen.launch();
        telephony().setSignalStrength(gsm(-85));
        TestLockScreen.idle(0);
        TextView operator = activity.findViewById(R.id.operator);
        String shown = operator.getText().toString();
        // The operator label gets half the screen width less 50 px: a 720 px screen leaves 310 px.
        int max = LockUtils.getScreenWidth(activity) / 2 - 50;
        assertTrue(name.startsWith(shown) && operator.getPaint().measureText(shown) <= max);
        // Adding the next character would overflow, so the label holds as much of the name as
        // fits.
        assertTrue(operator.getPaint().measureText(name.substring(0, shown.length() + 1)) > max);
        assertEquals(View.VISIBLE, operator.getVisibility());
        // -85 dBm shows phone_signal_5.
        assertEquals(R.drawable.phone_signal_5, icon(activity, R.id.signal));
        // Showing an operator sets key_show_more true.
        assertTrue(LockUtils.getPrefBoolean(activity, "key_show_more", false));

        // A saved key_operator_name replaces the network name at the next update, without a
        // relaunch; -100 dBm then shows phone_signal_3.
        TestLockScreen.prefs().putString("key_operator_name", "Home").commit();
        telephony().setSignalStrength(gsm(-100));
        TestLockScreen.idle(0);
        assertEquals("Home", operator.getText().toString());
        assertEquals(R.drawable.phone_signal_3, icon(activity, R.id.signal));
    }

    @Test
    public void noOperatorHidesLabelAndIcon() {
        telephony().setNetworkOperatorName("");
        LockScreenActivity activity = TestLockScreen.launch();
        telephony().setSignalStrength(new SignalStrength());
        TestLockScreen.idle(0);
        // An empty operator name leaves label and icon INVISIBLE, keeping their space, and
        // key_show_more false.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.operator).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.signal).getVisibility());
        assertFalse(LockUtils.getPrefBoolean(activity, "key_show_more", true));
    }

    @Test
    public void listedSimOperatorIsSavedAndTheIconStillFollowsTheSignal() {
        telephony().setSimOperator("46001");
        telephony().setNetworkOperatorName("Unicom");
        LockScreenActivity activity = TestLockScreen.launch();
        // key_show_more is already false right after launch, before any signal update.
        assertFalse(LockUtils.getPrefBoolean(activity, "key_show_more", true));
        telephony().setSignalStrength(gsm(-100));
        TestLockScreen.idle(0);
        // The icon still follows each update, and the label shows the network name set above.
        assertEquals(R.drawable.phone_signal_3, icon(activity, R.id.signal));
        assertEquals("Unicom", ((TextView) activity.findViewById(R.id.operator)).getText().toString());
    }
}
