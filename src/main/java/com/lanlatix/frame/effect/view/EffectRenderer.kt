/*
 * Contract for a view that renders effects. It is attached to and detached from a parent ViewGroup
 * and is driven on the main thread by play, pause and stop. pause and setMute default to doing
 * nothing, and logger defaults to null.
 */
package com.lanlatix.frame.effect.view

import android.view.ViewGroup
import androidx.annotation.MainThread
import app.effect.base.BaseEffect
import app.effect.listener.PlayListener
import app.log.ILogger

interface EffectRenderer {
    /**
     * Each implementation maps this flag onto its own view; EffectView maps false to GONE.
     */
    var isVisibility: Boolean

    val logger: ILogger?
        get() = null

    /**
     * 添加到父组件中
     */
    fun addToParent(parent: ViewGroup, params: ViewGroup.LayoutParams)

    /**
     * 从父组件中移除
     */
    fun removeFromParent(parent: ViewGroup)

    /**
     * 播放
     * @param entity 要播放的实体，可以为空
     * @param listener 播放过程中的监听，可以为空
     */
    @MainThread
    fun play(entity: BaseEffect<out EffectRenderer>? = null, listener: PlayListener? = null)

    /**
     * 暂停
     */
    @MainThread
    fun pause() {}

    /**
     * 停止播放，不再继续
     */
    @MainThread
    fun stop()

    /**
     * 设置静音
     */
    fun setMute(isMute: Boolean) {}
}
