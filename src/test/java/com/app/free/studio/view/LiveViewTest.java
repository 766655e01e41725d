/*
 * Drives each live effect one frame at a time: the preference picks the effect before launch, one
 * frameDelay of idle lets the ticker mark a step, and drawing the view applies it. Particles are
 * reached by reflection and set to known values so that a single step's movement, fade or respawn
 * can be checked, and a last test stops and restarts the ticker.
 */
package com.app.free.studio.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;

import com.app.free.studio.lockscreen.LockScreenActivity;
import com.app.free.studio.lockscreen.LockUtils;
import com.app.free.studio.lockscreen.TestLockScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveViewTest {
    private static LiveView launch(String effect) {
        TestLockScreen.prefs().putString("key_live_effect", effect).commit();
        LockScreenActivity activity = TestLockScreen.launch();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Assumes the LiveView is the first child of the layout's root view.
        return (LiveView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    /** One tick of the view's ticker, then the frame the screen draws. */
    private static void frame(LiveView view) {
        // Exactly one frameDelay, so one tick marks a step and the draw that follows clears it.
        TestLockScreen.idle(view.frameDelay);
        assertTrue(view.stepPending);
        TestLockScreen.draw(view);
        assertFalse(view.stepPending);
    }

    @Test
    public void rainFallsAndRespawnsInTheTopThird() throws Exception {
        LiveView view = launch("rain");
        assertEquals(20, view.frameDelay);
        RainDrop[] drops = (RainDrop[]) TestLockScreen.field(view.effect, "drops");
        assertEquals(80, drops.length);
        RainDrop drop = drops[0];
        // With alpha 300 and posY 0, one step moves the drop down by velY and lowers alpha to 299.
        drop.alpha = 300;
        drop.posY = 0;
        float velY = drop.velY;
        frame(view);
        assertEquals(velY, drop.posY, 0.001f);
        assertEquals(299, drop.alpha);

        // Alpha 0 makes the drop respawn on the next step, from 10 up to a third of maxY plus 10:
        // for maxY 900, from 10 to below 310.
        drop.alpha = 0;
        frame(view);
        assertTrue(drop.posY >= 10 && drop.posY < drop.maxY / 3 + 10);
        assertTrue(drop.alpha >= 150 && !drop.accelerated);
    }

    @Test
    public void snowDriftsWithTheWindAndRespawnsAboveTheTop() throws Exception {
        LiveView view = launch("snow");
        ArrayList<Snowflake> flakes = (ArrayList<Snowflake>) TestLockScreen.field(view.effect, "flakes");
        assertEquals(80, flakes.size());
        Snowflake flake = flakes.get(0);
        flake.alpha = 300;
        flake.posX = 0;
        flake.posY = 0;
        frame(view);
        assertEquals(flake.velX, flake.posX, 0.001f);
        assertEquals(flake.velY, flake.posY, 0.001f);

        // At maxY the flake respawns within 50 px above the top, with velX set to 2.
        flake.posY = flake.maxY;
        frame(view);
        assertTrue(flake.posY <= 0 && flake.posY > -50);
        assertEquals(2, flake.velX, 0.001f);
    }

    @Test
    public void starsPulseAndRespawnWhenTheirLifeRunsOut() throws Exception {
        LiveView view = launch("star");
        assertEquals(40, view.frameDelay);
        Star[] stars = (Star[]) TestLockScreen.field(view.effect, "stars");
        // Stars spawn on the screen, whatever their scale.
        for (Star each : stars) {
            assertTrue(each.posY < LockUtils.getScreenHeight(view.getContext()));
        }
        Star star = stars[0];
        // Growing from 0.5, one step adds 0.05, giving 0.55.
        star.currentScale = 0.5f;
        star.growing = true;
        star.life = 0.5f;
        frame(view);
        assertEquals(0.55f, star.currentScale, 0.001f);

        star.posX = -1;
        // Life this small runs out within one step, so the star respawns with life of at least 0.3
        // and a new posX.
        star.life = 0.0005f;
        frame(view);
        assertTrue(star.life >= 0.3f);
        assertNotEquals(-1, star.posX, 0.001f);
    }

    @Test
    public void tickerStopsWithTheScreenOffAndRestartsWhenVisible() {
        LiveView view = launch("rain");
        shadowOf(view.getContext().getSystemService(PowerManager.class)).setIsInteractive(false);
        // The tick already due still marks a step; the 200 ms after it, ten rain frames, pass with
        // none.
        frame(view);
        TestLockScreen.idle(200);
        assertFalse(view.stepPending);

        shadowOf(view.getContext().getSystemService(PowerManager.class)).setIsInteractive(true);
        // Going GONE then VISIBLE reposts the ticker through onVisibilityChanged.
        view.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
        frame(view);
    }
}
