package playcenterviewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.room.playcenter.PlayCenterDataSource
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.weparty.module.room.data.RoomDiffItem
import com.lanlatix.weparty.room.RoomManager
import com.lanlatix.weparty.room.playcenter.manager.playCenterManager
import listener.PlayCenterDataListener

/**
 * The play center panel's list: each list the manager rebuilds, while this view model lives.
 */
class PlayCenterViewModel : BaseViewModel(), PlayCenterDataSource, PlayCenterDataListener {

    private val playCenterList = MutableLiveData<List<RoomDiffItem>>()

    init {
        playCenterManager.addListener(this)
    }

    override fun getPlayCenterList(): LiveData<List<RoomDiffItem>> = playCenterList

    /** Loads the room's list; [visible] is the panel's first load (a new room shows a plain list at once). */
    override fun getPlayCenterData(uid: Long, visible: Boolean) {
        playCenterManager.getPlayCenterData(uid, false, visible)
    }

    override fun refreshPlayCenter() {
        val roomId = RoomManager.getRoomId() ?: return
        playCenterManager.getPlayCenterData(roomId, true, false)
    }

    override fun onPlayCenterDataChanged(dataList: List<RoomDiffItem>) {
        emit(playCenterList, dataList)
    }

    override fun onCleared() {
        super.onCleared()
        playCenterManager.removeListener(this)
    }
}
