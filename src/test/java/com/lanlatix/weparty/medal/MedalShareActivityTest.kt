package com.lanlatix.weparty.medal

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import java.text.SimpleDateFormat
import kotlin.math.abs
import kotlinx.coroutines.runBlocking
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import api.MedalHttpService
import app.common.Result2
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.medal.data.MedalType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.server.MedalCalls
import testsupport.idleMainUntil

/** The medal share page shows the medal it is opened with (as the server gives it: its name, the time it was got), and saving puts the page's picture in the album. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class MedalShareActivityTest {

    @After
    fun tearDown() = StandInSignIn.stop()

    @Test
    fun showsTheMedal_andSavesThePicture() {
        val me = StandInSignIn.start()
        val app = RuntimeEnvironment.getApplication()
        // Granted up front so that saving the picture proceeds without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Seeds a gift-type medal at level 2 with a picture; awarding it to the user makes the
        // list call below return it.
        MedalCalls.catalog[12L] = MedalCalls.Medal(12L, "Gift Star", MedalType.GIFT.type, 2, url = "https://img.example/star.png")
        MedalCalls.award(me.uid, 12L)
        val medals = App.instance.getNetworkService().getService(MedalHttpService::class.java)
        // single requires exactly one gift medal in the reply; a failed call fails the cast to
        // Success.
        val medal = (runBlocking { medals.getMedalList(uid = me.uid, type = MedalType.GIFT.type) } as Result2.Success).data.data!!.single()
        val intent = Intent(app, MedalShareActivity::class.java).putExtra("extra_medal_data", medal)
        // visible() shows the window beyond setup(), so the page is laid out as on screen before
        // the picture is taken.
        val activity = Robolectric.buildActivity(MedalShareActivity::class.java, intent).setup().visible().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Gift Star", activity.findViewById<TextView>(R.id.tv_medal_name).text.toString())
        // the time the medal was got: now
        val got = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(activity.findViewById<TextView>(R.id.tv_time).text.toString())!!
        // The award happened moments before, so anything within 60 000 ms of the current time
        // passes; the shown format has only second resolution.
        assertTrue(abs(System.currentTimeMillis() - got.time) < 60_000)

        activity.findViewById<View>(R.id.btn_save).performClick()
        val saved = activity.getString(R.string.toast_medal_share_page_save_img_success)
        // Saving finishes asynchronously, so the latest toast is polled until it equals the
        // success text.
        idleMainUntil { ShadowToast.getTextOfLatestToast()?.toString() == saved }
        assertEquals(saved, ShadowToast.getTextOfLatestToast()?.toString())
    }
}
