package com.lanlatix.frame.mvvm.livedata

import androidx.lifecycle.LiveData

/**
 * A LiveData that publishes each value set or posted on it.
 */
open class PublishData<T> : LiveData<T>() {
    public override fun setValue(value: T) {
        super.setValue(value)
    }

    public override fun postValue(value: T) {
        super.postValue(value)
    }
}
