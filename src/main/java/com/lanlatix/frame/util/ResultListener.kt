/*
 * A callback that reports only whether a request succeeded.
 */
package com.lanlatix.frame.util

/**
 * 请求结果监听
 */
interface ResultListener {
    fun onResult(success: Boolean)
}
