/*
 * Marker for banner ad configs; it adds nothing to IAd's providers.
 */
package com.selrorex.app_base.model;

public interface IBannerAd extends IAd {
}
