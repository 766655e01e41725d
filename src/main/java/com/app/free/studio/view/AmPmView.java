/*
 * Shows the localized AM or PM marker in a text view found inside the given parent view, with an
 * optional typeface. Both marker strings come from the default locale's DateFormatSymbols and are
 * cached at construction. refreshStrings reloads them, and showAm picks which cached string to
 * display.
 */
package com.app.free.studio.view;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.app.free.studio.lockscreen.R;

import java.text.DateFormatSymbols;

class AmPmView {
    private TextView amPmText;
    private String pmString;
    private String amString;

    AmPmView(View view, Typeface typeface) {
        this.amPmText = view.findViewById(R.id.am_pm);
        if (typeface != null) {
            this.amPmText.setTypeface(typeface);
        }
        String[] amPmStrings = new DateFormatSymbols().getAmPmStrings();
        this.amString = amPmStrings[0];
        this.pmString = amPmStrings[1];
    }

    void refreshStrings() {
        String[] amPmStrings = new DateFormatSymbols().getAmPmStrings();
        this.amString = amPmStrings[0];
        this.pmString = amPmStrings[1];
    }

    /**
     * GONE rather than INVISIBLE lets the layout reclaim the marker's space while it is hidden.
     */
    void setVisible(boolean visible) {
        if (visible) {
            this.amPmText.setVisibility(View.VISIBLE);
        } else {
            this.amPmText.setVisibility(View.GONE);
        }
    }

    void showAm(boolean am) {
        this.amPmText.setText(am ? this.amString : this.pmString);
    }
}
