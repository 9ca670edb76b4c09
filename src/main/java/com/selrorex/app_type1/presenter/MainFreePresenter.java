/*
 * Adds free-tier behavior to the shared main-screen presenter: a session timer, a premium-purchase
 * entry and an ad banner. On create it writes premium ids, timer visibility, the connection flag
 * and the remaining time into view states. It then registers for config, user and client callbacks
 * plus timer ticks, and destroy removes all four. resetTimer limits session renewals by a minimum
 * interval since the last renewal or connection and by a maximum count, opening the remove-timer
 * view instead once either limit applies. That throttle state lives only in this presenter and
 * restarts on every connection.
 */
package com.selrorex.app_type1.presenter;

import android.support.annotation.NonNull;

import com.android.support.mvp.IViewRouter;
import com.selrorex.app_base.interactor.IAdsUseCase;
import com.selrorex.app_base.interactor.IAnalyticsUseCase;
import com.selrorex.app_base.interactor.IApplicationUseCase;
import com.selrorex.app_base.interactor.IClientUseCase;
import com.selrorex.app_base.interactor.IConfigUseCase;
import com.selrorex.app_base.interactor.IEventUseCase;
import com.selrorex.app_base.model.IConfig;
import com.selrorex.app_base.model.IEvent;
import com.selrorex.app_base.model.Status;
import com.selrorex.app_type1.view.IMainFreeView;
import com.selrorex.app_type1.view.IPremiumAccountView;
import com.selrorex.app_type1.view.IRemoveTimerView;
import com.selrorex.model.user.IUser;
import com.selrorex.model.user.IUserUseCase;

/**
 * Default presenter for free type of main view which have logic for check added free time on clients account.
 * <p>
 * Subscribed to use cases: {@link IConfigUseCase},  {@link IUserUseCase}, {@link IClientUseCase}.
 *
 * @param <CUC> parametrized interface of use case for request configuration data.
 * @param <C>   model which returns by CUC.
 * @param <UUC> parametrized interface of use case for request user data.
 * @see MainTypePresenter
 * @see IMainTypePresenter
 */
public final class MainFreePresenter<C extends IConfig,
        CUC extends IConfigUseCase<C>,
        UUC extends IUserUseCase>
        extends MainTypePresenter<IMainFreeView, C, CUC, UUC>
        implements IMainFreePresenter,
        IConfigUseCase.Observer<C>,
        IUserUseCase.Observer,
        IClientUseCase.Observer,
        IClientUseCase.TimerListener {

    /**
     * Screen name reported to analytics each time a view attaches.
     */
    private static final String SCREEN_NAME = "VpnFreeView";

    private final IAdsUseCase adsUseCase;

    /**
     * Epoch millis of the last renewal or connection; it starts at 0, so before any connection the
     * interval check never blocks a renewal.
     */
    private long sessionResetTimerLastMillis;
    /**
     * Renewals since the last connection, compared against the config's maximum count.
     */
    private int sessionResetTimerCount;

    public MainFreePresenter(@NonNull final IViewRouter viewRouter,
                             @NonNull final IVpnStatePresenter vpnStatePresenter,
                             @NonNull final IAdsUseCase adsUseCase,
                             @NonNull final IAnalyticsUseCase analyticsUseCase,
                             @NonNull final IEventUseCase eventUseCase,
                             @NonNull final IApplicationUseCase applicationUseCase,
                             @NonNull final CUC configUseCase,
                             @NonNull final UUC userUseCase,
                             @NonNull final IClientUseCase clientUseCase) {
        super(viewRouter,
                vpnStatePresenter,
                analyticsUseCase,
                eventUseCase,
                applicationUseCase,
                configUseCase,
                userUseCase,
                clientUseCase);
        this.adsUseCase = adsUseCase;
    }

    @Override
    public void create() {
        super.create();
        // Reuses the config callback to seed the premium ids from the config already loaded.
        onConfigSuccess(configUseCase.getConfig());
        findOrCreate(IMainFreeView.TimerViewState.class)
                .setConnected(Status.CONNECTED == clientUseCase.status())
                .setShow(userUseCase.getUser().isTimerEnabled()).apply();
        // Seeds the countdown so the view shows a value before the first tick arrives.
        onTimerTick(clientUseCase.timerLeftTimeMillis());
        configUseCase.register(this);
        userUseCase.register(this);
        clientUseCase.register(this);
        clientUseCase.addTimerListener(this);
    }

    @Override
    public void destroy() {
        super.destroy();
        configUseCase.unregister(this);
        userUseCase.unregister(this);
        clientUseCase.unregister(this);
        clientUseCase.removeTimerListener(this);
    }

    @Override
    protected void onViewAttached(@NonNull final IMainFreeView view) {
        super.onViewAttached(view);
        analyticsUseCase.screen(SCREEN_NAME);
        // The banner is requested from the ads use case on each attach and cleared again in
        // onViewDetached.
        view.showBanner(adsUseCase.getPreloadBannerView());
    }

    @Override
    protected void onViewDetached(@NonNull final IMainFreeView view) {
        // clear banner view
        super.onViewDetached(view);
        view.showBanner(null);
    }

    @Override
    public void premiumAccount() {
        viewRouter.openView(IPremiumAccountView.class, null);
    }

    @Override
    public void resetTimer() {
        final long nowMillis = System.currentTimeMillis();
        // Too soon: with an interval of 60000 ms, a reset 30000 ms after the previous one opens
        // the remove-timer view and does not renew.
        if (nowMillis - sessionResetTimerLastMillis <
                configUseCase.getConfig().getSessionResetTimerIntervalMillis()) {
            viewRouter.openView(IRemoveTimerView.class, null);
        } else if (configUseCase.getConfig().getSessionResetTimerMaxCount() > 0
                && sessionResetTimerCount >= configUseCase.getConfig().getSessionResetTimerMaxCount()) {
            // Count limit reached; a maximum of 0 or less disables this check. With a maximum of
            // 3, renewals 1 to 3 succeed and the fourth attempt lands here.
            viewRouter.openView(IRemoveTimerView.class, null);
        } else {
            eventUseCase.event(IEvent.Name.RENEW_FREE_SESSION_CLICKED);
            clientUseCase.renewTimer();
            // Only successful renewals update the throttle state; blocked attempts leave the
            // timestamp and count unchanged.
            sessionResetTimerLastMillis = nowMillis;
            sessionResetTimerCount++;
        }
    }

    @Override
    public void removeTimer() {
        eventUseCase.event(IEvent.Name.REMOVE_TIMER_CLICKED);
        viewRouter.openView(IRemoveTimerView.class, null);
    }

    @Override
    public void onConfigSuccess(@NonNull final C config) {
        // Purchases may be absent from the config, in which case the premium ids are set to null.
        findOrCreate(IMainFreeView.PremiumAccountViewState.class)
                .setPremiumIds(config.getPurchases() != null ? config.getPurchases().getPremiumIds() : null)
                .apply();
    }

    @Override
    public void onConfigError(@NonNull final Throwable throwable) {
        // nothing to do
    }

    @Override
    public void onUserSuccess(@NonNull final IUser user, final boolean isTypeChanged) {
        // Timer visibility follows the user on every update, not only when the user's type
        // changes.
        findOrCreate(IMainFreeView.TimerViewState.class).setShow(user.isTimerEnabled()).apply();
    }

    @Override
    public void onUserError(@NonNull final Throwable throwable) {
        // nothing to do
    }

    @Override
    public void onClientConnecting(@NonNull final String message) {
        // nothing to do
    }

    @Override
    public void onClientConnected(final boolean connected) {
        findOrCreate(IMainFreeView.TimerViewState.class)
                .setConnected(connected).apply();
        if (connected) {
            // A new connection restarts both limits: the interval is measured from the connect
            // time and the count starts again at 0, while a disconnect leaves them as they are.
            sessionResetTimerLastMillis = System.currentTimeMillis();
            sessionResetTimerCount = 0;
        }
    }

    @Override
    public void onClientError(@NonNull final com.selrorex.app_base.error.Error error) {
        // nothing to do
    }

    @Override
    public void onTimerTick(final long leftTimeMillis) {
        // Each tick only forwards the remaining millis to the view state; the countdown itself is
        // kept by the client use case.
        findOrCreate(IMainFreeView.TimerTickViewState.class)
                .setLeftTimeMillis(leftTimeMillis).apply();
    }

}
