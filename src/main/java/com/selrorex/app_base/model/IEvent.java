package com.selrorex.app_base.model;

import android.support.annotation.NonNull;

/**
 * A named app event with the actions that the config attaches to it.
 */
public interface IEvent {
    @NonNull
    Name name();

    IAction[] actions();

    enum Name {
        SHOW_MAIN_VIEW,
        SHOW_LOCATION_VIEW,
        SHOW_SETTINGS_VIEW,
        LOCATION_SELECTED,
        ADD_MORE_LOCATIONS_CLICKED,
        ENCOURAGE_US_CLICKED,
        WHAT_IS_MY_IP_CLICKED,
        SHARE_CLICKED,
        RATE_YES_SELECTED,
        RATE_LATER_SELECTED,
        RENEW_FREE_SESSION_CLICKED,
        REMOVE_TIMER_CLICKED,
        REMOVE_TIMER_DIALOG_LOADED,
        REMOVE_TIMER_SHARE_CLICKED,
        TIMER_REMOVED
    }
}
