package com.lanlatix.weparty.party

import android.content.Intent
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.operation.invite.InviteRewardActivity
import com.lanlatix.weparty.party.detail.PartyDetailActivity
import com.lanlatix.weparty.party.square.PartySquareActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A screen opened from a link whose tab or id extra is text that is not a number binds its extras
 * (Router.inject, as the screen does on create) without throwing, keeping its own value.
 */
@RunWith(RobolectricTestRunner::class)
class NonNumericLinkExtrasTest {

    private fun intent(cls: Class<*>, key: String) =
        Intent(RuntimeEnvironment.getApplication(), cls).putExtra(key, "gifts")

    @Test
    fun partySquareKeepsItsFirstTab() {
        val activity = Robolectric.buildActivity(
            PartySquareActivity::class.java, intent(PartySquareActivity::class.java, "extra_tab_id")
        ).get()
        Router.inject(activity)
        assertEquals(0, activity.selectedTab)
    }

    @Test
    fun partyDetailGetsNoActivityId() {
        val activity = Robolectric.buildActivity(
            PartyDetailActivity::class.java, intent(PartyDetailActivity::class.java, "extra_activity_id")
        ).get()
        Router.inject(activity)
        assertEquals(0L, activity.activityId)
    }

    @Test
    fun inviteRewardKeepsItsFirstTab() {
        val activity = Robolectric.buildActivity(
            InviteRewardActivity::class.java, intent(InviteRewardActivity::class.java, "extra_tab")
        ).get()
        Router.inject(activity)
        assertEquals(0, activity.tabIndex)
    }
}
