package com.selrorex.app_base.model;

/**
 * NONE until the user answers the rate view.
 */
public enum Rate {
    NONE,
    YES,
    LATER
}
