/*
 * Root of the lock screen layout: after inflation it links the SlideText back to itself and builds
 * the AM/PM label, and on every attach it resets that label's strings, visibility and AM or PM
 * choice from the current settings and clock.
 */
package com.app.free.studio.view;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.app.free.studio.lockscreen.LockUtils;
import com.app.free.studio.lockscreen.R;

import java.util.Calendar;

/**
 * The lock screen's root view. It owns the AM/PM label and refreshes it each time it is attached.
 */
public class LockManagerView extends RelativeLayout {
    private AmPmView amPmView;

    public LockManagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ((SlideText) findViewById(R.id.slide_text)).setLockView(this);
        this.amPmView = new AmPmView(this, LockUtils.getStatusTypeface(getContext()));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.amPmView.refreshStrings();
        // The label shows only in 12-hour format.
        this.amPmView.setVisible(!DateFormat.is24HourFormat(getContext()));
        // Hours 0 to 11 count as AM: 11:59 shows AM, 12:00 shows PM.
        this.amPmView.showAm(Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 12);
    }
}
