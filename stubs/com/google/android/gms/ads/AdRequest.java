// Stand-in for the ad SDK's ad request (an ad service, served by no registry here).
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
