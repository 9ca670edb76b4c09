/*
 * Counts down a fixed session length on Android's CountDownTimer, ticking once a second. It stores
 * the latest remaining time and forwards each tick to an optional listener. The finish also
 * reaches the listener, as a tick with 0 left.
 */
package com.selrorex.model.client;

import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class SessionTimer extends CountDownTimer {
    private final long durationMillis;
    /**
     * Zero until the first onTick; after that, the last value onTick received.
     */
    private long leftTimeMillis;
    private Listener listener;

    public SessionTimer(long durationMillis) {
        super(durationMillis, 1_000);
        this.durationMillis = durationMillis;
    }

    public long getDurationMillis() {
        return durationMillis;
    }

    public long getLeftTimeMillis() {
        return leftTimeMillis;
    }

    @Override
    public void onFinish() {
        if (listener != null) {
            listener.onSessionTimerTick(this, 0L);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        leftTimeMillis = millisUntilFinished;
        if (listener != null) {
            listener.onSessionTimerTick(this, millisUntilFinished);
        }
    }

    public void setListener(@Nullable Listener listener) {
        this.listener = listener;
    }

    interface Listener {
        void onSessionTimerTick(@NonNull SessionTimer timer, long leftTimeMillis);
    }
}
