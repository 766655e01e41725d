/*
 * Callback for one battery reading: status, level and the scale that level counts up to.
 */
package com.app.free.studio.monitor;

public interface BatteryListener {
    void onBatteryChanged(int status, int level, int scale);
}
