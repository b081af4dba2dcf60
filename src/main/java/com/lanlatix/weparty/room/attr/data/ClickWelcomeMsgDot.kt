/*
 * Dot for the welcome-message entry. At construction it launches a read of
 * RoomLocalService.clickWelcomeMsgDot and sets the state to true while that flag is unset.
 */
package com.lanlatix.weparty.room.attr.data

import com.lanlatix.frame.dot.Dot
import com.lanlatix.frame.dot.NormalDot as DotState
import com.lanlatix.weparty.room.datasource.local.RoomLocalService
import kotlinx.coroutines.launch

class ClickWelcomeMsgDot : Dot(ArrayList(), "ClickWelcomeMsgDot") {

    init {
        launch {
            val clicked = RoomLocalService.clickWelcomeMsgDot
            updateState(
                DotState(!clicked)
            )
        }
    }

    fun onWelcomeMsgClicked() {
        // The flag is stored before the state changes, so a ClickWelcomeMsgDot built later reads
        // it as already clicked.
        RoomLocalService.clickWelcomeMsgDot = true
        updateState(DotState(false))
    }
}
