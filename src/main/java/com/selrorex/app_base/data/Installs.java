/*
 * Mutable pair of install counts, total and current. Each stays zero until its setter runs and is
 * returned unchanged by the accessors.
 */
package com.selrorex.app_base.data;

import com.selrorex.app_base.model.IInstalls;

public final class Installs implements IInstalls {
    private int total;
    private int current;

    @Override
    public int total() {
        return total;
    }

    @Override
    public int current() {
        return current;
    }

    public void total(int total) {
        this.total = total;
    }

    public void current(int current) {
        this.current = current;
    }
}
