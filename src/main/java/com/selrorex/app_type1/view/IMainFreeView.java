/*
 * Extends the main-screen contract with a countdown timer, a banner slot and a premium-account
 * entry, plus three states that push these to the view. TimerViewState shows the timer only when
 * both of its flags are true. TimerTickViewState forwards the remaining milliseconds.
 * PremiumAccountViewState shows the premium entry whenever a non-null id array was set.
 */
package com.selrorex.app_type1.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.support.mvp.Presenter;
import com.android.support.mvp.ViewState;
import com.selrorex.app_base.model.IBannerAdView;

public interface IMainFreeView extends IMainTypeView {

    void onTimerTick(long leftTimeMillis);

    void showTimer(boolean show);

    void showBanner(@Nullable IBannerAdView banner);

    void showPremiumAccount(boolean show);

    final class TimerViewState extends ViewState<IMainFreeView> {

        private boolean connected;
        private boolean show;

        public TimerViewState(@NonNull Presenter<IMainFreeView> presenter) {
            super(presenter);
        }

        @NonNull
        public final TimerViewState setConnected(boolean connected) {
            this.connected = connected;
            return this;
        }

        @NonNull
        public final TimerViewState setShow(boolean show) {
            this.show = show;
            return this;
        }

        @Override
        public void apply(@NonNull IMainFreeView view) {
            // Both flags start false, so the timer stays hidden until setConnected(true) and
            // setShow(true) have both been called; for example, connected true with show false
            // still hides it.
            view.showTimer(connected && show);
        }
    }

    final class TimerTickViewState extends ViewState<IMainFreeView> {

        private long leftTimeMillis;

        public TimerTickViewState(@NonNull Presenter<IMainFreeView> presenter) {
            super(presenter);
        }

        @NonNull
        public final TimerTickViewState setLeftTimeMillis(long leftTimeMillis) {
            this.leftTimeMillis = leftTimeMillis;
            return this;
        }

        @Override
        public void apply(@NonNull IMainFreeView view) {
            view.onTimerTick(leftTimeMillis);
        }
    }

    final class PremiumAccountViewState extends ViewState<IMainFreeView> {

        private String[] premiumIds;

        public PremiumAccountViewState(@NonNull Presenter<IMainFreeView> presenter) {
            super(presenter);
        }

        @NonNull
        public final PremiumAccountViewState setPremiumIds(@Nullable String[] premiumIds) {
            this.premiumIds = premiumIds;
            return this;
        }

        @Override
        public void apply(@NonNull IMainFreeView view) {
            // Only nullness counts here: an empty id array still shows the premium account, and
            // null hides it.
            view.showPremiumAccount(null != premiumIds);
        }
    }
}
