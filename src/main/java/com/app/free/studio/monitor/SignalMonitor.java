/*
 * Fans out signal-strength updates from a single process-wide PhoneStateListener. register stores
 * the context's TelephonyManager and subscribes to signal strengths; unregister and
 * getOperatorName then use that stored manager, so register must come first. Each update reaches
 * every added listener in the order added.
 */
package com.app.free.studio.monitor;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import java.util.ArrayList;

/**
 * One shared listener for the TelephonyManager's signal strengths; each goes to every listener.
 */
public class SignalMonitor extends PhoneStateListener {
    private static SignalMonitor instance;
    private final ArrayList<SignalListener> listeners = new ArrayList<>();
    private TelephonyManager telephonyManager;

    public static synchronized SignalMonitor getInstance() {
        if (instance == null) {
            instance = new SignalMonitor();
        }
        return instance;
    }

    public void addListener(SignalListener listener) {
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public void register(Context context) {
        this.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        this.telephonyManager.listen(this, LISTEN_SIGNAL_STRENGTHS);
    }

    public void unregister(Context context) {
        // Unsubscribes through the manager stored by register; the context argument is not read.
        this.telephonyManager.listen(this, LISTEN_NONE);
    }

    public String getOperatorName() {
        // Returns null until register has stored a manager.
        return this.telephonyManager == null ? null : this.telephonyManager.getNetworkOperatorName();
    }

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        for (SignalListener listener : this.listeners) {
            listener.onSignalStrengthChanged(signalStrength);
        }
    }
}
