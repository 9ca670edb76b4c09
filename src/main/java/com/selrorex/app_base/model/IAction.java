package com.selrorex.app_base.model;

/**
 * Something the app does when an event happens.
 */
public interface IAction {
}
