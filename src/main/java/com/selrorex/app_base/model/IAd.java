/*
 * Base of the ad configs, which expose their providers, with the two ad kinds.
 */
package com.selrorex.app_base.model;

public interface IAd {
    IAdProvider[] providers();

    enum Type {
        BANNER,
        INTERSTITIAL
    }
}
