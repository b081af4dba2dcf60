/*
 * Gives each observe registration a single delivery. Its wrapper detaches itself before
 * forwarding, so a value already held is the only one a late observer receives.
 */
package com.lanlatix.frame.mvvm.livedata

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

class SingleEventLiveData<T> : MutableLiveData<T>() {

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(
            owner,
            object : Observer<T> {
                override fun onChanged(t: T) {
                    removeObserver(this)
                    observer.onChanged(t)
                }
            }
        )
    }
}
