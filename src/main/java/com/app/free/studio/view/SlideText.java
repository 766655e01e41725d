/*
 * Shows the unlock hint text with a five-character highlight that SlideTextAnimator sweeps along
 * it on this view's Handler. At inflation the text is read from a preference, with a resource as
 * the default. On first window focus the text is fitted, padded and given its color spans, and the
 * sweep starts. Visibility changes and detaching stop the sweep, and becoming visible restarts it
 * once the spans exist.
 */
package com.app.free.studio.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.PowerManager;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.free.studio.lockscreen.LockUtils;
import com.app.free.studio.lockscreen.R;

import java.util.ArrayList;

public class SlideText extends LinearLayout {
    /**
     * Sweep index shared with the animator. At -4 only the last span covers the first character,
     * so the highlight slides in from the left.
     */
    int position = -4;
    TextView slideTextView;
    String text;
    SpannableString spannable;
    private SlideTextAnimator animator = new SlideTextAnimator(this);
    private Context context;
    private LockManagerView lockView;
    Handler handler = new Handler();
    ArrayList<ForegroundColorSpan> colorSpans = new ArrayList<>();
    boolean initialized = false;
    boolean animating = true;
    /**
     * Lets the animator stop reposting while the screen is off.
     */
    PowerManager powerManager;

    public SlideText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        this.context = context;
    }

    /**
     * Returns the same light gray for every index, so all five spans look alike.
     */
    final int getSpanColor(int index) {
        return Color.argb(255, 193, 193, 193);
    }

    public void startAnimation() {
        if (this.animating) {
            // The five spans exist only after first focus, so an earlier call does nothing.
            // Removing the callback first keeps a single animator chain queued.
            if (this.colorSpans.size() >= 5) {
                this.handler.removeCallbacks(this.animator);
                this.handler.post(this.animator);
            }
        }
    }

    public void setSlidingTextAlpha(float alpha) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Attaching again restarts the sweep through onVisibilityChanged.
        this.handler.removeCallbacks(this.animator);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.slideTextView = findViewById(R.id.slide_unlock);
        this.text = getResources().getString(LockUtils.getDefaultLockTextRes(this.context));
        this.text = LockUtils.getPrefString(this.context, "key_lock_text", this.text);
        this.slideTextView.setTypeface(LockUtils.getSlideTypeface(this.context));
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Any visibility change stops the sweep; it restarts only for VISIBLE, so hidden text
        // costs no frames.
        this.handler.removeCallbacks(this.animator);
        if (visibility == VISIBLE) {
            if (this.animating) {
                if (this.colorSpans.size() >= 5) {
                    this.handler.removeCallbacks(this.animator);
                    this.handler.post(this.animator);
                }
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Setup runs only on the first gain of focus. Later focus changes leave the text and sweep
        // alone.
        if (!this.initialized && hasWindowFocus) {
            this.initialized = true;
            int maxWidth = (int) (LockUtils.getScreenWidth(this.context) * 0.8d);
            // The text is fitted to 80% of the screen width, e.g. 864 px on a 1080 px screen, then
            // given one space on each side.
            this.text = " " + LockUtils.fitText(this.slideTextView.getPaint(), this.text, maxWidth) + " ";
            if (this.spannable == null) {
                this.spannable = new SpannableString(this.text);
                for (int i = 1; i < 6; i++) {
                    this.colorSpans.add(new ForegroundColorSpan(getSpanColor(i)));
                }
            }
            this.slideTextView.setText(this.text);
            this.handler.removeCallbacks(this.animator);
            this.handler.post(this.animator);
        }
    }

    public void setLockView(LockManagerView lockManagerView) {
        this.lockView = lockManagerView;
    }
}
