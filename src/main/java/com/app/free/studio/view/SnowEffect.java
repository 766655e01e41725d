/*
 * Animates drifting snowflakes as a LiveEffect with one flake bitmap. init turns wind on and
 * creates count flakes scattered over the screen. draw paints and steps each flake, and a flake
 * that fades or passes its bounds is reset in place through spawnFlake if it is respawnable.
 * Flakes that are not respawnable are gathered in a side list and removed after the loop. release
 * recycles the bitmap.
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

public class SnowEffect extends LiveEffect {
    private Bitmap flakeBitmap;
    private ArrayList<Snowflake> flakes = new ArrayList<>();
    private ArrayList<Snowflake> removed = new ArrayList<>();
    private int windSpeed = 2;
    private int baseSpeed = 5;
    private final int mode = 1;
    private Random random = new Random();
    private int count = 80;
    private boolean windy = false;
    private int screenWidth;
    private int screenHeight;

    public SnowEffect(Context context, int quality) {
        this.count = quality;
        init(context);
    }

    private void init(Context context) {
        try {
            this.frameDelay = 20;
            this.flakeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.winter_snow);
            this.screenWidth = LockUtils.getScreenWidth(context);
            this.screenHeight = LockUtils.getScreenHeight(context);
            // With wind on, starting sideways speeds are 0 to 19 and vertical speeds are
            // baseSpeed*2 plus 0 to 4, so 10 to 14 units per step.
            this.windy = true;
            for (int i = 0; i < this.count; i++) {
                int speed;
                float velX = this.windy ? this.random.nextInt(20) : 0.0f;
                if (this.windy) {
                    speed = this.baseSpeed * 2;
                } else {
                    speed = this.baseSpeed * 2;
                }
                spawnFlake(null, velX, speed + this.random.nextInt(this.baseSpeed), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With fillNew, a new flake is created, placed anywhere vertically and appended to the list.
     * Otherwise the given flake is changed in place and restarted up to 49 units above the top
     * edge, so it drifts in from off screen.
     */
    public void spawnFlake(Snowflake snowflake, float velX, float velY, boolean fillNew) {
        if (fillNew) {
            snowflake = new Snowflake(this);
        }
        snowflake.scale = this.random.nextFloat();
        // Scale is clamped to [0.3, 0.7]. The bounds below divide by it into the scaled space,
        // e.g. 1080 / 0.5 = 2160.
        if (snowflake.scale < 0.3f) {
            snowflake.scale = 0.3f;
        } else if (snowflake.scale > 0.7f) {
            snowflake.scale = 0.7f;
        }
        snowflake.respawnable = true;
        snowflake.velX = velX;
        snowflake.velY = velY;
        snowflake.maxX = (int) (this.screenWidth / snowflake.scale);
        snowflake.maxY = (int) (this.screenHeight / snowflake.scale);
        snowflake.posX = this.random.nextInt(snowflake.maxX);
        if (fillNew) {
            snowflake.posY = this.random.nextInt(snowflake.maxY);
        } else {
            snowflake.posY = -this.random.nextInt(50);
        }
        snowflake.accelerated = false;
        snowflake.ageFrames = 0;
        snowflake.accelerateAfterFrames = this.random.nextInt(30) + 20;
        snowflake.accelerateAmount = 0;
        // Alpha runs from 150 to 405 and loses one per step, so a flake that stays in bounds
        // respawns after 151 to 406 steps.
        snowflake.alpha = this.random.nextInt(256) + 150;
        if (fillNew) {
            this.flakes.add(snowflake);
        }
    }

    @Override
    public void release() {
        try {
            this.flakeBitmap.recycle();
            this.flakeBitmap = null;
            this.flakes = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void draw(Canvas canvas, boolean step, Paint paint) {
        try {
            if (this.flakeBitmap != null) {
                for (Snowflake snowflake : this.flakes) {
                    float x = snowflake.posX;
                    float y = snowflake.posY;
                    canvas.save();
                    // Position and speed are in the flake's scaled space, so on screen a flake
                    // moves at its velocity times its scale.
                    canvas.scale(snowflake.scale, snowflake.scale);
                    if (snowflake.alpha < 255) {
                        paint.setAlpha(snowflake.alpha);
                    } else {
                        paint.setAlpha(255);
                    }
                    canvas.drawBitmap(this.flakeBitmap, x, y, paint);
                    canvas.restore();
                    if (step) {
                        snowflake.posX += snowflake.velX;
                        snowflake.posY += snowflake.velY;
                        if (!snowflake.accelerated) {
                            snowflake.ageFrames++;
                            if (snowflake.ageFrames >= snowflake.accelerateAfterFrames) {
                                snowflake.velY += snowflake.accelerateAmount;
                                snowflake.accelerated = true;
                            }
                        }
                        snowflake.alpha--;
                    }
                    // The bounds test uses the position from before the step. Respawned flakes get
                    // the steady wind speed of 2 instead of the 0 to 19 drift given at startup.
                    if (snowflake.alpha < 0 || y >= snowflake.maxY || x >= snowflake.maxX) {
                        if (snowflake.respawnable) {
                            // Respawning changes the flake itself, not the list, so the for-each
                            // loop stays valid.
                            spawnFlake(snowflake, this.windy ? this.windSpeed : 0.0f, (this.windy ? this.baseSpeed * 2 : this.baseSpeed * 2) + this.random.nextInt(this.baseSpeed), false);
                        } else {
                            this.removed.add(snowflake);
                        }
                    }
                }
                // Removal waits until after the loop because removing inside the for-each would
                // throw ConcurrentModificationException.
                if (this.removed.size() > 0) {
                    this.flakes.removeAll(this.removed);
                    this.removed.clear();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
