/*
 * Mutable holder of a list of URLs and a hash string. The array is stored and returned as given,
 * and both fields stay null until their setters run.
 */
package com.selrorex.app_base.data;

import com.selrorex.app_base.model.IBrowserPopup;

public final class BrowserPopup implements IBrowserPopup {
    private String[] urls;
    private String urlHash;

    @Override
    public String[] getUrls() {
        return urls;
    }

    @Override
    public String getUrlHash() {
        return urlHash;
    }

    public void setUrls(String[] urls) {
        this.urls = urls;
    }

    public void setUrlHash(String urlHash) {
        this.urlHash = urlHash;
    }
}
