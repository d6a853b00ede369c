package com.lordevex.dabaisite.util;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Soft keyboard helpers.
 */
public class InputManagerUtils {

    /**
     * True when the focused view is an EditText and the touch falls outside its on-screen
     * rectangle, so the keyboard should be hidden.
     */
    public static boolean isShouldHideInput(View focused, MotionEvent ev) {
        if (!(focused instanceof EditText) || ev == null) {
            return false;
        }
        int[] location = {0, 0};
        focused.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + focused.getWidth();
        int bottom = top + focused.getHeight();
        float x = ev.getRawX();
        float y = ev.getRawY();
        return !(x > left && x < right && y > top && y < bottom);
    }
}
