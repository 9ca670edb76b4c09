/*
 * Checks that EventsUseCase tells a registered observer about every event by name. Only for events
 * whose configuration carries actions does it also pass those actions. A new event list replaces
 * the old one, and after a null list no name has actions.
 */
package com.selrorex.model.events;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.support.annotation.NonNull;

import com.selrorex.app_base.data.Event;
import com.selrorex.app_base.data.InterstitialAction;
import com.selrorex.app_base.interactor.IEventUseCase;
import com.selrorex.app_base.model.IAction;
import com.selrorex.app_base.model.IEvent;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EventsUseCaseTest {

    @Test
    public void observersGetEachEventAndTheActionsSetForIt() {
        final List<IEvent.Name> names = new ArrayList<>();
        final List<IAction[]> actions = new ArrayList<>();
        EventsUseCase useCase = new EventsUseCase();
        useCase.register(new IEventUseCase.Observer() {
            @Override
            public void onEvent(@NonNull IEvent.Name name) {
                names.add(name);
            }

            @Override
            public void onEventActions(@NonNull IAction[] eventActions) {
                actions.add(eventActions);
            }
        });
        Event event = new Event();
        event.name(IEvent.Name.SHOW_SETTINGS_VIEW);
        IAction[] interstitial = {new InterstitialAction()};
        event.actions(interstitial);
        // Only SHOW_SETTINGS_VIEW is configured, so SHOW_MAIN_VIEW below reaches onEvent but never
        // onEventActions.
        useCase.setEvents(new IEvent[]{event});

        useCase.event(IEvent.Name.SHOW_MAIN_VIEW);
        useCase.event(IEvent.Name.SHOW_SETTINGS_VIEW);
        assertEquals(Arrays.asList(IEvent.Name.SHOW_MAIN_VIEW, IEvent.Name.SHOW_SETTINGS_VIEW), names);
        assertEquals(1, actions.size());
        // The observer receives the configured actions element for element.
        assertArrayEquals(interstitial, actions.get(0));

        useCase.setEvents(null);
        useCase.event(IEvent.Name.SHOW_SETTINGS_VIEW);
        assertEquals("new events replace the old ones", 1, actions.size());
    }
}
