/*
 * Holds no state and, unlike the free and premium modules, takes no router, so it is made with its
 * no-argument constructor. Every call builds a new MainPresenter from four graph-supplied
 * arguments, passed in the order received.
 */
package com.selrorex.app.di.module;

import com.selrorex.app_base.interactor.IAnalyticsUseCase;
import com.selrorex.app_base.interactor.IEventUseCase;
import com.selrorex.app_type1.presenter.IMainPresenter;
import com.selrorex.app_type1.presenter.IVpnStatePresenter;
import com.selrorex.app_type1.presenter.IVpnTypePresenter;
import com.selrorex.app_type1.presenter.MainPresenter;

import dagger.Module;
import dagger.Provides;

/**
 * Builds the main screen's presenter over the application's shared presenters.
 */
@Module
public class MainViewModule {
    @Provides
    IMainPresenter provideMainPresenter(IVpnStatePresenter vpnStatePresenter,
                                        IVpnTypePresenter vpnTypePresenter,
                                        IAnalyticsUseCase analyticsUseCase,
                                        IEventUseCase eventUseCase) {
        return new MainPresenter(vpnStatePresenter, vpnTypePresenter, analyticsUseCase, eventUseCase);
    }
}
