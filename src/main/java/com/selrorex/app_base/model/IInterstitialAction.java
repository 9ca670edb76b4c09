/*
 * Event action carrying interstitial ad providers and a showForce flag.
 */
package com.selrorex.app_base.model;

public interface IInterstitialAction extends IAction {
    boolean showForce();

    IAdProvider[] providers();
}
