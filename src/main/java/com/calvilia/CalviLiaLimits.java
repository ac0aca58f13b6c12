/*
 * Shared constants for the particle filter: the blocked-packet count that starts emergency mode,
 * and one-second window lengths in nanoseconds.
 */
package com.calvilia;

import java.util.concurrent.TimeUnit;

public final class CalviLiaLimits {
    public static final int EMERGENCY_THRESHOLD = 10000;

    public static final long RESET_INTERVAL_NANOS = TimeUnit.SECONDS.toNanos(1);
    public static final long LOG_INTERVAL_NANOS = TimeUnit.SECONDS.toNanos(1);

    private CalviLiaLimits() {
    }
}
