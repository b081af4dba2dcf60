package com.lanlatix.weparty.share

import androidx.fragment.app.FragmentActivity
import app.socket.ApiResponse
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.share.data.ShareLinkData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import resource.Resource
import stubs.server.ShareCalls
import testsupport.idleMainUntil

/**
 * The room share button's link in the program: the room's share view model asks the server (stand-in) for the room's
 * share link and gets the one link the server keeps for this user and room.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class RoomShareLinkTest {

    @After
    fun tearDown() {
        ShareCalls.roomLinks.clear()
        StandInSignIn.stop()
    }

    @Test
    fun roomShareAsksTheServerForTheRoomsLink() {
        val account = StandInSignIn.start()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val viewModel = ShareChannelUtil.createShareViewModel(activity)!!

        var result: Resource<ApiResponse<ShareLinkData?>>? = null
        viewModel.requestRoomShare(account.uid, 5566L).observe(activity) { result = it }

        idleMainUntil { result != null }
        val url = (result as Resource.Success).data.data?.url
        assertNotNull(url)
        assertEquals(ShareCalls.roomLinks["${account.uid}:5566"], url)
    }
}
