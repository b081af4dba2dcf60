package libloader

import android.content.Context
import android.os.Build
import app.log.Logger2

/**
 * Reports a native library that failed to load (NativeLibUtil.loadLibrarySafely): the library, the
 * device's ABIs and the app's native library dir go to the error log.
 */
class LoadErrorReporter private constructor() {

    companion object {
        private val instance = LoadErrorReporter()

        @JvmStatic
        fun getInstance(): LoadErrorReporter = instance
    }

    fun report(context: Context, library: String) {
        Logger2.e(
            "tag_native_lib",
            "load library failed, library:$library, abis:${Build.SUPPORTED_ABIS.joinToString()}, " +
                "nativeLibraryDir:${context.applicationInfo.nativeLibraryDir}"
        )
    }
}
