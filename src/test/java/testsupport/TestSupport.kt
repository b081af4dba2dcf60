package testsupport

import android.app.Application
import android.os.Looper
import com.facebook.drawee.backends.pipeline.Fresco
import com.lanlatix.frame.util.AppUtil
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper until [condition] holds or [timeoutMs] has passed: the answers of the server stand-in, file
 * loads and players come back on other threads and are handed to the main thread.
 */
fun idleMainUntil(timeoutMs: Long = 30_000, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (!condition() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

/** For a test without App: the app context and the image pipeline (Fresco) that App.onCreate sets up. */
fun setUpContextAndImages(): Application {
    val app = RuntimeEnvironment.getApplication()
    AppUtil.init(app)
    if (!Fresco.hasBeenInitialized()) Fresco.initialize(app)
    return app
}
