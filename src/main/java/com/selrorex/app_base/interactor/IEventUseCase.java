package com.selrorex.app_base.interactor;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.selrorex.app_base.model.IAction;
import com.selrorex.app_base.model.IEvent;

/**
 * Relays app events to observers, with the actions that the config attaches to each event.
 */
public interface IEventUseCase {
    void event(@NonNull IEvent.Name name);

    void setEvents(@Nullable IEvent[] events);

    void register(@NonNull Observer observer);

    void unregister(@NonNull Observer observer);

    interface Observer {
        void onEvent(@NonNull IEvent.Name name);

        void onEventActions(@NonNull IAction[] actions);
    }
}
