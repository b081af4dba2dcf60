/*
 * Invoking this function object removes its stored observer from its stored MediatorLiveData.
 */
package com.lanlatix.frame.mvvm.livedata

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

internal class ObserveRemovalAction(
    private val mediator: MediatorLiveData<Any?>,
    private val observer: Observer<Any?>,
) : () -> Unit {

    override fun invoke() {
        mediator.removeObserver(observer)
    }
}
