package com.selrorex.app_type1.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.android.support.mvp.IPresenter;
import com.selrorex.app_type1.view.IPremiumAccountView;

/**
 * Interface presenter for PremiumAccount view.
 * Must implement this interface in any inheritor.
 */
public interface IPremiumAccountPresenter extends IPresenter<IPremiumAccountView> {

    /**
     * The Activity is supplied with each call rather than taken from the attached view.
     */
    void subscription(@NonNull Activity activity, @NonNull String purchaseId);

}
