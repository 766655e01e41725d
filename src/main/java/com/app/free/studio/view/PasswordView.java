/*
 * Reads key_password once at construction, builds a keypad after inflation, and checks the entry
 * in PasswordDisplay each time it reaches the saved password's length. Display updates go through
 * the updater posted on the main-thread handler after every press, so they appear after the click
 * returns, not during it.
 */
package com.app.free.studio.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.app.free.studio.lockscreen.LockUtils;
import com.app.free.studio.lockscreen.R;

/**
 * Digit keys for the password saved in key_password; hidden when none is saved. A full entry is
 * checked: the right one closes the lock screen, a wrong one shows the wrong state for a second.
 */
public class PasswordView extends LinearLayout {
    boolean clearRequested;
    boolean wrongPassword;
    PasswordDisplay passwordDisplay;
    private final Handler handler = new Handler();
    private final PasswordUpdater updater = new PasswordUpdater(this);
    private final String password;

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A missing key reads as "", which hides the whole keypad.
        this.password = LockUtils.getPrefString(context, "key_password", "");
        setVisibility(this.password.isEmpty() ? GONE : VISIBLE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.passwordDisplay = findViewById(R.id.password_display);
        LinearLayout row = null;
        // digit = (i + 1) % 10 gives 1 to 9 then 0, and a new row starts at i = 0, 3, 6 and 9:
        // rows 1 2 3, 4 5 6, 7 8 9 and a lone 0.
        for (int i = 0; i < 10; i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(getContext());
                row.setGravity(Gravity.CENTER_HORIZONTAL);
                addView(row);
            }
            int digit = (i + 1) % 10;
            Button button = new Button(getContext());
            button.setText(String.valueOf(digit));
            button.setOnClickListener(v -> press(digit));
            row.addView(button);
        }
    }

    private void press(int digit) {
        this.clearRequested = false;
        this.wrongPassword = false;
        this.passwordDisplay.add(digit);
        String entry = this.passwordDisplay.getEntry();
        // Compared only once the entry has as many digits as the saved password; shorter entries
        // just update the display.
        if (entry.length() == this.password.length()) {
            // A match finishes the view's context, which must be the Activity for the cast to
            // hold.
            if (entry.equals(this.password)) {
                ((Activity) getContext()).finish();
            } else {
                // A wrong entry is marked now; one second later clearRequested is set and the
                // updater is posted again.
                this.wrongPassword = true;
                this.handler.postDelayed(() -> {
                    this.clearRequested = true;
                    this.handler.post(this.updater);
                }, 1000);
            }
        }
        this.handler.post(this.updater);
    }
}
