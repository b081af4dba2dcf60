/*
 * Holds the latest SkinEntity for one resource type as LiveData that observers watch. Updates may
 * come from any thread and reach observers on the main thread.
 */
package com.lanlatix.weparty.widget.skin

import androidx.annotation.CallSuper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.util.isMainThread
import com.lanlatix.weparty.module.skin.data.SkinResourceType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/**
 * 皮肤信息存储类。
 */
class SkinEntityStore(
    /**
     * 当前需要处理皮肤配置的类型。可参考[SkinResourceType]。
     */
    val resourceType: SkinResourceType
) : CoroutineScope {
    /**
     * Runs on Dispatcher.UI. SupervisorJob keeps one failing child coroutine from cancelling its
     * siblings.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatcher.UI)

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private val _entities = MutableLiveData<SkinEntity>()
    val entities: LiveData<SkinEntity> = _entities

    /**
     * On the main thread the value is set at once. From other threads it is posted, and several
     * posts made before the main thread runs deliver only the last one.
     */
    fun dispatchEntity(entity: SkinEntity) {
        if (isMainThread) {
            _entities.value = entity
        } else {
            _entities.postValue(entity)
        }
    }

    @CallSuper
    fun updateEntity(entity: SkinEntity) {
        dispatchEntity(entity)
    }
}
