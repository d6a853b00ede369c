// Stand-in for Facebook Fresco's Fresco entry point: nothing to set up.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public final class Fresco {

    private Fresco() {
    }

    public static void initialize(Context context) {
    }
}
