/*
 * Timing helpers for HUD readouts, driven by nanosecond timestamps passed in by the caller.
 * ClickWindow counts presses within the last second, Stopwatch sums running time across start and
 * stop toggles, and duration formats nanoseconds as hh:mm:ss.
 */
package io.prince.client;

import java.util.ArrayDeque;
import java.util.Locale;

final class HudTelemetry {
    private HudTelemetry() {}

    static final class ClickWindow {
        private final ArrayDeque<Long> clicks = new ArrayDeque<>();

        void press(long now) {
            expire(now);
            clicks.addLast(now);
        }

        int count(long now) {
            expire(now);
            return clicks.size();
        }

        void clear() {
            clicks.clear();
        }

        private void expire(long now) {
            // Only the front is checked, so timestamps must arrive in nondecreasing order; presses
            // exactly one second old are dropped.
            while (!clicks.isEmpty() && now - clicks.peekFirst() >= 1_000_000_000L) {
                clicks.removeFirst();
            }
        }
    }

    static final class Stopwatch {
        private boolean running;
        private long started;
        private long accumulated;

        void toggle(long now) {
            if (running) {
                // A negative interval counts as zero.
                accumulated += Math.max(0, now - started);
            } else {
                started = now;
            }
            running = !running;
        }

        void reset() {
            running = false;
            accumulated = 0;
        }

        boolean isRunning() {
            return running;
        }

        long elapsed(long now) {
            return accumulated + (running ? Math.max(0, now - started) : 0);
        }
    }

    static String duration(long nanos, boolean tenths) {
        long millis = Math.max(0, nanos / 1_000_000L);
        long hours = millis / 3_600_000L;
        long minutes = millis / 60_000L % 60L;
        long seconds = millis / 1_000L % 60L;
        String time = String.format(Locale.ROOT, "%02d:%02d:%02d", hours, minutes, seconds);
        // Example: 3,723,456 ms gives 01:02:03, and with tenths 3,723,456 / 100 % 10 = 4, so
        // 01:02:03.4.
        return tenths ? time + "." + millis / 100L % 10L : time;
    }
}
