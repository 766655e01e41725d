/*
 * Draws twinkling stars as a LiveEffect. init loads one star bitmap and fills a fixed array of
 * count stars at random screen positions. Each draw call pulses every star's scale between 0.1 and
 * 1 and shortens its life, and a star whose life runs out is respawned in the same slot. The shown
 * calls pass zero velocity, so stars stay where they spawn. release recycles the bitmap if it is
 * still live.
 */
package com.app.free.studio.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.app.free.studio.lockscreen.LockUtils;
import com.app.free.studio.lockscreen.R;

import java.util.Random;

public class StarEffect extends LiveEffect {
    private Bitmap starBitmap;
    private int windSpeed = 2;
    private int baseSpeed = 5;
    private final float maxScale = 1.0f;
    private final float maxStretch = 1.0f;
    private final float minScale = 0.1f;
    private Random random = new Random();
    private Star[] stars;
    private int count = 80;
    private int offsetX;
    private int offsetY;
    private int screenWidth;
    private int screenHeight;

    public StarEffect(Context context, int quality) {
        this.count = quality;
        this.stars = new Star[this.count];
        init(context);
    }

    private void init(Context context) {
        try {
            this.frameDelay = 40;
            this.starBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.star);
            this.screenWidth = LockUtils.getScreenWidth(context);
            this.screenHeight = LockUtils.getScreenHeight(context);
            // These are negative half the bitmap size, so drawing at this offset after translating
            // centers the star on its position.
            this.offsetX = (-this.starBitmap.getWidth()) / 2;
            this.offsetY = (-this.starBitmap.getHeight()) / 2;
            for (int i = 0; i < this.count; i++) {
                spawnStar(i, 0.0f, 0.0f, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        try {
            if (this.starBitmap != null && !this.starBitmap.isRecycled()) {
                this.starBitmap.recycle();
                this.starBitmap = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void draw(Canvas canvas, boolean step, Paint paint) {
        try {
            for (int i = 0; i < this.count; i++) {
                float x = this.stars[i].posX;
                float y = this.stars[i].posY;
                canvas.save();
                // The clamp runs before drawing and flips direction at each end. Scale climbs by
                // 0.05 per step to 1, then falls until it drops below 0.1 and is reset to 0.1, so
                // a full pulse takes about 37 steps.
                if (this.stars[i].currentScale >= 1.0f) {
                    this.stars[i].currentScale = 1.0f;
                    this.stars[i].growing = false;
                } else if (this.stars[i].currentScale < 0.1f) {
                    this.stars[i].currentScale = 0.1f;
                    this.stars[i].growing = true;
                }
                // Translating before scaling keeps posX and posY in screen pixels, so only the
                // bitmap size changes.
                canvas.translate(x, y);
                canvas.scale(this.stars[i].currentScale, this.stars[i].currentScale);
                // Stretch, from 0.5 to 1, multiplies the pulsing scale, so a star with stretch 0.5
                // peaks at half the bitmap size.
                canvas.scale(this.stars[i].stretch, this.stars[i].stretch);
                canvas.drawBitmap(this.starBitmap, this.offsetX, this.offsetY, paint);
                canvas.restore();
                if (step) {
                    if (this.stars[i].growing) {
                        this.stars[i].currentScale += 0.05f;
                    } else {
                        this.stars[i].currentScale -= 0.05f;
                    }
                    // Life starts between 0.3 and 1 and loses 0.001 per step, so a star lasts 300
                    // to 1000 stepped frames before it respawns.
                    this.stars[i].life -= 0.001f;
                }
                if (this.stars[i].life <= 0.0f) {
                    spawnStar(i, 0.0f, 0.0f, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With fillNew, a new Star fills the slot; otherwise the existing one is reused. Position is
     * picked over the full screen in pixels, and the pulse restarts growing from the star's base
     * scale.
     */
    public void spawnStar(int index, float velX, float velY, boolean fillNew) {
        Star star;
        if (fillNew) {
            star = new Star(this);
        } else {
            star = this.stars[index];
        }
        star.scale = this.random.nextFloat();
        if (star.scale < 0.1f) {
            star.scale = 0.1f;
        } else if (star.scale > 1.0f) {
            star.scale = 1.0f;
        }
        star.life = this.random.nextFloat();
        if (star.life < 0.3f) {
            star.life = 0.3f;
        }
        star.currentScale = star.scale;
        star.stretch = this.random.nextFloat();
        if (star.stretch < 0.5f) {
            star.stretch = 0.5f;
        }
        star.savedValue = star.defaultValue;
        star.growing = true;
        star.velX = velX;
        star.velY = velY;
        star.maxX = (int) (this.screenWidth / star.scale);
        star.maxY = (int) (this.screenHeight / star.scale);
        star.posX = this.random.nextInt(this.screenWidth);
        star.posY = this.random.nextInt(this.screenHeight);
        this.stars[index] = star;
    }
}
