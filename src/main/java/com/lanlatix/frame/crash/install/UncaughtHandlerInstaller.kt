/*
 * Wraps the existing default uncaught-exception handler in a filter that logs and swallows three
 * kinds of crash and forwards every other throwable to the previous handler.
 */
package com.lanlatix.frame.crash.install

import android.util.Log
import app.util.diagnostics.causeHasMethodMatching
import java.util.concurrent.TimeoutException

internal class UncaughtHandlerInstaller : CrashInstaller {

    override fun install() {
        this.installHandler()
    }

    // Swallows a few known system crashes and passes everything else on to the previous handler.
    private fun installHandler() {
        // Captured before the replacement so the chain can still reach it; the ?. calls skip
        // forwarding when no handler was set.
        val oldHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            when {
                // Any TimeoutException on any thread is logged and swallowed without further
                // checks.
                throwable is TimeoutException -> {
                    Log.e(
                        "tag_crash_catch",
                        "TimeoutException, thread:${thread.name}, error:${throwable.message}, FinalizeWatchDogDaemon thread has been dead!")
                }
                // A message containing setSpan is swallowed only if causeHasMethodMatching also
                // finds replaceWithSuggestion. A message-less exception skips this branch and,
                // because the next branch also needs a message, reaches else.
                throwable is IndexOutOfBoundsException && throwable.message?.isNotEmpty() == true -> {
                    val message = throwable.message ?: ""
                    if (message.contains("setSpan") && causeHasMethodMatching(throwable, arrayOf("replaceWithSuggestion"))) {
                        Log.e("tag_crash_catch", "IndexOutOfBoundsException, error:${message}")
                    } else {
                        oldHandler?.uncaughtException(thread, throwable)
                    }
                }
                // This branch must follow the previous one because IndexOutOfBoundsException is
                // itself a RuntimeException. The crash is swallowed only when the message mentions
                // DeadSystemException and a method in the cause matches a service create, stop or
                // unbind handler.
                throwable is RuntimeException && throwable.message?.isNotEmpty() == true -> {
                    val message = throwable.message ?: ""
                    if (message.contains("DeadSystemException") &&
                        causeHasMethodMatching(throwable, arrayOf("handleCreateService", "handleStopService", "handleUnbindService"))
                    ) {
                        Log.e("tag_crash_catch", "DeadSystemException, error:${message}")
                    } else {
                        oldHandler?.uncaughtException(thread, throwable)
                    }
                }
                else -> {
                    oldHandler?.uncaughtException(thread, throwable)
                }
            }
        }
    }
}
