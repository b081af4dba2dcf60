package app.util.diagnostics

import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The crash handler's check looks at the frames of the root cause, the last throwable of the cause chain.
 */
class ThrowableUtilsTest {

    @Test
    fun rootCauseFramesAreMatched() {
        val root = IllegalStateException("root").apply {
            stackTrace = arrayOf(StackTraceElement("android.app.ActivityThread", "handleCreateService", "ActivityThread.java", 1))
        }
        val throwable = RuntimeException("DeadSystemException", RuntimeException("wrapper", root))

        assertTrue(causeHasMethodMatching(throwable, arrayOf("handleCreateService")))
    }
}
