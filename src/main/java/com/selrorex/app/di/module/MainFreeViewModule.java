/*
 * Supplies presenters for the free main screen. The router is handed in at construction and kept.
 * The vpn state presenter and seven use cases come from the graph as arguments of the provides
 * method. Each call creates a new MainFreePresenter, passing the router first and then the other
 * arguments in the order received. Unlike the premium module, this one also takes and passes an
 * ads use case.
 */
package com.selrorex.app.di.module;

import com.android.support.mvp.IViewRouter;
import com.selrorex.app_base.interactor.IAdsUseCase;
import com.selrorex.app_base.interactor.IAnalyticsUseCase;
import com.selrorex.app_base.interactor.IApplicationUseCase;
import com.selrorex.app_base.interactor.IClientUseCase;
import com.selrorex.app_base.interactor.IConfigUseCase;
import com.selrorex.app_base.interactor.IEventUseCase;
import com.selrorex.app_base.model.IConfig;
import com.selrorex.app_type1.presenter.IMainFreePresenter;
import com.selrorex.app_type1.presenter.IVpnStatePresenter;
import com.selrorex.app_type1.presenter.MainFreePresenter;
import com.selrorex.model.user.IUserUseCaseV01;

import dagger.Module;
import dagger.Provides;

/**
 * Builds the free main screen's presenter; the router is the activity that shows it.
 */
@Module
public class MainFreeViewModule {
    /**
     * Set once in the constructor; every presenter built here gets this same router.
     */
    private final IViewRouter viewRouter;

    public MainFreeViewModule(IViewRouter viewRouter) {
        this.viewRouter = viewRouter;
    }

    @Provides
    IMainFreePresenter provideMainFreePresenter(
            IVpnStatePresenter vpnStatePresenter,
            IAdsUseCase adsUseCase,
            IAnalyticsUseCase analyticsUseCase,
            IEventUseCase eventUseCase,
            IApplicationUseCase applicationUseCase,
            IConfigUseCase<IConfig> configUseCase,
            IUserUseCaseV01 userUseCase,
            IClientUseCase clientUseCase) {
        return new MainFreePresenter<>(viewRouter, vpnStatePresenter, adsUseCase, analyticsUseCase, eventUseCase, applicationUseCase, configUseCase, userUseCase, clientUseCase);
    }
}
