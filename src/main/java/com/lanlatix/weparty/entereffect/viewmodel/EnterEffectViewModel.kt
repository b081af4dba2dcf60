/*
 * Bridges enter-effect events from enterEffectManager to the UI. Construction registers the view
 * model as listener and seeds its buffer; TransferRecord notifications are buffered by id while
 * notifyLiveData has no observers and forwarded otherwise, and pendingNotifyList exposes that
 * buffer. Speed-up decor configs go to configData, and each downloadResource call runs in the view
 * model's scope and answers on its own LiveData. onCleared undoes the registration made in init.
 */
package com.lanlatix.weparty.entereffect.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanlatix.frame.download.task.TaskPriority
import com.lanlatix.frame.mvvm.livedata.EventLiveData
import com.lanlatix.frame.mvvm.livedata.EventLiveDataImpl
import com.lanlatix.frame.mvvm.livedata.MutableEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.weparty.entereffect.manager.enterEffectManager
import decor.RoomGiftSpeedupDecor
import effectdatasource.EnterEffectDataSource
import listener.EnterEffectListener
import roomenter.TransferRecord
import kotlinx.coroutines.launch
import resource.Resource

internal class EnterEffectViewModel :
    BaseViewModel(),
    EnterEffectListener,
    EnterEffectDataSource {

    private val notifyData = EventLiveDataImpl<TransferRecord>()

    override val notifyLiveData: EventLiveData<TransferRecord> get() = notifyData

    private val configData: LiveData<RoomGiftSpeedupDecor> = MutableLiveData()

    override fun observeConfigData(): LiveData<RoomGiftSpeedupDecor> {
        return configData
    }

    // Notifies received while nobody observes, keyed by their id
    private val pendingNotifies = HashMap<Long, TransferRecord>()

    init {
        enterEffectManager.addListener(this)
        // Seeds the buffer with the manager's pending effects; a later record with the same id
        // replaces its entry.
        pendingNotifies.putAll(enterEffectManager.takePendingEffects())
    }

    override fun onTransferRecord(notify: TransferRecord) {
        // A record arriving with no observer is buffered, and a repeated id overwrites the earlier
        // entry.
        if (!notifyLiveData.hasObservers()) {
            pendingNotifies[notify.id] = notify
        } else {
            // Drops any buffered copy so pendingNotifyList does not also return a record already
            // delivered.
            pendingNotifies.remove(notify.id)
            send(notifyLiveData, notify)
        }
    }

    override fun pendingNotifyList(): List<TransferRecord> {
        val list = mutableListOf<TransferRecord>()
        // Order follows HashMap iteration, not arrival order.
        pendingNotifies.forEach { pair ->
            list.add(pair.value)
        }
        return list
    }

    override fun downloadResource(url: String, priority: TaskPriority): LiveData<String> {
        val resultData = MutableEventLiveData<String>()
        scope().launch {
            val result = enterEffectManager.downloadResource(url, priority)
            // Success sends the downloaded string and Failure sends null.
            send(
                resultData,
                when (result) {
                    is Resource.Success -> result.data
                    is Resource.Failure -> null
                },
            )
        }
        return resultData
    }

    override fun onSpeedUpDecor(config: RoomGiftSpeedupDecor) {
        send(observeConfigData(), config)
    }

    override fun onCleared() {
        super.onCleared()
        enterEffectManager.removeListener(this)
    }
}
