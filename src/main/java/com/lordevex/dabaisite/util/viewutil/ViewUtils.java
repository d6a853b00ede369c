package com.lordevex.dabaisite.util.viewutil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * View helpers.
 */
public class ViewUtils {

    /**
     * Inflates the layout with no parent and returns its root view.
     */
    public static View getItemView(Context context, int layoutResId) {
        return LayoutInflater.from(context).inflate(layoutResId, null);
    }
}
