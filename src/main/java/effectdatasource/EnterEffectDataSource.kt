package effectdatasource

import androidx.lifecycle.LiveData
import com.lanlatix.frame.download.task.TaskPriority
import com.lanlatix.frame.mvvm.livedata.EventLiveData
import decor.RoomGiftSpeedupDecor
import roomenter.TransferRecord

/**
 * The room entry effects as the room screens see them (EnterEffectViewModel): each due entry, the entries that
 * came while no screen observed, the gift speed-up sent with the current user's own entry, and the effect files.
 */
interface EnterEffectDataSource {

    val notifyLiveData: EventLiveData<TransferRecord>

    fun observeConfigData(): LiveData<RoomGiftSpeedupDecor>

    fun pendingNotifyList(): List<TransferRecord>

    /** The local path of the effect file at url once it is downloaded; null when the download failed. */
    fun downloadResource(url: String, priority: TaskPriority): LiveData<String>
}
