package com.lanlatix.weparty.room.micseat.decor.pk

import com.lanlatix.weparty.pk.data.PKTeam
import com.lanlatix.weparty.room.micseat.decor.DecorMarker

/**
 * Decor that rings the seat's avatar in its PK team's colour.
 */
interface PKHaloDecor : DecorMarker {
    fun showTeamHalo(team: PKTeam)
}
