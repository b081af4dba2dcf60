/*
 * Gives EventHandler implementations an empty onInit, so they only need to supply onEvent.
 */
package app.apm.dispatch

import android.content.Context

abstract class BaseEventHandler : EventHandler {
    override fun onInit(context: Context) {

    }
}
