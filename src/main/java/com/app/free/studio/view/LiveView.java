/*
 * Builds one LiveEffect from the key_live_effect preference and draws it on every onDraw. The
 * stepPending flag, set between frames and cleared after each draw, decides whether a draw also
 * advances the effect; the ticker is posted on the main-thread handler whenever the view becomes
 * visible and removed on detach, when the effect is released.
 */
package com.app.free.studio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.PowerManager;
import android.util.AttributeSet;
import android.view.View;

import com.app.free.studio.lockscreen.LockUtils;

/**
 * Draws the effect that key_live_effect names ("rain", "snow" or "star"), stepped by a
 * LiveViewTicker while the view is visible.
 */
public class LiveView extends View {
    /**
     * Read and cleared only in onDraw, so however often the view redraws, each time the flag is
     * set moves the effect exactly one step.
     */
    boolean stepPending;
    Handler handler = new Handler();
    PowerManager powerManager;
    int frameDelay;
    final LiveEffect effect;
    private final Paint paint = new Paint();
    private final LiveViewTicker ticker = new LiveViewTicker(this);

    public LiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        String name = LockUtils.getPrefString(context, "key_live_effect", "rain");
        // Unknown or missing names give rain: "snow" builds a SnowEffect, while "fog" builds a
        // RainEffect; each effect gets a count of 80.
        if ("snow".equals(name)) {
            this.effect = new SnowEffect(context, 80);
        } else if ("star".equals(name)) {
            this.effect = new StarEffect(context, 80);
        } else {
            this.effect = new RainEffect(context, 80);
        }
        this.frameDelay = this.effect.frameDelay;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        this.effect.draw(canvas, this.stepPending, this.paint);
        this.stepPending = false;
    }

    /** Also called on attach, so this starts the ticker then too. */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            // Removing first keeps at most one ticker queued, so repeated visibility changes
            // cannot double the step rate.
            this.handler.removeCallbacks(this.ticker);
            this.handler.post(this.ticker);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The ticker is removed before release so that no queued tick runs against a released
        // effect.
        this.handler.removeCallbacks(this.ticker);
        this.effect.release();
    }
}
