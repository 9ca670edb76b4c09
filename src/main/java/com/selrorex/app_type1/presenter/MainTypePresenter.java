/*
 * Holds the logic shared by main-screen presenters. It keeps the view's location state current,
 * forwards the view to the VPN state presenter, and turns user actions into client calls or
 * navigation. Between create and destroy it observes the application use case, reading the
 * location once before registering so the state starts from the current value rather than waiting
 * for a change. Subclasses reach every dependency through protected fields and must call the super
 * lifecycle hooks to keep attach, observer registration and state in step.
 */
package com.selrorex.app_type1.presenter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.support.mvp.IViewRouter;
import com.android.support.mvp.SinglePresenter;
import com.selrorex.app_base.interactor.IAnalyticsUseCase;
import com.selrorex.app_base.interactor.IApplicationUseCase;
import com.selrorex.app_base.interactor.IClientUseCase;
import com.selrorex.app_base.interactor.IConfigUseCase;
import com.selrorex.app_base.interactor.IEventUseCase;
import com.selrorex.app_base.model.IConfig;
import com.selrorex.app_base.model.IEvent;
import com.selrorex.app_base.model.ILocation;
import com.selrorex.app_base.model.Rate;
import com.selrorex.app_type1.view.IMainTypeView;
import com.selrorex.app_type1.view.IRateView;
import com.selrorex.app_type1.view.IShareView;
import com.selrorex.app_type1.view.IWhatIsMyIpView;
import com.selrorex.model.user.IUserUseCase;

/**
 * V must be an IMainTypeView so it can be passed to vpnStatePresenter.attachView. C and CUC tie
 * the config type to the use case whose getConfig() supplies the what-is-my-ip URL.
 */
public abstract class MainTypePresenter<V extends IMainTypeView,
        C extends IConfig,
        CUC extends IConfigUseCase<C>,
        UUC extends IUserUseCase> extends SinglePresenter<V>
        implements IMainTypePresenter<V>,
        IApplicationUseCase.Observer {
    protected final IViewRouter viewRouter;
    protected final IVpnStatePresenter vpnStatePresenter;
    protected final IAnalyticsUseCase analyticsUseCase;
    protected final IEventUseCase eventUseCase;
    protected final IApplicationUseCase applicationUseCase;
    protected final CUC configUseCase;
    protected final UUC userUseCase;
    protected final IClientUseCase clientUseCase;

    public MainTypePresenter(@NonNull IViewRouter viewRouter,
                             @NonNull IVpnStatePresenter vpnStatePresenter,
                             @NonNull IAnalyticsUseCase analyticsUseCase,
                             @NonNull IEventUseCase eventUseCase,
                             @NonNull IApplicationUseCase applicationUseCase,
                             @NonNull CUC configUseCase,
                             @NonNull UUC userUseCase,
                             @NonNull IClientUseCase clientUseCase) {
        this.viewRouter = viewRouter;
        this.vpnStatePresenter = vpnStatePresenter;
        this.analyticsUseCase = analyticsUseCase;
        this.eventUseCase = eventUseCase;
        this.applicationUseCase = applicationUseCase;
        this.configUseCase = configUseCase;
        this.userUseCase = userUseCase;
        this.clientUseCase = clientUseCase;
    }

    @Override
    public void create() {
        super.create();
        // The location is read before register, so the state holds the current value even if no
        // change ever arrives. A null location is allowed and passed on.
        onLocationChanged(applicationUseCase.location());
        applicationUseCase.register(this);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Unregistering mirrors the register in create, so location changes stop reaching this
        // presenter after destroy.
        applicationUseCase.unregister(this);
    }

    @Override
    protected void onViewAttached(@NonNull V view) {
        super.onViewAttached(view);
        vpnStatePresenter.attachView(view);
    }

    @Override
    protected void onViewDetached(@NonNull V view) {
        super.onViewDetached(view);
        // Detaching from the VPN state presenter pairs with the attach above, and removing one
        // without the other leaves them unbalanced.
        vpnStatePresenter.detachView(view);
    }

    @Override
    public void connect() {
        clientUseCase.connect();
    }

    @Override
    public void disconnect() {
        clientUseCase.disconnect();
    }

    @Override
    public void share() {
        // Each click action logs its event before navigating. Share and rate open their views with
        // null data.
        eventUseCase.event(IEvent.Name.SHARE_CLICKED);
        viewRouter.openView(IShareView.class, null);
    }

    @Override
    public void whatIsMyIp() {
        eventUseCase.event(IEvent.Name.WHAT_IS_MY_IP_CLICKED);
        Bundle data = new Bundle();
        // The URL is read from the config at click time, so a later config is used on the next
        // click.
        data.putString(IWhatIsMyIpView.EXTRA_URL, configUseCase.getConfig().getWhatIsMyIpUrl());
        viewRouter.openView(IWhatIsMyIpView.class, data);
    }

    @Override
    public void encourageUs() {
        eventUseCase.event(IEvent.Name.ENCOURAGE_US_CLICKED);
        viewRouter.openView(IRateView.class, null);
    }

    @Override
    public void onLocationChanged(@Nullable ILocation location) {
        // create calls this before any view is attached, so the update goes through the location
        // view state rather than through getView().
        findOrCreate(IMainTypeView.LocationViewState.class)
                .setLocation(location)
                .apply();
    }

    @Override
    public void onRateChanged(@NonNull Rate rate) {

    }

}
