// Stand-in for the StartApp ad SDK, which no package registry serves: it shows no ads and only
// logs each call, so that the apps' own code runs.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public class StartAppAd {

    private static final String TAG = "StartAppAd";

    public static void showAd(Context context) {
        Log.i(TAG, "showAd: " + context.getClass().getName());
    }

    public static void onBackPressed(Context context) {
        Log.i(TAG, "onBackPressed: " + context.getClass().getName());
    }
}
