/*
 * Stand-in for the AdMob SDK's com.google.android.gms.ads.AdRequest: the request an ad is loaded
 * with. The stand-in ads need no targeting, so a request carries nothing.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
