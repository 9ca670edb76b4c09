package com.selrorex.app.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.support.mvp.IViewRouter;
import com.selrorex.app.R;
import com.selrorex.app.di.component.DaggerMainFreeViewComponent;
import com.selrorex.app.di.module.MainFreeViewModule;
import com.selrorex.app_base.model.IBannerAdView;
import com.selrorex.app_type1.presenter.IMainFreePresenter;
import com.selrorex.app_type1.presenter.IMainTypePresenter;
import com.selrorex.app_type1.view.IMainFreeView;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Main screen of a free account: adds the session timer with renew and remove timer, the premium
 * account button while the config sells premium, and the preloaded banner.
 */
public final class MainFreeFragment extends MainTypeFragment<IMainFreeView> implements IMainFreeView {
    @Inject
    protected IMainFreePresenter presenter;

    private View layoutTimer;
    private TextView tvTimer;
    private View btnPremiumAccount;
    private FrameLayout layoutBanner;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        DaggerMainFreeViewComponent.builder()
                .applicationComponent(getApplicationComponent())
                .mainFreeViewModule(new MainFreeViewModule((IViewRouter) getActivity()))
                .build()
                .inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        view.findViewById(R.id.layout_free).setVisibility(View.VISIBLE);
        layoutTimer = view.findViewById(R.id.layout_timer);
        tvTimer = view.findViewById(R.id.tv_timer);
        btnPremiumAccount = view.findViewById(R.id.btn_premium_account);
        layoutBanner = view.findViewById(R.id.layout_banner);
        for (int id : new int[]{R.id.btn_renew, R.id.btn_remove_timer, R.id.btn_premium_account}) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @NonNull
    @Override
    protected IMainTypePresenter<IMainFreeView> presenter() {
        return presenter;
    }

    @NonNull
    @Override
    protected IMainFreeView view() {
        return this;
    }

    @Override
    public void onClick(View v) {
        if (R.id.btn_renew == v.getId()) {
            presenter.resetTimer();
        } else if (R.id.btn_remove_timer == v.getId()) {
            presenter.removeTimer();
        } else if (R.id.btn_premium_account == v.getId()) {
            presenter.premiumAccount();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onTimerTick(long leftTimeMillis) {
        tvTimer.setText(String.format(Locale.ENGLISH, "%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(leftTimeMillis), TimeUnit.MILLISECONDS.toSeconds(leftTimeMillis) % 60));
    }

    @Override
    public void showTimer(boolean show) {
        layoutTimer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showBanner(@Nullable IBannerAdView banner) {
        layoutBanner.removeAllViews();
        if (banner != null) {
            View view = banner.banner();
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            layoutBanner.addView(view);
        }
    }

    @Override
    public void showPremiumAccount(boolean show) {
        btnPremiumAccount.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
