/*
 * Declares the download operations: enqueuing a URL at a TaskPriority, listing tasks, observing
 * progress and tasks, and downloading a file with an optional save directory, a breakpoint and a
 * range flag.
 */
package app.download

import androidx.lifecycle.LiveData

import com.lanlatix.frame.download.task.TaskPriority
import com.lanlatix.frame.mvvm.livedata.NoSendCacheValueLiveData
import com.lanlatix.weparty.effect.EffectSaveResource

import app.roomuser.RoomUserEnterAttr

import app.decor.RoomGiftLevelUpSpeedUpDecor

interface TaskRepository {

  fun enqueueTask(url: String, priority: TaskPriority): LiveData<String>
  fun getTasks(): List<RoomUserEnterAttr>
  fun observeProgress(): LiveData<RoomGiftLevelUpSpeedUpDecor>
  fun observeTasks(): NoSendCacheValueLiveData<RoomUserEnterAttr>

  fun downloadFile(url: String, saveDir: String?,breakpoint: Int, isRangeDownload: Boolean, priority: TaskPriority): LiveData<EffectSaveResource>
}
