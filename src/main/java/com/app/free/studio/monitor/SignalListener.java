/*
 * Callback for each signal strength reading the telephony service reports.
 */
package com.app.free.studio.monitor;

import android.telephony.SignalStrength;

public interface SignalListener {
    void onSignalStrengthChanged(SignalStrength signalStrength);
}
