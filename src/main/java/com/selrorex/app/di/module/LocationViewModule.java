/*
 * Supplies location presenters to the dependency graph. The module is built by hand with a router,
 * which it keeps. The four use cases arrive from the graph as arguments of the provides method.
 * Each call creates a new LocationPresenter with the router first, so whether one presenter is
 * shared depends on how the caller holds it.
 */
package com.selrorex.app.di.module;

import android.support.annotation.NonNull;

import com.android.support.mvp.IViewRouter;
import com.selrorex.app_base.interactor.IApplicationUseCase;
import com.selrorex.app_base.interactor.IConfigUseCase;
import com.selrorex.app_base.interactor.IEventUseCase;
import com.selrorex.app_base.model.IConfig;
import com.selrorex.app_type1.presenter.ILocationPresenter;
import com.selrorex.app_type1.presenter.LocationPresenter;
import com.selrorex.model.user.IUserUseCaseV01;

import dagger.Module;
import dagger.Provides;

/**
 * Holds the router (the activity) that the location presenter opens other views through.
 */
@Module
public final class LocationViewModule {
    /**
     * Fixed at construction; every presenter this module builds receives this same router.
     */
    private final IViewRouter viewRouter;

    public LocationViewModule(@NonNull IViewRouter viewRouter) {
        this.viewRouter = viewRouter;
    }

    @Provides
    @NonNull
    ILocationPresenter provideLocationPresenter(@NonNull IEventUseCase eventUseCase,
                                                @NonNull IApplicationUseCase applicationUseCase,
                                                @NonNull IConfigUseCase<IConfig> configUseCase,
                                                @NonNull IUserUseCaseV01 userUseCase) {
        return new LocationPresenter<>(viewRouter, eventUseCase, applicationUseCase, configUseCase, userUseCase);
    }
}
