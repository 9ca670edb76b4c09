/*
 * Extends the shared main-screen presenter with a screen-name report. Everything from
 * MainTypePresenter runs unchanged: VPN state forwarding, connect and disconnect, share,
 * what-is-my-ip and rate navigation, and location tracking. Attaching a view also tells analytics
 * that the premium screen is shown.
 */
package com.selrorex.app_type1.presenter;

import android.support.annotation.NonNull;

import com.android.support.mvp.IViewRouter;
import com.selrorex.app_base.interactor.IAnalyticsUseCase;
import com.selrorex.app_base.interactor.IApplicationUseCase;
import com.selrorex.app_base.interactor.IClientUseCase;
import com.selrorex.app_base.interactor.IConfigUseCase;
import com.selrorex.app_base.interactor.IEventUseCase;
import com.selrorex.app_base.model.IConfig;
import com.selrorex.app_type1.view.IMainPremiumView;
import com.selrorex.model.user.IUserUseCase;

public final class MainPremiumPresenter<C extends IConfig,
        CUC extends IConfigUseCase<C>,
        UUC extends IUserUseCase>
        extends MainTypePresenter<IMainPremiumView, C, CUC, UUC>
        implements IMainPremiumPresenter {
    /**
     * Screen name passed to analyticsUseCase.screen on each attach of a premium main view.
     */
    private static final String SCREEN_NAME = "VpnPremiumView";

    public MainPremiumPresenter(@NonNull IViewRouter viewRouter,
                                @NonNull IVpnStatePresenter vpnPresenter,
                                @NonNull IAnalyticsUseCase analyticsUseCase,
                                @NonNull IEventUseCase eventUseCase,
                                @NonNull IApplicationUseCase applicationUseCase,
                                @NonNull CUC configUseCase,
                                @NonNull UUC userUseCase,
                                @NonNull IClientUseCase clientUseCase) {
        // All eight dependencies pass through unchanged, and the base class stores them in the
        // protected fields this class reads.
        super(viewRouter,
                vpnPresenter,
                analyticsUseCase,
                eventUseCase,
                applicationUseCase,
                configUseCase,
                userUseCase,
                clientUseCase);
    }

    @Override
    protected void onViewAttached(@NonNull IMainPremiumView view) {
        // The base attach runs first, so the view is handed to the VPN state presenter before
        // analytics records the screen.
        super.onViewAttached(view);
        analyticsUseCase.screen(SCREEN_NAME);
    }

}
