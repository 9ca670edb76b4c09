/*
 * The two transport protocols the settings repository can store.
 */
package com.selrorex.app_base.model;

public enum Protocol {
    UDP,
    TCP
}
