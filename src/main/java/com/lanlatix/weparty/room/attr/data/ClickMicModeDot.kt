/*
 * Dot for the mic-mode entry. Construction launches a read of RoomLocalService.clickMicMode and
 * sets the state to true until it has been clicked. onMicModeClicked persists the click and sets
 * the state to false.
 */
package com.lanlatix.weparty.room.attr.data

import com.lanlatix.frame.dot.Dot
import com.lanlatix.frame.dot.NormalDot as DotState
import com.lanlatix.weparty.room.datasource.local.RoomLocalService
import kotlinx.coroutines.launch

class ClickMicModeDot : Dot(ArrayList(), "ClickMicModeDot") {
    init {
        launch {
            val clicked = RoomLocalService.clickMicMode
            updateState(DotState(!clicked))
        }
    }

    fun onMicModeClicked() {
        RoomLocalService.clickMicMode = true
        updateState(DotState(false))
    }
}
