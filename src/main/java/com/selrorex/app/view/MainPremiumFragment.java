package com.selrorex.app.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.support.mvp.IViewRouter;
import com.selrorex.app.di.component.DaggerMainPremiumViewComponent;
import com.selrorex.app.di.module.MainPremiumViewModule;
import com.selrorex.app_type1.presenter.IMainPremiumPresenter;
import com.selrorex.app_type1.presenter.IMainTypePresenter;
import com.selrorex.app_type1.view.IMainPremiumView;

import javax.inject.Inject;

/**
 * Main screen of a premium account: the shared controls, no timer and no ads.
 */
public final class MainPremiumFragment extends MainTypeFragment<IMainPremiumView> implements IMainPremiumView {
    @Inject
    protected IMainPremiumPresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        DaggerMainPremiumViewComponent.builder()
                .applicationComponent(getApplicationComponent())
                .mainPremiumViewModule(new MainPremiumViewModule((IViewRouter) getActivity()))
                .build()
                .inject(this);
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    protected IMainTypePresenter<IMainPremiumView> presenter() {
        return presenter;
    }

    @NonNull
    @Override
    protected IMainPremiumView view() {
        return this;
    }
}
