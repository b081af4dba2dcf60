package com.lanlatix.frame.util

import android.util.Log

/**
 * 安装自定义异常处理器，处理未经捕获的异常。
 *
 * @param handler 自定义的异常处理器，用于处理未捕获的异常。
 */
fun installUncaughtExceptionHandler(handler: Thread.UncaughtExceptionHandler) {
    // 获取当前的默认处理器
    val oldHandler = Thread.getDefaultUncaughtExceptionHandler()

    // 设置新的处理器
    Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
        handleUncaughtException(handler, oldHandler, thread, throwable)
    }
}

/**
 * 处理未捕获的异常。
 *
 * @param handler 自定义的异常处理器。
 * @param oldHandler 旧的默认异常处理器。
 * @param thread 发生异常的线程。
 * @param throwable 发生的异常。
 */
private fun handleUncaughtException(
    handler: Thread.UncaughtExceptionHandler,
    oldHandler: Thread.UncaughtExceptionHandler?,
    thread: Thread,
    throwable: Throwable
) {
    // The previous handler runs in finally, so it is reached even when the custom handler throws.
    // Only the nested exception's message is logged.
    try {
        // 调用自定义处理器处理异常
        handler.uncaughtException(thread, throwable)
    } catch (e: Throwable) {
        // 记录嵌套异常信息
        Log.e("ExceptionUtils", "crash on handling uncaught exception: ${e.message}")
    } finally {
        // 调用旧的默认处理器
        oldHandler?.uncaughtException(thread, throwable)
    }
}
