package com.lordevex.dabaisite.util.viewutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Resource helpers.
 */
public class ResourceManger {

    /**
     * Decodes a drawable resource into a Bitmap; null when it cannot be decoded.
     */
    public static Bitmap getBitMap(Context context, int drawableResId) {
        return BitmapFactory.decodeResource(context.getResources(), drawableResId);
    }
}
