/*
 * Checks that WPRoomInfo.areContentsTheSame compares rooms that differ only in their game. Two
 * equal games, or two null games, count as the same; a changed game state, or a null against a
 * game, does not.
 */
package com.lanlatix.weparty.room.data

import com.lanlatix.weparty.module.room.data.RoomGameInfo
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class WPRoomInfoTest {
    /**
     * Only the sixth argument varies, so two games built here differ in nothing but that value.
     */
    private fun game(state: Int) = RoomGameInfo("g1", 1, 1, 0, 0, state, 0L, 7L, 100, emptyList(), 4, "", 0L)

    private fun room(game: RoomGameInfo?) = WPRoomInfo(
        roomId = 7L, memberCount = 3L, rocketUrl = "", familyCoverBorder = "", isNewRoom = false,
        ownerFlag = "", ownerName = "owner", roomGameInfo = game
    )

    /** The room lists redraw a room card when its game changes, and only then. */
    @Test
    fun listDiffSeesAGameChange_butNotAnUnchangedGame() {
        assertTrue(room(game(1)).areContentsTheSame(room(game(1))))
        assertTrue(room(null).areContentsTheSame(room(null)))
        assertFalse(room(game(1)).areContentsTheSame(room(game(2))))
        assertFalse(room(null).areContentsTheSame(room(game(1))))
    }
}
