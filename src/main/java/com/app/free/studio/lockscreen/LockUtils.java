/*
 * Static helpers shared by the lock screen's views: display size in pixels, reads and writes of
 * the default SharedPreferences, fixed typefaces and a text-fitting routine. Every preference call
 * fetches the default SharedPreferences again, so a value committed before a view is built is the
 * value that view reads.
 */
package com.app.free.studio.lockscreen;

import android.content.Context;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.text.TextPaint;

/**
 * Screen size, the app's default SharedPreferences, the lock screen's typefaces and text fitting.
 */
public final class LockUtils {
    private LockUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getPrefString(Context context, String key, String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
    }

    public static boolean getPrefBoolean(Context context, String key, boolean defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk later, so a read right
     * after this call already sees the new value.
     */
    public static void putPrefBoolean(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static int getDefaultLockTextRes(Context context) {
        return R.string.default_lock_text;
    }

    public static Typeface getSlideTypeface(Context context) {
        return Typeface.create("sans-serif-light", Typeface.NORMAL);
    }

    public static Typeface getStatusTypeface(Context context) {
        return Typeface.DEFAULT;
    }

    /**
     * The text cut at its end so that the paint measures it within maxWidth; whole where it fits.
     */
    public static String fitText(TextPaint paint, String text, int maxWidth) {
        // Drops one character at a time from the end until the prefix fits: for "Hello" where only
        // "Hel" fits, end goes 5, 4, 3 and "Hel" is returned; empty text, or a first character
        // wider than maxWidth, gives "".
        int end = text.length();
        while (end > 0 && paint.measureText(text, 0, end) > maxWidth) {
            end--;
        }
        return text.substring(0, end);
    }
}
