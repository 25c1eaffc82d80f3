/*
 * Unit tests of the HUD timing helpers, driven with explicit nanosecond timestamps instead of a
 * real clock.
 */
package io.prince.client;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class HudTelemetryTest {
    private static final long S = 1_000_000_000L;

    @Test
    void clickWindowKeepsOnlyTheLastSecond() {
        HudTelemetry.ClickWindow w = new HudTelemetry.ClickWindow();
        w.press(0); w.press(S / 2);
        assertEquals(2, w.count(S - 1));
        assertEquals(1, w.count(S), "a press exactly 1 s old is dropped");
    }

    @Test
    void stopwatchAccumulatesAcrossPausesAndNeverRunsBackwards() {
        HudTelemetry.Stopwatch w = new HudTelemetry.Stopwatch();
        w.toggle(100);
        assertEquals(5, w.elapsed(105));
        w.toggle(110);
        assertFalse(w.isRunning());
        assertEquals(10, w.elapsed(500), "paused");
        w.toggle(1000);
        assertEquals(15, w.elapsed(1005));
        // Running since 1000 with 10 already counted, a clock reading of 900 would give a negative
        // run time, so only the 10 counts.
        assertEquals(10, w.elapsed(900), "clock behind the start");
        w.toggle(900);
        assertEquals(10, w.elapsed(2000), "backward pause adds nothing");
        w.toggle(2000);
        w.reset();
        assertFalse(w.isRunning());
        assertEquals(0, w.elapsed(3000));
    }

    @Test
    void durationFormat() {
        // 3,723,456,000,000 ns is 1 h 2 min 3.456 s. The tenths form cuts this to .4, and a
        // negative duration shows as zero.
        assertEquals("01:02:03", HudTelemetry.duration(3_723_456_000_000L, false));
        assertEquals("01:02:03.4", HudTelemetry.duration(3_723_456_000_000L, true));
        assertEquals("00:00:00.0", HudTelemetry.duration(-5 * S, true));
    }
}
