/*
 * Drives a free match from end to end. The signed-in user is made female with a saved label, a new
 * male account waits on the server asking for a woman, and the local selection is set to male. The
 * test opens the intent-select page through the router, waits until the match manager holds the
 * server's free chances and poll interval, clicks start, and builds CallMatchActivity from the
 * started intent. It checks that the server paired both users on one channel and used one free
 * chance. It then moves the clock forward by one poll interval and reads the partner and the
 * channel from the view model's match result.
 */
package com.lanlatix.weparty.call.match

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.call.match.datasource.local.CallMatchLocalService
import com.lanlatix.weparty.call.match.manager.getCallMatchManager
import com.lanlatix.weparty.call.match.viewmodel.CallMatchViewModel
import com.lanlatix.weparty.call.viewmodel.CallViewModelFactory
import com.lanlatix.weparty.profile.data.Gender
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import resource.Resource
import stubs.server.CallMatchCalls
import stubs.server.LocalServer
import stubs.server.ProfileCalls
import testsupport.idleMainUntil

/**
 * A free match started from the call match page: the server pairs the user with a man waiting for a woman, both
 * get one voice channel, and the matching page (polling the server) learns the partner and the channel.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class CallMatchActivityTest {

    @After
    fun tearDown() {
        CallMatchCalls.used.clear()
        CallMatchCalls.waiting.clear()
        CallMatchCalls.results.clear()
        ProfileCalls.tags.clear()
        StandInSignIn.stop()
    }

    @Test
    fun matchesAWaitingManOnOneVoiceChannel() {
        // The gender is set on the signed-in account that start() returns.
        val me = StandInSignIn.start().apply { gender = Gender.FEMALE.gender }
        ProfileCalls.tags[me.uid] = listOf(mapOf("labelTypeId" to 1, "labelSelected" to listOf(3L)))
        val man = LocalServer.state.newAccount().apply { gender = Gender.MALE.gender }
        CallMatchCalls.waiting[man.uid] = CallMatchCalls.Waiting(91L, wishFemale = true)
        CallMatchLocalService().selectGender = Gender.MALE.gender

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        Router.build(host, "/call/match/intent_select").navigate()
        val select = Robolectric.buildActivity(CallMatchIntentSelectActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // Start is clicked only after the manager holds both server values, so the click sees the
        // free chances.
        idleMainUntil { getCallMatchManager().remainingMatchTimes == CallMatchCalls.FREE_CHANCES && getCallMatchManager().matchInterval == CallMatchCalls.QUERY_INTERVAL_SECONDS }
        select.findViewById<android.view.View>(R.id.start_layout).performClick()
        val intent = shadowOf(select).nextStartedActivity
        assertEquals(CallMatchActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(CallMatchActivity::class.java, intent).setup().get()

        // The number after the colon is not known beforehand, so the key is found by this user's
        // uid prefix.
        val key = { CallMatchCalls.results.keys.firstOrNull { it.startsWith("${me.uid}:") } }
        // the page schedules its poll when it has the start's reply and shows that it is matching
        val matching = activity.getString(R.string.call_matching)
        idleMainUntil { key() != null && activity.binding.titleTv.text.toString() == matching }
        val mine = CallMatchCalls.results[key()]!!
        assertEquals(man.uid, mine.uid)
        // The waiting man's result is keyed by his uid and the 91 he waited with; both results
        // must carry the same channel.
        assertEquals(mine.channel, CallMatchCalls.results["${man.uid}:91"]!!.channel)
        // Exactly one chance is counted across all keys in the used map.
        assertEquals(1, CallMatchCalls.used.values.sum())

        // the page's poll learns the partner and the channel of the call it opens
        val viewModel = ViewModelProvider(activity, CallViewModelFactory())[CallMatchViewModel::class.java]
        // Moving the clock forward by one poll interval lets the page's scheduled poll run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(CallMatchCalls.QUERY_INTERVAL_SECONDS))
        idleMainUntil { viewModel.matchResultLiveData.value != null }
        // The cast fails the test if the poll produced anything other than Success.
        val found = (viewModel.matchResultLiveData.value as Resource.Success).data
        assertEquals(man.uid, found.matchedUid)
        assertEquals(mine.channel, found.matchChannel)
        assertTrue(activity.binding.rematchBtn.visibility != android.view.View.VISIBLE)
    }
}
