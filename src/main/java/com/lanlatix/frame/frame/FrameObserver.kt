/*
 * Contract for registering and unregistering FrameEvent listeners and for releasing held state.
 */
package com.lanlatix.frame.frame

interface FrameObserver<L : FrameEvent> {
    /**
     * 注册事件
     */
    fun register(listener: L)

    /**
     * 解除事件
     */
    fun unregister(listener: L)

    /**
     * 清除（数据，回调，释放资源等）
     */
    fun clear()
}
