/*
 * Delivers status updates to StatusBarView on the handler's thread. Message 100 carries the
 * battery status and level in arg1 and arg2, and message 101 carries a SignalStrength in obj. Any
 * other code is ignored.
 */
package com.app.free.studio.view;

import android.os.Handler;
import android.os.Message;
import android.telephony.SignalStrength;

class StatusBarHandler extends Handler {
    final StatusBarView statusBarView;

    StatusBarHandler(StatusBarView statusBarView) {
        this.statusBarView = statusBarView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                this.statusBarView.updateBattery(msg.arg1, msg.arg2);
                return;
            case 101:
                this.statusBarView.updateSignal((SignalStrength) msg.obj);
                return;
            default:
                return;
        }
    }
}
