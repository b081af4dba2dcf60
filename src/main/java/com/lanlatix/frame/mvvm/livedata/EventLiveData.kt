package com.lanlatix.frame.mvvm.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * LiveData for events: each value goes to the observers that are there when it is set, and to the first observer
 * that comes after, if none has had it yet. An observer that comes later is not given an event that was already
 * handled. It is a NoSendCacheValueLiveData, which is what the services that hand events on declare.
 */
open class EventLiveData<T> : NoSendCacheValueLiveData<T>() {
    /** Counts the values set. */
    private var version = 0

    /** The newest version that some observer has been given. */
    private var deliveredVersion = 0

    private val wrappers = HashMap<Observer<in T>, Observer<T>>()

    override fun setValue(value: T) {
        version++
        super.setValue(value)
    }

    private fun wrap(observer: Observer<in T>): Observer<T> {
        val wrapper = object : Observer<T> {
            var seen = if (deliveredVersion >= version) version else version - 1

            override fun onChanged(value: T) {
                if (version > seen) {
                    seen = version
                    deliveredVersion = version
                    observer.onChanged(value)
                }
            }
        }
        wrappers[observer] = wrapper
        return wrapper
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, wrap(observer))
    }

    override fun observeForever(observer: Observer<in T>) {
        super.observeForever(wrap(observer))
    }

    override fun removeObserver(observer: Observer<in T>) {
        val wrapper = wrappers.remove(observer)
        wrappers.entries.removeAll { it.value === observer }
        if (wrapper != null) super.removeObserver(wrapper) else super.removeObserver(observer)
    }
}

open class MutableEventLiveData<T> : EventLiveData<T>()

typealias EventLiveDataImpl<T> = MutableEventLiveData<T>
