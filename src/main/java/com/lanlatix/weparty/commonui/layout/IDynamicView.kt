/*
 * Holds one layer of DynamicLayers and creates its view on first use. show and runWithView request
 * creation when no view is held, while gone, invisible and the queries do nothing without one.
 */
package com.lanlatix.weparty.commonui.layout

import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.MainThread
import app.ui.extensions.setGone
import extensions.setInvisible
import app.ui.extensions.setVisible
import java.lang.ref.WeakReference

/**
 * 动态控件
 *
 * 不存在时根据配置进行创建并添加
 */
abstract class IDynamicView<V : View>(
    private val dynamicLayers: DynamicLayers<*, *>,
    @IdRes protected val layerId: Int
) {

    /**
     * Weak, so this holder never keeps the view alive; once cleared, the next getViewInner
     * requests the view again.
     */
    private var viewRef = WeakReference<V>(null)

    protected open fun onViewCreated(view: V) {
    }

    @MainThread
    fun getViewInner(function: (V) -> Unit) {
        // If baseView already has a child with this id, only the second callback runs, so viewRef
        // stays empty and onViewCreated is skipped.
        val view = viewRef.get()
        if (view == null) {
            dynamicLayers.safeAddView<V>(layerId, {
                viewRef = WeakReference(it)
                onViewCreated(it)
            }, {
                function(it)
            })
        } else {
            function(view)
        }
    }

    /**
     * 不存在时先创建再展示
     */
    @MainThread
    fun show() {
        getViewInner {
            it.setVisible()
        }
    }

    fun runWithView(action: V.() -> Unit) {
        getViewInner {
            action.invoke(it)
        }
    }

    /**
     * 不存在什么也不做
     */
    @MainThread
    fun gone() {
        viewRef.get()?.setGone()
    }

    @MainThread
    fun invisible() {
        viewRef.get()?.setInvisible()
    }

    fun isVisible(): Boolean {
        return viewRef.get()?.visibility == View.VISIBLE
    }

    fun isAttached(): Boolean {
        return viewRef.get()?.isAttachedToWindow == true
    }

    fun getView(): V? {
        return viewRef.get()
    }
}
