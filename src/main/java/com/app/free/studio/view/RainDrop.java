/*
 * Mutable state for one rain drop. RainEffect sets its fields in spawnDrop and advances position,
 * velocity, age and alpha in draw.
 */
package com.app.free.studio.view;

public class RainDrop {
    final RainEffect effect;
    float posX;
    float posY;
    float scale;
    float velX;
    float velY;
    int bitmapIndex;
    int startValue;
    int resetValue;
    int alpha;
    int accelerateAfterFrames;
    int accelerateAmount;
    int ageFrames;
    boolean accelerated;
    int maxX;
    int maxY;

    public RainDrop(RainEffect rainEffect) {
        this.effect = rainEffect;
    }
}
