package com.lanlatix.weparty.gift.luckygift.dialog

import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.aab.AAB
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.gift.data.GiftInfo
import com.lanlatix.weparty.module.gift.data.LuckyGiftLotteryNotify
import com.lanlatix.weparty.module.profile.data.UserInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The lucky-gift reward dialog as the room opens it: the lottery comes in its arguments (bound by its
 * IBinder), the texts show gift, ratio and price, and confirming closes it with the coins toast.
 */
@RunWith(RobolectricTestRunner::class)
class LuckGiftRewardDialogTest {

    @Test
    fun showsLotteryAndConfirmCloses() {
        // The app's first steps: AppUtil.init, and AAB's application (ResourceUtil reads strings through it).
        val app = RuntimeEnvironment.getApplication()
        AppUtil.init(app)
        AAB.setApplication(app)
        val notify = LuckyGiftLotteryNotify(
            UserInfo(uid = 7, shortId = 70, name = "Ann", url = "", birthday = 0),
            GiftInfo(id = 3, price = 10, name = "Rose"),
            lotteryRatio = 150, lotteryCoins = 1500, showPlace = 0
        )
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = LuckGiftRewardDialog().apply {
            arguments = Bundle().apply { putParcelable("extra_lucky_gift_reward", notify) }
        }
        dialog.show(activity.supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()

        val view = dialog.requireView()
        assertEquals("Your Rose won a 150 times reward!", view.findViewById<TextView>(R.id.reward_text).text.toString())
        assertEquals("150 times", view.findViewById<TextView>(R.id.times_text).text.toString())
        assertEquals("Get 10*150 coins", view.findViewById<TextView>(R.id.coin_text).text.toString())

        view.findViewById<TextView>(R.id.confirm_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("You got 1500 coins", ShadowToast.getTextOfLatestToast())
        assertFalse(dialog.isAdded)
    }
}
