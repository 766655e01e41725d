/*
 * Mutable state for one twinkling star. StarEffect sets it in spawnStar and updates its pulsing
 * scale and remaining life in draw.
 */
package com.app.free.studio.view;

public class Star {
    final StarEffect effect;
    float posX;
    float posY;
    float scale;
    float velX;
    float velY;
    float life;
    float currentScale;
    float stretch;
    int defaultValue;
    int savedValue;
    boolean growing;
    int maxX;
    int maxY;

    public Star(StarEffect starEffect) {
        this.effect = starEffect;
    }
}
