package com.selrorex.app_type1.presenter;

import com.selrorex.app_type1.view.IMainFreeView;

/**
 * Interface presenter for MainFree view.
 * Must implement this interface in any inheritor.
 */
public interface IMainFreePresenter extends IMainTypePresenter<IMainFreeView> {

    /**
     * Show premium account screen.
     * Premium account screen show through the router
     * and controlled by {@link IPremiumAccountPresenter}.
     *
     * @see IPremiumAccountPresenter
     */
    void premiumAccount();

    /**
     * Renew VPN connection session.
     * Used when connected VPN session is ended.
     * If user calls this method too often or more then the configured count,
     * then the screen with ability to remove the timer will be shown.
     *
     * @see #removeTimer()
     */
    void resetTimer();

    /**
     * Show screen with ability to remove the session timer.
     *
     * @see #resetTimer()
     */
    void removeTimer();

}
