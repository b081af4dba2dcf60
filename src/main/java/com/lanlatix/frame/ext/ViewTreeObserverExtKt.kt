/*
 * Add and remove helpers for ViewTreeObserver listeners that do nothing once the observer is no
 * longer alive, instead of letting the platform throw IllegalStateException. The Action classes in
 * this package call these helpers through their invoke methods.
 */
package com.lanlatix.frame.ext

import android.view.ViewTreeObserver

/**
 * 添加全局布局监听器，注意没有返回值,需要自己维护释放
 * @param listener OnGlobalLayoutListener
 */
fun ViewTreeObserver.addGlobalLayoutListener(listener: ViewTreeObserver.OnGlobalLayoutListener) {
    if (isAlive) {
        addOnGlobalLayoutListener(listener)
    }
}

/**
 * 移除布局监听器
 */
fun ViewTreeObserver.removeGlobalLayoutListener(listener: ViewTreeObserver.OnGlobalLayoutListener) {
    if (isAlive) {
        removeOnGlobalLayoutListener(listener)
    }
}

/**
 * Java callers see this function as ViewTreeAddWindowAttachListener rather than under the default
 * extension name.
 */
@JvmName("ViewTreeAddWindowAttachListener")
fun ViewTreeObserver.addWindowAttachListener(listener: ViewTreeObserver.OnWindowAttachListener) {
    if (isAlive) {
        addOnWindowAttachListener(listener)
    }
}

@JvmName("ViewTreeRemoveWindowAttachListener")
fun ViewTreeObserver.removeWindowAttachListener(listener: ViewTreeObserver.OnWindowAttachListener) {
    if (isAlive) {
        removeOnWindowAttachListener(listener)
    }
}
