package com.selrorex.app_base.error;

/**
 * The connection failed (code 1: authentication) or ended (code 2: the free session of millis ran
 * out).
 */
public final class ConnectionError extends Error {
    private final int code;
    private final long millis;

    public ConnectionError(int code) {
        this(code, 0L);
    }

    public ConnectionError(int code, long millis) {
        this.code = code;
        this.millis = millis;
    }

    public int code() {
        return code;
    }

    public long millis() {
        return millis;
    }
}
