/*
 * Supplies presenters for the premium main screen. The router is handed in at construction and
 * kept. The vpn state presenter and six use cases come from the graph. Each provides call builds a
 * new MainPremiumPresenter with the router first and the other arguments in the order received.
 * Unlike the free module, this one requests and passes no ads use case.
 */
package com.selrorex.app.di.module;

import com.android.support.mvp.IViewRouter;
import com.selrorex.app_base.interactor.IAnalyticsUseCase;
import com.selrorex.app_base.interactor.IApplicationUseCase;
import com.selrorex.app_base.interactor.IClientUseCase;
import com.selrorex.app_base.interactor.IConfigUseCase;
import com.selrorex.app_base.interactor.IEventUseCase;
import com.selrorex.app_base.model.IConfig;
import com.selrorex.app_type1.presenter.IMainPremiumPresenter;
import com.selrorex.app_type1.presenter.IVpnStatePresenter;
import com.selrorex.app_type1.presenter.MainPremiumPresenter;
import com.selrorex.model.user.IUserUseCaseV01;

import dagger.Module;
import dagger.Provides;

/**
 * Builds the premium main screen's presenter; the router is the activity that shows it.
 */
@Module
public class MainPremiumViewModule {
    /**
     * Set once in the constructor and passed unchanged to every presenter built here.
     */
    private final IViewRouter viewRouter;

    public MainPremiumViewModule(IViewRouter viewRouter) {
        this.viewRouter = viewRouter;
    }

    @Provides
    IMainPremiumPresenter provideMainPremiumPresenter(
            IVpnStatePresenter vpnStatePresenter,
            IAnalyticsUseCase analyticsUseCase,
            IEventUseCase eventUseCase,
            IApplicationUseCase applicationUseCase,
            IConfigUseCase<IConfig> configUseCase,
            IUserUseCaseV01 userUseCase,
            IClientUseCase clientUseCase) {
        return new MainPremiumPresenter<>(viewRouter, vpnStatePresenter, analyticsUseCase, eventUseCase, applicationUseCase, configUseCase, userUseCase, clientUseCase);
    }
}
