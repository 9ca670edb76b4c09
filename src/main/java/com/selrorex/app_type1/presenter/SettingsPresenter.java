/*
 * Builds the settings screen from the shared VPN state and VPN type presenters. Attaching hands
 * them the view and reports the screen name and a show event. Detaching removes the view from
 * both.
 */
package com.selrorex.app_type1.presenter;

import android.support.annotation.NonNull;

import com.android.support.mvp.SinglePresenter;
import com.selrorex.app_base.interactor.IAnalyticsUseCase;
import com.selrorex.app_base.interactor.IEventUseCase;
import com.selrorex.app_base.model.IEvent;
import com.selrorex.app_type1.view.ISettingsView;

public final class SettingsPresenter extends SinglePresenter<ISettingsView> implements ISettingsPresenter {
    /**
     * Reported to analytics on every attach.
     */
    private static final String SCREEN_NAME = "SettingsView";

    private final IEventUseCase eventUseCase;
    private final IAnalyticsUseCase analyticsUseCase;
    private final IVpnStatePresenter vpnStatePresenter;
    private final IVpnTypePresenter vpnTypePresenter;

    public SettingsPresenter(@NonNull IVpnStatePresenter vpnStatePresenter,
                             @NonNull IVpnTypePresenter vpnTypePresenter,
                             @NonNull IAnalyticsUseCase analyticsUseCase,
                             @NonNull IEventUseCase eventUseCase) {
        this.vpnStatePresenter = vpnStatePresenter;
        this.vpnTypePresenter = vpnTypePresenter;
        this.analyticsUseCase = analyticsUseCase;
        this.eventUseCase = eventUseCase;
    }

    @Override
    protected void onViewAttached(@NonNull ISettingsView view) {
        super.onViewAttached(view);
        vpnStatePresenter.attachView(view);
        vpnTypePresenter.attachView(view);
        // Both child presenters get the view before analytics and the event run. Unlike
        // MainPresenter, detach makes no analytics screen call.
        analyticsUseCase.screen(SCREEN_NAME);
        eventUseCase.event(IEvent.Name.SHOW_SETTINGS_VIEW);
    }

    @Override
    protected void onViewDetached(@NonNull ISettingsView view) {
        super.onViewDetached(view);
        // Detach mirrors the two attach calls in the same order.
        vpnStatePresenter.detachView(view);
        vpnTypePresenter.detachView(view);
    }

}
