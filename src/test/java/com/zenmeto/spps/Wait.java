/*
 * Blocks a Robolectric test until a condition holds. It runs the main looper's queued tasks,
 * sleeps 20 ms, and polls again, failing after 15 seconds. Once the condition holds, it keeps
 * draining the looper until 250 ms pass with nothing queued.
 */
package com.zenmeto.spps;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Test helper: runs the main looper until a request to the API stand-in has been answered. */
final class Wait {

    private Wait() {
    }

    static void until(BooleanSupplier condition) {
        // The deadline uses wall-clock time because the answers come from other threads, not from
        // the looper's own clock.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                settle();
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws, so the loop cannot run past the deadline.
                fail("timed out waiting for the API stand-in");
            }
            pause();
        }
    }

    /**
     * Lets the answers to requests still in flight (an earlier spinner's reload, say) land before
     * the test goes on, as they would on a device: returns once the main looper has had nothing to
     * run for a while.
     */
    private static void settle() {
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 250) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).idle();
                // Any new work restarts the 250 ms quiet period.
                quietSince = System.currentTimeMillis();
            }
            pause();
        }
    }

    private static void pause() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
