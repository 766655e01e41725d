/*
 * Runnable behind SlideText's sweep. Each run moves the five shared span objects one character to
 * the right, hands the spannable to the TextView, advances the position and reposts itself.
 * Calling setSpan on a span that is already attached moves it, so the highlight slides instead of
 * piling up.
 */
package com.app.free.studio.view;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

class SlideTextAnimator implements Runnable {
    final SlideText slideText;

    SlideTextAnimator(SlideText slideText) {
        this.slideText = slideText;
    }

    // Moves a five-character highlight along the text and pauses when it reaches the end.
    @Override
    public void run() {
        try {
            int length = this.slideText.text.length();
            // Position equals length only after the pause has been scheduled, so the following run
            // restarts the sweep at -4.
            if (this.slideText.position == length) {
                this.slideText.position = -4;
            }
            // Fallback that builds the spannable and its five spans if the focus setup in
            // SlideText has not run yet.
            if (this.slideText.spannable == null) {
                this.slideText.spannable = new SpannableString(this.slideText.text);
                for (int i = 1; i < 6; i++) {
                    this.slideText.colorSpans.add(new ForegroundColorSpan(this.slideText.getSpanColor(i)));
                }
            }
            // Span k covers character position+k. Each guard keeps that index inside [0, length),
            // so partial highlights show at both ends.
            if (this.slideText.position >= 0 && this.slideText.position < length + 0) {
                this.slideText.spannable.setSpan(this.slideText.colorSpans.get(0), this.slideText.position + 0, this.slideText.position + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (this.slideText.position >= -1 && this.slideText.position < length - 1) {
                this.slideText.spannable.setSpan(this.slideText.colorSpans.get(1), this.slideText.position + 1, this.slideText.position + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (this.slideText.position >= -2 && this.slideText.position < length - 2) {
                this.slideText.spannable.setSpan(this.slideText.colorSpans.get(2), this.slideText.position + 2, this.slideText.position + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (this.slideText.position >= -3 && this.slideText.position < length - 3) {
                this.slideText.spannable.setSpan(this.slideText.colorSpans.get(3), this.slideText.position + 3, this.slideText.position + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (this.slideText.position >= -4 && this.slideText.position < length - 4) {
                this.slideText.spannable.setSpan(this.slideText.colorSpans.get(4), this.slideText.position + 4, this.slideText.position + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Passing the spannable again makes the view show the spans' new ranges.
            this.slideText.slideTextView.setText(this.slideText.spannable);
            this.slideText.position++;
            if (this.slideText.getVisibility() == View.VISIBLE) {
                if (this.slideText.animating && this.slideText.powerManager.isScreenOn()) {
                    // For a 10-character text, runs at positions -4 through 9 come 30 ms apart,
                    // then a one-second pause follows. Reposting stops when the view is hidden,
                    // animating is off or the screen is off.
                    this.slideText.handler.postDelayed(this, this.slideText.position == length ? 1000 : 30);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
