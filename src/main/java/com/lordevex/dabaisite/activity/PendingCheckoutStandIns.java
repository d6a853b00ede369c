package com.lordevex.dabaisite.activity;

import android.app.Activity;

// Build stand-ins until the checkout issue's two activities land: delete this file then.
class PackageCheckoutActivity extends Activity {
}

class PackageUserInfoEditActivity extends Activity {
    public static class PackageInfoUpdateEvent {
    }
}
