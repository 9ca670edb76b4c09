/*
 * Mutable timer settings: an enabled flag and the install counts tied to it. They start as false
 * and null, and the setters change them.
 */
package com.selrorex.app_base.data;

import com.selrorex.app_base.model.IInstalls;
import com.selrorex.app_base.model.ITimer;

public final class Timer implements ITimer {
    private boolean enabled;
    private IInstalls installs;

    @Override
    public boolean enabled() {
        return enabled;
    }

    @Override
    public IInstalls installs() {
        return installs;
    }

    public void enabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void installs(IInstalls installs) {
        this.installs = installs;
    }
}
