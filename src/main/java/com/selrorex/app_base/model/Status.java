/*
 * Four connection states, from disconnected through connecting and connected to error.
 */
package com.selrorex.app_base.model;

public enum Status {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    ERROR
}
