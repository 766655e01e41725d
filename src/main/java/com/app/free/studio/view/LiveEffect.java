/*
 * Base for background effects drawn by LiveView; each subclass sets frameDelay, which LiveView
 * copies once, right after constructing the effect.
 */
package com.app.free.studio.view;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A live background effect. frameDelay is the time in ms between two steps; a draw with step
 * set moves the effect on by one step.
 */
public abstract class LiveEffect {
    protected int frameDelay;

    public abstract void draw(Canvas canvas, boolean step, Paint paint);

    public abstract void release();
}
