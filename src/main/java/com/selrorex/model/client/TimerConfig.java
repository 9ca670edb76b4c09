/*
 * Plain mutable settings for the session timer: on/off, which flow can remove it, the countdown
 * length, the warning lead time and the reset limits. The constructors chain down to the
 * six-argument one, and each fills the values it omits with fixed defaults.
 */
package com.selrorex.model.client;

public final class TimerConfig {
    private boolean enabled;
    private RemoveTimerFlow removeTimerFlow;
    private long durationMillis;
    private long warningMillis;
    private long resetIntervalMillis;
    private int resetMaxCount;

    /**
     * Defaults to enabled with flow DISABLED, plus the defaults of the next constructor.
     */
    public TimerConfig() {
        this(true, RemoveTimerFlow.DISABLED);
    }

    public TimerConfig(boolean enabled, RemoveTimerFlow removeTimerFlow) {
        // 60 * 60 * 1_000 = 3,600,000 ms (one hour) is the duration and 10 * 60 * 1_000 = 600,000
        // ms (ten minutes) is the warning; both int products fit below Integer.MAX_VALUE before
        // widening to long.
        this(enabled, removeTimerFlow, 60 * 60 * 1_000, 10 * 60 * 1_000);
    }

    public TimerConfig(boolean enabled, RemoveTimerFlow removeTimerFlow, long durationMillis, long warningMillis) {
        // Reset interval and max count both default to 0.
        this(enabled, removeTimerFlow, durationMillis, warningMillis, 0, 0);
    }

    /**
     * Stores the arguments as given, with no range or null checks.
     */
    public TimerConfig(boolean enabled, RemoveTimerFlow removeTimerFlow, long durationMillis, long warningMillis, long resetIntervalMillis, int resetMaxCount) {
        this.enabled = enabled;
        this.removeTimerFlow = removeTimerFlow;
        this.durationMillis = durationMillis;
        this.warningMillis = warningMillis;
        this.resetIntervalMillis = resetIntervalMillis;
        this.resetMaxCount = resetMaxCount;
    }

    public long getDurationMillis() {
        return durationMillis;
    }

    public RemoveTimerFlow getRemoveTimerFlow() {
        return removeTimerFlow;
    }

    public long getResetIntervalMillis() {
        return resetIntervalMillis;
    }

    public int getResetMaxCount() {
        return resetMaxCount;
    }

    public long getWarningMillis() {
        return warningMillis;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setDurationMillis(long durationMillis) {
        this.durationMillis = durationMillis;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setRemoveTimerFlow(RemoveTimerFlow removeTimerFlow) {
        this.removeTimerFlow = removeTimerFlow;
    }

    public void setResetIntervalMillis(long resetIntervalMillis) {
        this.resetIntervalMillis = resetIntervalMillis;
    }

    public void setResetMaxCount(int resetMaxCount) {
        this.resetMaxCount = resetMaxCount;
    }

    public void setWarningMillis(long warningMillis) {
        this.warningMillis = warningMillis;
    }
}
