/*
 * Shows the reward dialog got from /game/rocket/user_reward with a reward level of 2 and two
 * rewarded users, and checks the item counts of both its lists. Users go in as a parcelable array
 * list under extra_reward_user_list; the entry with my uid has two rewards, the other one. The
 * detail list should hold three items, a header and both users, and the my-reward list two, the
 * rewards of the entry whose uid equals the signed-in uid. No server state is set, so tearDown
 * only ends sign-in.
 */
package com.lanlatix.weparty.game.rocket.dialog

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.game.rocket.RocketUserRewardItem
import com.lanlatix.weparty.operation.activity.RewardDetailData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.idleMainUntil

/** After a launch the room's reward dialog lists the rewarded users and the signed-in user's own rewards. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class RocketUserRewardDialogTest {

    @After
    fun tearDown() {
        StandInSignIn.stop()
    }

    @Test
    fun listsRewardedUsersAndMyRewards() {
        val me = StandInSignIn.start()
        // Reward names are JSON maps keyed by language, here holding only en.
        val car = RewardDetailData(rewardResourceName = "{\"en\":\"Car\"}", rewardNum = 1)
        val frame = RewardDetailData(rewardResourceName = "{\"en\":\"Frame\"}", rewardNum = 1)
        val users = arrayListOf(
            RocketUserRewardItem(7L, 2, 50L, listOf(frame), "Bo", ""),
            RocketUserRewardItem(me.uid, 1, 90L, listOf(car, frame), "Me", ""),
        )
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // as RoomRocketComp shows it when the launch effect ends
        val dialog = Router.getFragment("/game/rocket/user_reward") as BaseDialogFragment
        // Arguments are set before show, so the dialog has them when its view is made.
        dialog.arguments = Bundle().apply {
            putInt("extra_reward_level", 2)
            putParcelableArrayList("extra_reward_user_list", users)
        }
        dialog.show(activity.supportFragmentManager, "RocketUserRewardDialog")

        // one header over the top three, then both users; my two rewards
        idleMainUntil { dialog.view?.findViewById<RecyclerView>(R.id.reward_detail_recycler)?.adapter?.itemCount == 3 }
        // The two items are the car and the frame of the entry with me.uid; Bo's frame is not
        // counted here.
        idleMainUntil { dialog.view?.findViewById<RecyclerView>(R.id.my_reward_recycler)?.adapter?.itemCount == 2 }
        assertEquals(3, dialog.requireView().findViewById<RecyclerView>(R.id.reward_detail_recycler).adapter?.itemCount)
        assertEquals(2, dialog.requireView().findViewById<RecyclerView>(R.id.my_reward_recycler).adapter?.itemCount)
    }
}
