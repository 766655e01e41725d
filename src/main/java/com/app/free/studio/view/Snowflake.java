/*
 * Mutable state for one snowflake. SnowEffect writes it in spawnFlake and advances position,
 * velocity, age and alpha in draw.
 */
package com.app.free.studio.view;

public class Snowflake {
    final SnowEffect effect;
    float posX;
    float posY;
    float scale;
    float velX;
    float velY;
    int alpha;
    int accelerateAfterFrames;
    int accelerateAmount;
    int ageFrames;
    boolean accelerated;
    boolean respawnable;
    int maxX;
    int maxY;

    public Snowflake(SnowEffect snowEffect) {
        this.effect = snowEffect;
    }
}
