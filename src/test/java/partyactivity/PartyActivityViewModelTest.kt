package partyactivity

import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import resource.Resource
import stubs.server.PartyCalls
import testsupport.idleMainUntil

/**
 * The room page's party activity (RoomPartyActivityComp's view model), in the program: the activity running in the
 * room owner's room is loaded from the server (stand-in) and told with its id and topic.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class PartyActivityViewModelTest {

    /**
     * A field because tearDown needs the signed-in uid to end the activity the test started.
     */
    private var owner = 0L

    @After
    fun tearDown() {
        PartyCalls.end(owner)
        StandInSignIn.stop()
    }

    @Test
    fun loadsTheActivityRunningInTheOwnersRoom() {
        owner = StandInSignIn.start().uid
        val config = mapOf(
            "activityType" to 1, "activityStartupTime" to 0L, "activityDuration" to 3600L, "activityCover" to "",
            "description" to "", "topic" to "Friday party", "banner" to "", "notifyFans" to false
        )
        PartyCalls.start(
            owner, mapOf(
                "activityId" to 42L, "configInfo" to config, "creatorId" to 1L, "creatorUid" to owner,
                "creatorNickName" to "host", "creatorImgUrl" to "", "creatorGender" to 0, "numSubscribed" to 0L,
                "relatedRoomId" to 0L, "roomOnline" to 0L, "leftSeconds" to 600L, "subscribed" to false,
                "activityStatus" to 1
            )
        )
        val viewModel = PartyActivityViewModel()

        viewModel.loadActivityStatus(owner)
        // idleMainUntil gives up after 30 seconds; the value is then still null and the cast below
        // fails the test.
        idleMainUntil { viewModel.statusLiveData().value != null }

        // A load that did not succeed holds another kind of Resource, and this cast throws.
        val info = (viewModel.statusLiveData().value as Resource.Success).data
        assertEquals(42L, info.activityId)
        assertEquals("Friday party", info.configInfo.topic)
    }
}
