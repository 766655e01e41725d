package com.app.free.studio.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.TextPaint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LockUtilsTest {
    @Test
    public void fitTextKeepsWhatFitsAndCutsTheEnd() {
        TextPaint paint = new TextPaint();
        paint.setTextSize(20);
        String text = "Slide to unlock";
        int width = (int) Math.ceil(paint.measureText(text));
        assertEquals(text, LockUtils.fitText(paint, text, width));

        String cut = LockUtils.fitText(paint, text, width / 2);
        assertTrue(text.startsWith(cut) && !cut.isEmpty());
        assertTrue(paint.measureText(cut) <= width / 2);
        assertTrue(paint.measureText(text.substring(0, cut.length() + 1)) > width / 2);
        assertEquals("", LockUtils.fitText(paint, text, 0));
    }
}
