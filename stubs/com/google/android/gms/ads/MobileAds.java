// Stand-in for the ad SDK's entry point (an ad service, served by no registry here): there is
// nothing to initialise.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context) {
    }
}
