/*
 * Polls a condition for up to ten seconds, idling the Robolectric main looper between 10 ms sleeps
 * so posted work runs, then idles once more and fails with "timed out" if the condition is still
 * false.
 */
package com.m3839.sdk.common;

import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** Waits for work done on other threads, running what they post to the main looper. */
final class TestSupport {
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", done.getAsBoolean());
    }
}
