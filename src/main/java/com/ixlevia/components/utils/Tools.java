package com.ixlevia.components.utils;

import android.app.Activity;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/**
 * Small helpers for the screens: status bar colour and the expand arrow of list rows.
 */
public class Tools {

    private static final int ARROW_DURATION = 200;

    public static void setSystemBarColor(Activity act, @ColorRes int color) {
        act.getWindow().setStatusBarColor(ContextCompat.getColor(act, color));
    }

    /**
     * Turns the arrow with an animation: 180 degrees when the row is open, 0 when closed.
     */
    public static void toggleArrow(boolean show, View view) {
        toggleArrow(show, view, true);
    }

    /**
     * Without delay the arrow is set at once, as when a row is bound again.
     */
    public static void toggleArrow(boolean show, View view, boolean delay) {
        float rotation = show ? 180f : 0f;
        view.animate().cancel();
        if (delay) {
            view.animate().setDuration(ARROW_DURATION).rotation(rotation);
        } else {
            view.setRotation(rotation);
        }
    }
}
