package com.selrorex.app_type1.presenter;

import android.support.annotation.NonNull;

import com.android.support.mvp.IViewRouter;
import com.android.support.mvp.SinglePresenter;
import com.selrorex.app_base.interactor.IApplicationUseCase;
import com.selrorex.app_base.interactor.IEventUseCase;
import com.selrorex.app_base.model.IEvent;
import com.selrorex.app_base.model.ITimer;
import com.selrorex.app_base.repository.ResponseCallback;
import com.selrorex.app_type1.view.IRemoveTimerView;
import com.selrorex.app_type1.view.IShareView;
import com.selrorex.model.user.IUserUseCaseV01;

/**
 * Requests the timer once per create and shows install progress. The result is kept for every
 * later attach, and a failure closes a view that attaches after it.
 */
public final class RemoveTimerPresenter<UUC extends IUserUseCaseV01>
        extends SinglePresenter<IRemoveTimerView>
        implements IRemoveTimerPresenter,
        ResponseCallback<ITimer> {
    private final IEventUseCase eventUseCase;
    private final IViewRouter viewRouter;
    private final UUC userUseCase;
    private final IApplicationUseCase applicationUseCase;

    private ITimer timer;
    private boolean failed;

    public RemoveTimerPresenter(@NonNull IViewRouter viewRouter,
                                @NonNull IEventUseCase eventUseCase,
                                @NonNull IApplicationUseCase applicationUseCase,
                                @NonNull UUC userUseCase) {
        this.viewRouter = viewRouter;
        this.eventUseCase = eventUseCase;
        this.applicationUseCase = applicationUseCase;
        this.userUseCase = userUseCase;
    }

    @Override
    public void create() {
        super.create();
        // The request starts in create, not attach, so reattaching a view does not fetch the timer
        // again.
        userUseCase.timer(this);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Dropping the cached timer and failure means the next create() must request a new one.
        this.timer = null;
        this.failed = false;
    }

    @Override
    protected void onViewAttached(@NonNull IRemoveTimerView view) {
        super.onViewAttached(view);
        // With no cached timer or failure, the request is still pending, so the view shows loading.
        if (null != timer) {
            onTimer(view, timer);
        } else if (failed) {
            view.close();
        } else {
            view.showLoading();
        }
    }

    @Override
    public void share() {
        eventUseCase.event(IEvent.Name.REMOVE_TIMER_SHARE_CLICKED);
        viewRouter.openView(IShareView.class, null);
    }

    @Override
    public void onSuccess(@NonNull ITimer timer) {
        // The timer is cached even when a view takes it, so a view that attaches again gets it.
        this.timer = timer;
        if (null != getView()) {
            onTimer(getView(), timer);
        }
    }

    @Override
    public void onError(@NonNull Throwable throwable) {
        throwable.printStackTrace();
        failed = true;
        if (null != getView()) {
            getView().close();
        }
    }

    private void onTimer(@NonNull IRemoveTimerView view,
                         @NonNull ITimer timer) {
        // A disabled timer logs TIMER_REMOVED and closes the view instead of showing share
        // progress.
        if (timer.enabled()) {
            eventUseCase.event(IEvent.Name.REMOVE_TIMER_DIALOG_LOADED);
            // The view receives total installs before current installs.
            view.showContent(applicationUseCase.getShareLink(),
                    timer.installs().total(),
                    timer.installs().current());
        } else {
            eventUseCase.event(IEvent.Name.TIMER_REMOVED);
            view.close();
        }
    }

}
