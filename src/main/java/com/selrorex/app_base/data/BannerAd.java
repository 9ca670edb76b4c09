/*
 * Mutable holder of a banner's ad providers. The setter stores the array, and the IBannerAd
 * accessor returns it as is.
 */
package com.selrorex.app_base.data;

import com.selrorex.app_base.model.IAdProvider;
import com.selrorex.app_base.model.IBannerAd;

public final class BannerAd implements IBannerAd {
    private IAdProvider[] providers;

    @Override
    public IAdProvider[] providers() {
        return providers;
    }

    public void providers(IAdProvider[] providers) {
        this.providers = providers;
    }
}
