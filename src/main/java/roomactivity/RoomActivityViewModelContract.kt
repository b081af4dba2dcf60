package roomactivity

import androidx.lifecycle.LiveData
import app.activity.model.ActivityInfo
import app.activity.model.CpActivityInfo
import app.activity.model.WorldCupActivityInfo
import app.activity.model.WorldCupBannerInfo
import app.room.entrance.RoomActivityToolEntrance
import resource.Resource

/**
 * The room activity view model (RoomActivityViewModel) as the operation service hands it out: the
 * room's activity configs, the world cup banner and the host-controlled CP activity.
 */
interface RoomActivityViewModelContract {
    fun getBannerInfoLiveData(): LiveData<CpActivityInfo>
    fun startCPActivity(activityId: Long, roomId: Long): LiveData<Resource<Any>>
    fun getCpStatusLiveData(): LiveData<Pair<Long, Boolean>>
    fun getActivitiesLiveData(): LiveData<Map<Int, List<ActivityInfo>>>
    fun refreshActivities(roomId: Long, isRoomOwner: Boolean)
    fun getWorldCupRoomBannerInfo(activityInfo: WorldCupActivityInfo, isRoomOwner: Boolean): LiveData<WorldCupBannerInfo>
    fun getCpActivityInfo(roomId: Long, activityId: Long): LiveData<Resource<CpActivityInfo>>
    fun stopCPActivity(activityId: Long, roomId: Long): LiveData<Resource<Any>>
    fun markCpActivityStarted(roomId: Long)
    fun setBannerInfo(activityInfo: CpActivityInfo)
    fun onCpActivityTimerClick(item: RoomActivityToolEntrance)
}
