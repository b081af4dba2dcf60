/*
 * Runs a stored action when the observed owner is destroyed, using annotation-based lifecycle
 * callbacks.
 */
package com.lanlatix.frame.mvvm.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

internal class LifecycleDestroyObserver : LifecycleObserver {

    /**
     * Must be set before ON_DESTROY fires, or the lateinit access throws.
     */
    lateinit var action: () -> Unit

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        action()
    }
}
