// Stand-in for the StartApp ad SDK, which no package registry serves: it shows no ads and only
// logs each call, so that the apps' own code runs.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public class StartAppSDK {

    private static final String TAG = "StartAppSDK";

    public static void init(Context context, String appId, boolean returnAds) {
        Log.i(TAG, "init: " + appId + ", returnAds " + returnAds);
    }
}
