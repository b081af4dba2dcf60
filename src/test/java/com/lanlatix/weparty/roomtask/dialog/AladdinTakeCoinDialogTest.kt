/*
 * Writes a file that is not a video at the path VapcEffectViewModel.getSavePath gives for the
 * coins effect URL. It then shows AladdinTakeCoinDialog with extra_coin 120 and waits for the
 * increase text to appear and reach the total. The file is written before the dialog opens, so the
 * dialog finds its effect already saved. Because the effect cannot play, the count-up runs without
 * it.
 */
package com.lanlatix.weparty.roomtask.dialog

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lanlatix.weparty.App
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.roomtask.R
import com.lanlatix.weparty.roomtask.viewmodel.VapcEffectViewModel
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.LocalServer

/** The aladdin coin dialog counts the taken coins up to the total once its effect is ready (an unreadable one plays nothing). */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class AladdinTakeCoinDialogTest {

    @After
    fun tearDown() {
        LocalServer.shutdown()
    }

    @Test
    fun countsUpToTheTakenCoins() {
        // the effect is already on the device (not a video it can read), so nothing is downloaded
        val url = App.instance.getOssService().getFullUrl("/room_task/aladdin/coins.mp4")
        // parentFile?.mkdirs() creates the folders the save path needs before writeText, which
        // would fail without them.
        File(runBlocking { VapcEffectViewModel.getSavePath(url) }).apply { parentFile?.mkdirs() }.writeText("not a video")

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = AladdinTakeCoinDialog().apply { arguments = Bundle().apply { putLong("extra_coin", 120L) } }
        dialog.show(host.supportFragmentManager, "coin")
        val looper = shadowOf(Looper.getMainLooper())
        // Polls up to 100 times, idling the looper and then sleeping 50 ms, so it waits about five
        // seconds at most; the sleep gives other threads time to run between idles.
        for (i in 0 until 100) {
            looper.idle()
            if (dialog.view?.findViewById<View>(R.id.tv_increase_coin)?.visibility == View.VISIBLE) break
            Thread.sleep(50)
        }
        // Advancing the clock by 4 seconds lets the count-up finish, so the text should read the
        // full total.
        looper.idleFor(Duration.ofSeconds(4))
        val coin = dialog.requireView().findViewById<TextView>(R.id.tv_increase_coin)
        assertEquals(View.VISIBLE, coin.visibility)
        // 120 comes from extra_coin and is shown as "+120 coins".
        assertEquals("+120 coins", coin.text.toString())
    }
}
