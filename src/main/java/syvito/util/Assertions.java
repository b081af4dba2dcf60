/*
 * Assertion helpers that never throw: a failed check is only passed to SdkLog.wtf at ASSERT level
 * with a new Exception carrying the reason.
 */
package syvito.util;

public final class Assertions {

    public static void assertTrue(boolean event) {
        assertTrue(event, null);
    }

    public static void assertNotNull(Object event) {
        assertTrue(event != null, null);
    }

    public static void assertTrue(boolean event, String reason) {
        if (!event) {
            fail(reason);
        }
    }

    /**
     * A null reason is replaced with "invoke trace".
     */
    public static void fail(String reason) {
        if (reason == null) {
            reason = "invoke trace";
        }
        SdkLog.wtf("ASSERTION-FAILED", reason, new Exception(reason));
    }

}
