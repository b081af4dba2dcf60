/*
 * Receives an init call with a context, then monitor events together with the plugin that raised
 * them.
 */
package app.apm.dispatch

import android.content.Context
import com.lanlatix.frame.apm.core.base.MonitorEvent
import plugin.LeakDetectorPlugin

interface EventHandler {

    fun onInit(context: Context)

    fun onEvent(plugin: LeakDetectorPlugin, issue: MonitorEvent)

}
