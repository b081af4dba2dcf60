package com.lanlatix.frame.mvvm.livedata

import androidx.lifecycle.MediatorLiveData

/**
 * action to unwrap the value and forward it.
 */
internal class UnwrapMediatorAction(
    private val mediator: MediatorLiveData<Any?>
) : (ValueWrapper<Any?>) -> Unit {

    /**
     * Forwards only wrappers whose flag is true; others are dropped.
     */
    override fun invoke(wrapper: ValueWrapper<Any?>) {
        if (wrapper.isValid) {
            mediator.value = wrapper.value
        }
    }
}
