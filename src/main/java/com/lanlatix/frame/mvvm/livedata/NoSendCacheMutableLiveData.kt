/*
 * Re-declares setValue and postValue as public overrides that only delegate to the superclass.
 */
package com.lanlatix.frame.mvvm.livedata

open class NoSendCacheMutableLiveData<T>: NoSendCacheValueLiveData<T> {
    constructor(value: T) : super(value)
    constructor() : super()

    public override fun postValue(value: T) {
        super.postValue(value)
    }

    public override fun setValue(value: T) {
        super.setValue(value)
    }
}
