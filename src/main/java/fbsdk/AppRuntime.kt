package fbsdk

import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior

/**
 * The app's switches of the Facebook SDK's event logging.
 */
object AppRuntime {
    fun setAutoLogEnabled(enabled: Boolean) {
        FacebookSdk.setAutoLogAppEventsEnabled(enabled)
    }

    fun addLoggingBehavior(behavior: LoggingBehavior) {
        FacebookSdk.addLoggingBehavior(behavior)
    }
}
