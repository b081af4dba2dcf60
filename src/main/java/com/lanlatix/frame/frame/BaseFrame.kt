/*
 * Base for components that keep a set of FrameEvent listeners and run work on one handler taken
 * from Dispatcher.getSerialHandler. Subclasses register listeners and then call dispatch, which
 * invokes each listener on the calling thread. Posted runnables run on that same handler, and
 * coroutines launched from this scope default to it as well.
 */
package com.lanlatix.frame.frame

import android.os.Handler
import androidx.annotation.CallSuper
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.android.asCoroutineDispatcher
import app.util.collect.ObserverList

open class BaseFrame<L : FrameEvent> : FrameObserver<L>, CoroutineScope {

    // 监听器
    protected val listeners = ObserverList<L>()

    // 透传事件执行的线程
    protected val handler: Handler = Dispatcher.getSerialHandler()

    // 异步协程上下文
    protected val context = SupervisorJob() + handler.asCoroutineDispatcher()

    override val coroutineContext: CoroutineContext
        get() = context

    /**
     * Empty by default; subclasses can override it.
     */
    override fun clear() {

    }

    @CallSuper
    override fun register(listener: L) {
        listeners.addIfAbsent(listener)
    }

    @CallSuper
    override fun unregister(listener: L) {
        listeners.remove(listener)
    }

    protected open fun removeAllListeners() {
        listeners.clear()
    }

    protected fun hasListeners(): Boolean {
        return !listeners.isEmpty()
    }

    /**
     * 操作监听回调
     */
    protected fun dispatch(action: (L) -> Unit) {
        listeners.forEach {
            action(it)
        }
    }

    /**
     * 在 handler 线程下执行方法
     */
    protected fun runOnHandler(runnable: Runnable) {
        handler.post(runnable)
    }

    /**
     * 在串行线程下执行方法
     */
    protected fun runOnSerialHandler(runnable: Runnable, delayMillis: Long = 0) {
        with(Dispatcher) { handler.postRunnable(runnable, delayMillis) }
    }

    /**
     * 移除串行线程下待执行的方法
     */
    protected fun removeFromSerialHandler(runnable: Runnable) {
        // Drops only pending posts of this exact Runnable instance that have not run yet.
        handler.removeCallbacks(runnable)
    }
}
