/*
 * Holds the latest SkinStyleEntity as LiveData. Updates are accepted from any thread and are
 * always delivered to observers on the main thread.
 */
package com.lanlatix.weparty.widget.skin

import androidx.annotation.CallSuper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.util.isMainThread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/**
 * 皮肤样式存储类。
 */
class SkinStyleStore : CoroutineScope {
    /**
     * A SupervisorJob on Dispatcher.UI keeps one failing child coroutine from cancelling the
     * others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatcher.UI)

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private val _styles = MutableLiveData<SkinStyleEntity>()
    val styles: LiveData<SkinStyleEntity> = _styles

    /**
     * A main-thread call sets the value at once. Other threads post it, and only the last pending
     * post is delivered.
     */
    fun dispatchStyle(entity: SkinStyleEntity) {
        if (isMainThread) {
            _styles.value = entity
        } else {
            _styles.postValue(entity)
        }
    }

    @CallSuper
    fun updateStyle(entity: SkinStyleEntity) {
        dispatchStyle(entity)
    }
}
