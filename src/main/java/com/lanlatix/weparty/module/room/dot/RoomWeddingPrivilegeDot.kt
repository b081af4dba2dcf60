/*
 * A wedding-privilege badge that stays shown until the local service records that the entry was
 * clicked.
 */
package com.lanlatix.weparty.module.room.dot

import com.lanlatix.frame.dot.NormalDot
import com.lanlatix.weparty.module.room.datasource.local.RoomLocalService
import kotlinx.coroutines.launch

class RoomWeddingPrivilegeDot : PlayCenterGroupDot(tag = "RoomWeddingPrivilegeDot") {

    init {
        launch {
            // The clicked flag is read inside the coroutine started at construction, not in the
            // constructor body.
            show(NormalDot(!RoomLocalService.instance.isClickedRoomWeddingPrivilege()))
        }
    }
}
