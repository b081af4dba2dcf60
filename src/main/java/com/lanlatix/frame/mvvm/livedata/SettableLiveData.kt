package com.lanlatix.frame.mvvm.livedata

import androidx.lifecycle.LiveData

/**
 * A LiveData whose value any holder may set or post.
 */
open class SettableLiveData<T> : LiveData<T>() {
    public override fun setValue(value: T) {
        super.setValue(value)
    }

    public override fun postValue(value: T) {
        super.postValue(value)
    }
}
