/*
 * Publicly re-declares setValue and postValue, delegating both straight to the non-null
 * superclass.
 */
package com.lanlatix.frame.mvvm.livedata

open class NonNullMutableLiveData<T> : NonNullLiveData<T>() {

    public override fun postValue(value: T) {
        super.postValue(value)
    }

    public override fun setValue(value: T) {
        super.setValue(value)
    }
}
