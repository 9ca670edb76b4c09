/*
 * Timer settings: an enabled flag and its install counts.
 */
package com.selrorex.app_base.model;

public interface ITimer {
    boolean enabled();

    IInstalls installs();
}
