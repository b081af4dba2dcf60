/*
 * Makes the signed-in user owner of a room, joins it through the room service and seats a second
 * account on MIC_2. A plain FragmentActivity creates RoomSeatViewModel before the seat change,
 * then shows on itself the gift panel got from the "/room/send_gift_panel" route. The test polls
 * the panel's receiver list until the seated user appears and checks that this user is the only
 * one checked. The two helpers dig the MemberSelectItem rows out of the selector's RecyclerView
 * adapter.
 */
package com.lanlatix.weparty.room.gift

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.common.Result2
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.frame.room.data.JoinRoomRequest
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.module.room.data.MicOperate
import com.lanlatix.weparty.room.micseat.viewmodel.RoomSeatViewModel
import com.lanlatix.weparty.room.sdk.data.MicIndex
import com.lanlatix.weparty.room.sdk.service.getRoomService
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory
import kotlinx.coroutines.runBlocking
import memberselect.MemberSelectItem
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.LocalServer
import testsupport.idleMainUntil

/** The room's gift panel, opened by its route, offers the users on the mic seats as receivers and picks the first one who is not the sender. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class RoomGiftPanelFragmentTest {

    @After
    fun tearDown() {
        StandInSignIn.stop()
    }

    @Test
    fun offersTheUserOnTheMicAsReceiver() {
        val me = StandInSignIn.start()
        val singer = LocalServer.state.newAccount()
        val room = LocalServer.state.newRoom(me.uid)
        val joined = runBlocking { getRoomService().joinController().joinRoom(JoinRoomRequest(room.roomId, "test")) }
        assertTrue(joined is Result2.Success)
        // the room screen holds the seats' view model from its start, so it hears the seats change
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The returned model is dropped; the activity's ViewModelStore keeps it alive through the
        // seat change below.
        ViewModelProvider(activity, RoomViewModelFactory())[RoomSeatViewModel::class.java]
        val seated = runBlocking { getRoomService().seatController().seatOperate(MicOperate.MIC_ON, MicIndex.MIC_2, singer.uid) }
        assertTrue(seated is Result2.Success)

        val panel = Router.getFragment("/room/send_gift_panel") as BaseDialogFragment
        panel.show(activity.supportFragmentManager)
        // isViewCreated comes first because offered calls requireView, which throws before the
        // panel has a view.
        idleMainUntil { panel.isViewCreated && offered(panel).any { it.uid == singer.uid } }
        // the one on the mic (beside the owner's own seat) is offered and chosen; nobody else is chosen
        val offered = offered(panel)
        // single fails if the singer is missing from the list or listed twice.
        assertTrue(offered.single { it.uid == singer.uid }.checked)
        // This also holds when the singer is the only row offered.
        assertTrue(offered.filter { it.uid != singer.uid }.none { it.checked })
    }

    /**
     * An adapter of another type, or no adapter, gives an empty list; rows that are not
     * MemberSelectItem are dropped.
     */
    private fun offered(panel: BaseDialogFragment): List<MemberSelectItem> =
        (receivers(panel).adapter as? MultiTypeListAdapter<*>)?.currentList.orEmpty().filterIsInstance<MemberSelectItem>()

    /**
     * recycler_view is looked up inside mic_on_members_selector, not across the whole panel.
     */
    private fun receivers(panel: BaseDialogFragment): RecyclerView =
        panel.requireView().findViewById<View>(R.id.mic_on_members_selector).findViewById(R.id.recycler_view)
}
