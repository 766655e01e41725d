/*
 * Shows the lock screen by inflating the lock_screen layout; the views in that layout carry all of
 * its behaviour.
 */
package com.app.free.studio.lockscreen;

import android.app.Activity;
import android.os.Bundle;

public class LockScreenActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lock_screen);
    }
}
