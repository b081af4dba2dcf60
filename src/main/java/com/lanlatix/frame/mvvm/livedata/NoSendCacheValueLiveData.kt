/*
 * Lets observers registered through observeNoSend skip the value already held at registration.
 * Each such observer is wrapped and given a false status. setValue flips every stored status to
 * true before dispatching, so only later values reach the wrapped observer.
 */
package com.lanlatix.frame.mvvm.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

open class NoSendCacheValueLiveData<T>: MutableLiveData<T> {
    constructor(value: T) : super(value)
    constructor() : super()

    /**
     * Key为处理后的Observer
     * Value为观察状态
     */
    private val observerStatuses = HashMap<Observer<in T>, ObserveStatus>()

    override fun removeObserver(observer: Observer<in T>) {
        super.removeObserver(observer)
        // 移除内存
        observerStatuses.remove(observer)
    }

    override fun setValue(value: T) {
        observerStatuses.forEach {
            // 更新状态
            it.value.setValue = true
        }
        super.setValue(value)
    }

    /**
     * 不发送缓存
     * 正常接收用 observe 接口即可
     */
    fun observeNoSend(owner: LifecycleOwner, observer: Observer<in T>) {
        val innerObserver = object : Observer<T> {
            override fun onChanged(p0: T) {
                // An entry removed through removeObserver yields null here, so nothing is
                // forwarded.
                observerStatuses[this]?.takeIf { it.setValue }?.apply { observer.onChanged(p0) }
            }
        }
        // 内存状态记录一份
        observerStatuses[innerObserver] = ObserveStatus(false)
        super.observe(owner, innerObserver)
    }
}
