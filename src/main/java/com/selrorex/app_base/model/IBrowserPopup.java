/*
 * Gives a popup's list of URLs along with a URL hash string.
 */
package com.selrorex.app_base.model;

public interface IBrowserPopup {
    String[] getUrls();
    String getUrlHash();
}
