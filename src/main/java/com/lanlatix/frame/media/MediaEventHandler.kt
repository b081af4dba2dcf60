/*
 * Callback with onEvent, taking a nullable type and a non-null payload string, plus a separate
 * onCompleted.
 */
package com.lanlatix.frame.media

interface MediaEventHandler {
    fun onEvent(type: String?, payload: String)
    fun onCompleted()
}
