/*
 * Checks GlobalBroadcastManager.isMuted with isOpen set. Null is not muted, and a comma list is
 * muted only if every uid in it is in mutedUsers. After stop, an empty string is muted, and
 * stopAll clears the list. stopAll runs first because the singleton keeps state across tests.
 */
package com.lanlatix.weparty.room.micseat.globalbroadcast.manager

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class GlobalBroadcastManagerTest {

    @Test
    fun mutedAsksTheMicWithoutUsers_andEveryListedUserWithThem_andStopAllClearsThem() {
        val manager = GlobalBroadcastManager.getInstance()
        manager.stopAll()
        manager.isOpen = true
        assertFalse(manager.isMuted(null))
        manager.mutedUsers.addAll(listOf("1", "2"))
        assertTrue(manager.isMuted("1, 2"))
        assertFalse(manager.isMuted("1,3"))

        manager.isOn = true
        manager.stop()
        assertFalse(manager.isOn)
        assertTrue(manager.isMuted(""))

        manager.stopAll()
        assertFalse(manager.isMuted("1"))
    }
}
