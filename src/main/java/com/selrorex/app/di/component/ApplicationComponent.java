/*
 * Declares the eleven getters that the view components read to obtain app-wide use cases and the
 * two shared presenters; VpnApplication implements it and returns its own fields.
 */
package com.selrorex.app.di.component;

import com.selrorex.app_base.interactor.IAdsUseCase;
import com.selrorex.app_base.interactor.IAnalyticsUseCase;
import com.selrorex.app_base.interactor.IApplicationUseCase;
import com.selrorex.app_base.interactor.IBillingUseCase;
import com.selrorex.app_base.interactor.IClientUseCase;
import com.selrorex.app_base.interactor.IConfigUseCase;
import com.selrorex.app_base.interactor.IEventUseCase;
import com.selrorex.app_base.interactor.ISettingsUseCase;
import com.selrorex.app_base.model.IConfig;
import com.selrorex.app_type1.presenter.IVpnStatePresenter;
import com.selrorex.app_type1.presenter.IVpnTypePresenter;
import com.selrorex.model.user.IUserUseCaseV01;

/**
 * What the application hands to its screens: the use cases and the two shared presenters, each
 * created once by VpnApplication.
 */
public interface ApplicationComponent {
    IConfigUseCase<IConfig> getConfigUseCase();

    IUserUseCaseV01 getUserUseCase();

    IApplicationUseCase getApplicationUseCase();

    ISettingsUseCase getSettingsUseCase();

    IClientUseCase getClientUseCase();

    IEventUseCase getEventsUseCase();

    IAdsUseCase getAdsUseCase();

    IAnalyticsUseCase getAnalyticsUseCase();

    IBillingUseCase getBillingUseCase();

    IVpnStatePresenter getVpnStatePresenter();

    /**
     * Declared with the raw IVpnTypePresenter type, while VpnApplication holds a VpnTypePresenter
     * parameterised with IUserUseCaseV01.
     */
    IVpnTypePresenter getVpnTypePresenter();
}
