/*
 * Mutable event record that pairs an IEvent.Name with the actions attached to it. Both fields
 * start null, so the name must be set before name() is read.
 */
package com.selrorex.app_base.data;

import android.support.annotation.NonNull;

import com.selrorex.app_base.model.IAction;
import com.selrorex.app_base.model.IEvent;

public final class Event implements IEvent {
    private Name name;
    private IAction[] actions;

    @NonNull
    @Override
    public Name name() {
        return name;
    }

    @Override
    public IAction[] actions() {
        return actions;
    }

    public void name(Name name) {
        this.name = name;
    }

    public void actions(IAction[] actions) {
        this.actions = actions;
    }
}
