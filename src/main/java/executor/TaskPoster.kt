package executor

import android.os.Handler
import android.os.Looper

/**
 * Posts tasks to the main thread, in the order they are posted.
 */
class TaskPoster private constructor() {
    private val mainHandler = Handler(Looper.getMainLooper())

    fun postToMainThread(runnable: Runnable) {
        mainHandler.post(runnable)
    }

    companion object {
        private val poster by lazy { TaskPoster() }

        @JvmStatic
        fun getInstance(): TaskPoster = poster
    }
}
