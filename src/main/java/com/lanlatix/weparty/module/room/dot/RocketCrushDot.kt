/*
 * A rocket-crush badge that sets its own visibility from a coroutine launched when it is built.
 */
package com.lanlatix.weparty.module.room.dot

import com.lanlatix.frame.dot.NormalDot
import com.lanlatix.weparty.module.game.GameModule
import com.lanlatix.weparty.module.profile.decorate.data.DecorType
import com.lanlatix.weparty.module.room.datasource.local.RoomLocalService
import kotlinx.coroutines.launch

class RocketCrushDot : PlayCenterGroupDot(tag = "RocketCrushDot") {
    init {
        launch {
            val gameCount =
                GameModule.fetchGameCounts(listOf(DecorType.ROCKET_CRUSH.value))[DecorType.ROCKET_CRUSH.value]
            // The badge shows only when the fetched map has an entry for this type, that entry's
            // shouldShow() is true, and the local showRocketCrushNew flag is set; a missing entry
            // counts as false.
            show(NormalDot(showDot = gameCount?.shouldShow() == true && RoomLocalService.showRocketCrushNew))
        }
    }
}
