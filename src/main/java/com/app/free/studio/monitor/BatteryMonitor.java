/*
 * Fans out battery broadcasts from a single process-wide receiver. Callers fetch the shared
 * instance, add listeners, then register it with a context; each ACTION_BATTERY_CHANGED intent is
 * unpacked once in onReceive and handed to every listener in the order added.
 */
package com.app.free.studio.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.util.ArrayList;

/**
 * One shared receiver of the sticky battery broadcast; each reading goes to every listener.
 */
public class BatteryMonitor extends BroadcastReceiver {
    private static BatteryMonitor instance;
    private final ArrayList<BatteryListener> listeners = new ArrayList<>();

    public static synchronized BatteryMonitor getInstance() {
        if (instance == null) {
            instance = new BatteryMonitor();
        }
        return instance;
    }

    public void addListener(BatteryListener listener) {
        // A listener already present by equals is skipped, so adding it twice still gives it one
        // call per reading.
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public void register(Context context) {
        // The battery broadcast is sticky, so registering delivers the latest reading at once, not
        // only the next change.
        context.registerReceiver(this, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    public void unregister(Context context) {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Missing extras read as status 0, level 0 and scale 100, so a bare intent reports 0 of
        // 100.
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        for (BatteryListener listener : this.listeners) {
            listener.onBatteryChanged(status, level, scale);
        }
    }
}
