/*
 * Records the user's answer to the rate prompt through the application use case and logs an event
 * for it. The lifecycle methods do nothing.
 */
package com.selrorex.app_type1.presenter;

import android.support.annotation.NonNull;

import com.selrorex.app_base.interactor.IApplicationUseCase;
import com.selrorex.app_base.interactor.IEventUseCase;
import com.selrorex.app_base.model.IEvent;
import com.selrorex.app_base.model.Rate;
import com.selrorex.app_type1.view.IRateView;

public final class RatePresenter implements IRatePresenter {
    private final IEventUseCase eventUseCase;
    private final IApplicationUseCase applicationUseCase;
    public RatePresenter(@NonNull IEventUseCase eventUseCase,
                         @NonNull IApplicationUseCase applicationUseCase) {
        this.eventUseCase = eventUseCase;
        this.applicationUseCase = applicationUseCase;
    }

    @Override
    public void create() {

    }

    @Override
    public void attachView(@NonNull IRateView view) {

    }

    @Override
    public void detachView(@NonNull IRateView view) {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void rate() {
        // Once the stored rate is YES, neither answer logs or changes anything. A stored LATER or
        // null becomes YES here, while YES stays YES.
        if (Rate.YES != applicationUseCase.rate()) {
            eventUseCase.event(IEvent.Name.RATE_YES_SELECTED);
            applicationUseCase.rate(Rate.YES);
        }
    }

    @Override
    public void later() {
        // Later can be chosen repeatedly: a stored LATER is written and logged again, but it never
        // downgrades a stored YES.
        if (Rate.YES != applicationUseCase.rate()) {
            eventUseCase.event(IEvent.Name.RATE_LATER_SELECTED);
            applicationUseCase.rate(Rate.LATER);
        }
    }

}
