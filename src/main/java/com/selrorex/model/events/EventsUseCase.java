/*
 * Dispatches named events to registered observers and, when an event with that name has been
 * supplied through setEvents, also hands each observer that event's actions. Observers are kept in
 * registration order without duplicates, and each setEvents call replaces the whole name-to-event
 * map.
 */
package com.selrorex.model.events;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.selrorex.app_base.interactor.IEventUseCase;
import com.selrorex.app_base.model.IAction;
import com.selrorex.app_base.model.IEvent;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class EventsUseCase implements IEventUseCase {

    private final Set<Observer> observers;
    private final Map<IEvent.Name, IEvent> events;

    public EventsUseCase() {
        observers = new LinkedHashSet<>();
        events = new HashMap<>();
    }

    @Override
    public void event(@NonNull IEvent.Name name) {
        // Each observer gets onEvent first and then the actions; with no matching event, or with
        // null actions, only onEvent fires.
        for (Observer observer : observers) {
            observer.onEvent(name);
            IEvent event = events.get(name);
            if (event != null) {
                IAction[] actions = event.actions();
                if (actions != null) {
                    observer.onEventActions(actions);
                }
            }
        }
    }

    @Override
    public void register(@NonNull Observer observer) {
        observers.add(observer);
    }

    @Override
    public void setEvents(@Nullable IEvent[] events) {
        this.events.clear();
        if (events != null) {
            for (IEvent event : events) {
                // If two events share a name, only the later one in the array is kept.
                this.events.put(event.name(), event);
            }
        }
    }

    @Override
    public void unregister(@NonNull Observer observer) {
        observers.remove(observer);
    }

}
