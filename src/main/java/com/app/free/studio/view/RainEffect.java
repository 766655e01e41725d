/*
 * Animates falling rain drops as a LiveEffect. The constructor sizes a fixed drop array from the
 * quality count, then init loads three drop bitmaps and fills the slots through spawnDrop. Each
 * draw call paints every drop and advances it when step is true. A drop that fades out or passes
 * its bounds is respawned in the same slot, so the array keeps its size. release recycles the
 * bitmaps.
 */
package com.app.free.studio.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.app.free.studio.lockscreen.LockUtils;
import com.app.free.studio.lockscreen.R;

import java.util.ArrayList;
import java.util.Random;

public class RainEffect extends LiveEffect {
    private ArrayList<Bitmap> bitmaps = new ArrayList<>();
    private int windSpeed = 2;
    private final int mode = 1;
    private int baseSpeed = 1;
    private Random random = new Random();
    private RainDrop[] drops;
    private int count = 80;
    private boolean windy = false;
    private int screenWidth;
    private int screenHeight;
    private final int[] dropResIds = new int[]{R.drawable.raindrop_01, R.drawable.raindrop_02, R.drawable.raindrop_03};

    public RainEffect(Context context, int quality) {
        this.count = quality;
        this.drops = new RainDrop[this.count];
        init(context);
    }

    private void init(Context context) {
        try {
            this.frameDelay = 20;
            this.screenWidth = LockUtils.getScreenWidth(context);
            this.screenHeight = LockUtils.getScreenHeight(context);
            for (int resId : this.dropResIds) {
                this.bitmaps.add(BitmapFactory.decodeResource(context.getResources(), resId));
            }
            for (int i = 0; i < this.count; i++) {
                // Initial drops use fillNew, so they are scattered over the whole height. With
                // windy false the sideways speed is 0, and nextInt(1) returns 0, so vertical speed
                // starts at baseSpeed, 1 unit per step.
                spawnDrop(i, this.windy ? this.random.nextInt(20) : 0.0f, this.baseSpeed + this.random.nextInt(1), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        try {
            for (Bitmap bitmap : this.bitmaps) {
                bitmap.recycle();
            }
            this.bitmaps.clear();
            this.bitmaps = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void draw(Canvas canvas, boolean step, Paint paint) {
        int i = 0;
        try {
            if (this.bitmaps.size() > 0) {
                while (i < this.count) {
                    RainDrop rainDrop = this.drops[i];
                    float x = rainDrop.posX;
                    float y = rainDrop.posY;
                    canvas.save();
                    // Each drop is drawn in a space scaled by its own scale: x = 1000 with scale
                    // 0.5 lands at screen x 500, and its speed also appears halved.
                    canvas.scale(rainDrop.scale, rainDrop.scale);
                    // Alpha can start as high as 405, and anything from 255 up is drawn fully
                    // opaque, so visible fading starts only once alpha is below 255.
                    if (rainDrop.alpha < 255) {
                        paint.setAlpha(rainDrop.alpha);
                    } else {
                        paint.setAlpha(255);
                    }
                    canvas.drawBitmap(this.bitmaps.get(rainDrop.bitmapIndex), x, y, paint);
                    canvas.restore();
                    if (step) {
                        rainDrop.posX += rainDrop.velX;
                        rainDrop.posY += rainDrop.velY;
                        if (!rainDrop.accelerated) {
                            rainDrop.ageFrames++;
                            if (rainDrop.ageFrames >= rainDrop.accelerateAfterFrames) {
                                rainDrop.velY += rainDrop.accelerateAmount;
                                rainDrop.accelerated = true;
                            }
                        }
                        rainDrop.alpha--;
                    }
                    // The bounds test uses the position from before this step's move, so the drop
                    // is drawn once more before it respawns.
                    if (rainDrop.alpha < 0 || y >= rainDrop.maxY || x >= rainDrop.maxX) {
                        spawnDrop(i, this.windy ? this.windSpeed : 0.0f, this.baseSpeed + this.random.nextInt(1), false);
                    }
                    i++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With fillNew, a new RainDrop is made for the slot and placed anywhere vertically. Otherwise
     * the existing object is reused and placed near the top.
     */
    public void spawnDrop(int index, float velX, float velY, boolean fillNew) {
        RainDrop rainDrop;
        if (fillNew) {
            rainDrop = new RainDrop(this);
        } else {
            rainDrop = this.drops[index];
        }
        rainDrop.scale = this.random.nextFloat();
        if (rainDrop.scale < 0.5f) {
            rainDrop.scale = 0.5f;
        }
        rainDrop.resetValue = rainDrop.startValue;
        rainDrop.velX = velX;
        rainDrop.velY = velY;
        rainDrop.bitmapIndex = this.random.nextInt(this.bitmaps.size());
        // Bounds live in the scaled space: screen width 1080 with scale 0.5 gives maxX 2160, which
        // maps back to the right edge.
        rainDrop.maxX = (int) (this.screenWidth / rainDrop.scale);
        rainDrop.maxY = (int) (this.screenHeight / rainDrop.scale);
        rainDrop.posX = this.random.nextInt(rainDrop.maxX);
        if (fillNew) {
            rainDrop.posY = this.random.nextInt(rainDrop.maxY);
        } else {
            // Respawned drops start in the top third, offset by 10: with screenHeight 1920 and
            // scale 0.5, maxY is 3840 and posY falls in [10, 1290).
            rainDrop.posY = this.random.nextInt(rainDrop.maxY / 3) + 10;
        }
        rainDrop.accelerated = false;
        rainDrop.ageFrames = 0;
        rainDrop.accelerateAfterFrames = this.random.nextInt(30) + 20;
        rainDrop.accelerateAmount = this.random.nextInt(5) + 3;
        // Alpha runs from 150 to 405 and loses one per step, so a drop that stays in bounds
        // respawns after 151 to 406 steps.
        rainDrop.alpha = this.random.nextInt(256) + 150;
        this.drops[index] = rainDrop;
    }
}
