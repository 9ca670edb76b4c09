/*
 * Builds the main screen from two shared child presenters. Attaching a view hands that same view
 * to the VPN state and VPN type presenters and logs a show event. Detaching removes the view from
 * both and passes null as the analytics screen.
 */
package com.selrorex.app_type1.presenter;

import android.support.annotation.NonNull;

import com.android.support.mvp.SinglePresenter;
import com.selrorex.app_base.interactor.IAnalyticsUseCase;
import com.selrorex.app_base.interactor.IEventUseCase;
import com.selrorex.app_base.model.IEvent;
import com.selrorex.app_type1.view.IMainView;

public final class MainPresenter extends SinglePresenter<IMainView> implements IMainPresenter {
    private final IAnalyticsUseCase analyticsUseCase;
    private final IEventUseCase eventUseCase;
    private final IVpnStatePresenter vpnStatePresenter;
    private final IVpnTypePresenter vpnTypePresenter;

    public MainPresenter(@NonNull IVpnStatePresenter vpnStatePresenter,
                         @NonNull IVpnTypePresenter vpnTypePresenter,
                         @NonNull IAnalyticsUseCase analyticsUseCase,
                         @NonNull IEventUseCase eventUseCase) {
        this.vpnStatePresenter = vpnStatePresenter;
        this.vpnTypePresenter = vpnTypePresenter;
        this.analyticsUseCase = analyticsUseCase;
        this.eventUseCase = eventUseCase;
    }

    @Override
    protected void onViewAttached(@NonNull IMainView view) {
        super.onViewAttached(view);
        // The one view goes to both children, so IMainView must fit each child's view type, and
        // the detach below must mirror these two calls.
        vpnStatePresenter.attachView(view);
        vpnTypePresenter.attachView(view);
        eventUseCase.event(IEvent.Name.SHOW_MAIN_VIEW);
    }

    @Override
    protected void onViewDetached(@NonNull IMainView view) {
        super.onViewDetached(view);
        vpnStatePresenter.detachView(view);
        vpnTypePresenter.detachView(view);
        // Null is passed as the screen, and attach sets no screen name here, so this is the only
        // analytics screen call in this presenter.
        analyticsUseCase.screen(null);
    }

}
