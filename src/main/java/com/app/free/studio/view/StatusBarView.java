/*
 * Status strip showing a battery icon and percentage, a signal icon and the operator name. Battery
 * and signal monitors call its listener methods, which only queue messages on a StatusBarHandler.
 * The handler then calls updateBattery or updateSignal, which change the views. Attaching adds the
 * listeners and registers both shared monitors, and detaching unregisters them. At inflation it
 * looks up its child views, applies the status typeface and stores a show-more flag derived from
 * the SIM operator.
 */
package com.app.free.studio.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.os.Handler;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.free.studio.lockscreen.LockUtils;
import com.app.free.studio.lockscreen.R;
import com.app.free.studio.monitor.BatteryListener;
import com.app.free.studio.monitor.BatteryMonitor;
import com.app.free.studio.monitor.SignalListener;
import com.app.free.studio.monitor.SignalMonitor;

public class StatusBarView extends RelativeLayout implements BatteryListener, SignalListener {
    private static final int[] SIGNAL_ICONS = new int[]{R.drawable.phone_signal_1, R.drawable.phone_signal_2, R.drawable.phone_signal_3, R.drawable.phone_signal_4, R.drawable.phone_signal_5};
    private static final int[] BATTERY_ICONS = new int[]{R.drawable.battery_10, R.drawable.battery_20, R.drawable.battery_35, R.drawable.battery_50, R.drawable.battery_75, R.drawable.battery_90, R.drawable.battery_full};
    /**
     * Parallels BATTERY_ICONS index for index, seven entries each, so one level-to-index mapping
     * serves both.
     */
    private static final int[] BATTERY_CHARGING_ICONS = new int[]{R.drawable.battery_10_green, R.drawable.battery_20_green, R.drawable.battery_35_green, R.drawable.battery_50_green, R.drawable.battery_75_green, R.drawable.battery_90_green, R.drawable.battery_full_green};
    private Context context;
    private BatteryMonitor batteryMonitor = BatteryMonitor.getInstance();
    private SignalMonitor signalMonitor = SignalMonitor.getInstance();
    /**
     * A Handler made with the no-argument constructor binds to the current thread's Looper, so
     * queued updates run on the thread that built this view.
     */
    private Handler handler = new StatusBarHandler(this);
    private boolean showMore = true;
    private TextView batteryValue;
    private TextView operatorText;
    private ImageView batteryIcon;
    private ImageView signalIcon;

    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * An empty or missing network operator name hides the label and signal icon and stores
     * key_show_more as false. Otherwise a saved key_operator_name replaces the live name, which
     * then serves as its default. The label is fitted to half the screen width minus 50, e.g. 490
     * px on a 1080 px screen.
     */
    private void updateOperator() {
        try {
            String operator = this.signalMonitor.getOperatorName();
            if (operator == null || operator.equals("")) {
                this.operatorText.setVisibility(INVISIBLE);
                this.signalIcon.setVisibility(INVISIBLE);
                LockUtils.putPrefBoolean(this.context, "key_show_more", false);
                return;
            }
            operator = LockUtils.getPrefString(this.context, "key_operator_name", operator);
            this.operatorText.setText(LockUtils.fitText(this.operatorText.getPaint(), operator, (LockUtils.getScreenWidth(this.context) / 2) - 50));
            this.operatorText.setVisibility(VISIBLE);
            this.signalIcon.setVisibility(VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The charging status picks the green icons. Each level bound is exclusive:
     * 96 and up is full, 90 maps to icons[5], 10 and below to icons[0]. Level is shown as-is with
     * a percent sign; scale is not used.
     */
    final void updateBattery(int status, int level) {
        int resId;
        int[] icons = status == BatteryManager.BATTERY_STATUS_CHARGING ? BATTERY_CHARGING_ICONS : BATTERY_ICONS;
        if (level > 95) {
            resId = icons[6];
        } else if (level > 85) {
            resId = icons[5];
        } else if (level > 60) {
            resId = icons[4];
        } else if (level > 35) {
            resId = icons[3];
        } else if (level > 20) {
            resId = icons[2];
        } else if (level > 10) {
            resId = icons[1];
        } else {
            resId = icons[0];
        }
        this.batteryValue.setText(level + "%");
        this.batteryIcon.setImageResource(resId);
    }

    /**
     * The signal level, 0 to 4, picks one of the five icons, and each update also refreshes the
     * operator label.
     */
    final void updateSignal(SignalStrength signalStrength) {
        this.signalIcon.setImageResource(SIGNAL_ICONS[signalStrength.getLevel()]);
        updateOperator();
    }

    @Override
    public void onBatteryChanged(int status, int level, int scale) {
        // Dropping any queued battery message first keeps at most one pending, so a burst of
        // updates collapses into the latest one.
        this.handler.removeMessages(100);
        this.handler.obtainMessage(100, status, level).sendToTarget();
    }

    @Override
    public void onSignalStrengthChanged(SignalStrength signalStrength) {
        // Null strengths are dropped; otherwise the same one-pending coalescing applies.
        if (signalStrength != null) {
            this.handler.removeMessages(101);
            this.handler.obtainMessage(101, signalStrength).sendToTarget();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.signalMonitor.addListener(this);
        this.batteryMonitor.addListener(this);
        this.signalMonitor.register(this.context);
        this.batteryMonitor.register(this.context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            // Unregistration failures are caught and logged so detaching still completes.
            this.batteryMonitor.unregister(this.context);
            this.signalMonitor.unregister(this.context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Typeface typeface = LockUtils.getStatusTypeface(this.context);
        // The update methods use these views directly, so they must be found here before any
        // status message is handled.
        this.batteryIcon = findViewById(R.id.battery);
        this.batteryValue = findViewById(R.id.battery_value);
        // GONE rather than INVISIBLE frees the percentage's space when the preference is off.
        this.batteryValue.setVisibility(LockUtils.getPrefBoolean(this.context, "key_battery_percent", true) ? VISIBLE : GONE);
        this.signalIcon = findViewById(R.id.signal);
        this.operatorText = findViewById(R.id.operator);
        this.operatorText.setTypeface(typeface);
        this.batteryValue.setTypeface(typeface);
        try {
            // showMore starts true and is cleared for the four listed operator codes or if reading
            // the code fails. The result is saved as key_show_more, which updateOperator can later
            // set to false.
            String simOperator = ((TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
            if (simOperator != null) {
                if (simOperator.equals("46000") || simOperator.equals("46002")) {
                    this.showMore = false;
                } else if (simOperator.equals("46001")) {
                    this.showMore = false;
                } else if (simOperator.equals("46003")) {
                    this.showMore = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.showMore = false;
        }
        LockUtils.putPrefBoolean(this.context, "key_show_more", this.showMore);
    }
}
