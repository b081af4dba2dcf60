/*
 * Sends monitor events to registered handlers on one background thread, so dispatch returns at
 * once and handlers see events in the order they were submitted. Before the handlers run, each
 * event is stamped with the current Java and native crash flags. notifyInit runs every handler's
 * onInit on the caller's thread.
 */
package app.apm.dispatch

import android.content.Context
import androidx.annotation.RestrictTo
import app.thread.NamedThreadFactory2
import com.lanlatix.frame.apm.core.base.MonitorEvent
import plugin.LeakDetectorPlugin
import task.LeakLogger
import java.util.concurrent.Executors

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class EventDispatcher {

    /**
     * LinkedHashSet keeps registration order and ignores a handler added twice.
     */
    private val handlers: MutableSet<EventHandler> = LinkedHashSet()

    private val executor = Executors.newFixedThreadPool(1, NamedThreadFactory2("apm-dispatcher", Thread.NORM_PRIORITY))

    fun addHandler(eventHandler: EventHandler) {
        handlers.add(eventHandler)
    }

    fun dispatch(plugin: LeakDetectorPlugin, event: MonitorEvent) {
        executor.execute { notifyHandlers(plugin, event) }
    }

    fun notifyInit(context: Context) {
        for (handler in handlers) {
            handler.onInit(context)
        }
    }

    private fun notifyHandlers(plugin: LeakDetectorPlugin, event: MonitorEvent) {
        event.isJavaCrashed = LeakLogger.core().crashState().javaCrashed()
        event.isNativeCrashed = LeakLogger.core().crashState().nativeCrashed()
        for (handler in handlers) {
            handler.onEvent(plugin, event)
        }
    }
}
