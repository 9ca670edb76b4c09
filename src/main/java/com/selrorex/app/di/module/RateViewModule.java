/*
 * Supplies rate presenters built from an event use case and an application use case taken from the
 * graph. The module keeps no state, and each call returns a new RatePresenter.
 */
package com.selrorex.app.di.module;

import android.support.annotation.NonNull;

import com.selrorex.app_base.interactor.IApplicationUseCase;
import com.selrorex.app_base.interactor.IEventUseCase;
import com.selrorex.app_type1.presenter.IRatePresenter;
import com.selrorex.app_type1.presenter.RatePresenter;

import dagger.Module;
import dagger.Provides;

@Module
public final class RateViewModule {
    @Provides
    @NonNull
    IRatePresenter provideRatePresenter(@NonNull IEventUseCase eventUseCase,
                                        @NonNull IApplicationUseCase applicationUseCase) {
        return new RatePresenter(eventUseCase, applicationUseCase);
    }
}
