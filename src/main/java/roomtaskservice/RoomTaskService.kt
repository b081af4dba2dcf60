package roomtaskservice

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.lanlatix.weparty.roomtask.home.viewmodel.RoomTaskViewModel

/** The room task view model of a screen (the room's task and aladdin lamp entries, the room task page). */
internal object RoomTaskService {
    fun getRoomTaskViewModel(owner: ViewModelStoreOwner): RoomTaskViewModel =
        ViewModelProvider(owner)[RoomTaskViewModel::class.java]
}
