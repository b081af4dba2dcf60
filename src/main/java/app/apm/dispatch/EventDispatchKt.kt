/*
 * Finds the registered plugin of the given class through LeakLogger's core and, if there is one,
 * hands it and the event to the shared dispatcher; otherwise the event is dropped without notice.
 */
package app.apm.dispatch

import com.lanlatix.frame.apm.core.base.MonitorEvent
import plugin.LeakDetectorPlugin
import task.LeakLogger

class EventDispatch {
    companion object {
        /**
         * 找到已注册的插件后，交给分发器处理事件
         */
        @JvmStatic
        fun <T : LeakDetectorPlugin> dispatch(clz: Class<T>, event: MonitorEvent) {
            LeakLogger.core().findPlugin(clz)?.let {
                LeakLogger.core().dispatcher().dispatch(it, event)
            }
        }
    }
}
