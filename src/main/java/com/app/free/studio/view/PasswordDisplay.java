/*
 * Keeps the typed digits apart from the shown text: refresh shows one white bullet per stored
 * digit, so "258" shows three bullets, while showWrong and clear each change only one of the two.
 */
package com.app.free.studio.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.app.free.studio.lockscreen.R;

/**
 * Holds the digits entered and shows one mask character a digit, or the wrong state.
 */
public class PasswordDisplay extends TextView {
    private final StringBuilder entry = new StringBuilder();

    public PasswordDisplay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void add(int digit) {
        this.entry.append(digit);
    }

    String getEntry() {
        return this.entry.toString();
    }

    void clear() {
        // Leaves the shown text as it is; refresh must follow for the display to empty.
        this.entry.setLength(0);
    }

    void refresh() {
        setTextColor(Color.WHITE);
        setText("\u2022".repeat(this.entry.length()));
    }

    void showWrong() {
        setTextColor(Color.rgb(255, 82, 82));
        setText(R.string.wrong_password);
    }
}
