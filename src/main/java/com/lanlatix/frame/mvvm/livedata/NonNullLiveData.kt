package com.lanlatix.frame.mvvm.livedata

import androidx.lifecycle.MutableLiveData

/**
 * 支持 non null value 的 [LiveData].
 *
 */
open class NonNullLiveData<T> : MutableLiveData<T>() {

    /**
     * Throws NullPointerException while no value has been set.
     */
    public override fun getValue(): T {
        return super.getValue()!!
    }
}
