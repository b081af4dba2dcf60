/*
 * Disposes a bound Disposable when the observed lifecycle reaches ON_DESTROY.
 */
package com.lanlatix.frame.mvvm.disposable

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import disposable.Disposable

internal class DisposableBindObserver : LifecycleEventObserver {

    /**
     * Must be assigned before the owner is destroyed, or the lateinit access throws.
     */
    lateinit var disposable: Disposable

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event === Lifecycle.Event.ON_DESTROY) {
            disposable.dispose()
        }
    }
}
