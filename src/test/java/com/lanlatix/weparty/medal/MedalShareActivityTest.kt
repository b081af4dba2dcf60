package com.lanlatix.weparty.medal

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.module.medal.data.MedalData
import com.lanlatix.weparty.module.medal.data.MedalStatus
import com.lanlatix.weparty.module.medal.data.MedalType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import testsupport.idleMainUntil

/** The medal share page shows the medal it is opened with, and saving puts the page's picture in the album. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class MedalShareActivityTest {

    @After
    fun tearDown() = StandInSignIn.stop()

    @Test
    fun showsTheMedal_andSavesThePicture() {
        StandInSignIn.start()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val medal = MedalData(
            medalId = 12, url = "https://img.example/star.png", dynamicUrl = "", type = MedalType.GIFT.type,
            level = 2, currExp = 40, exp = 100, name = "Gift Star", desc = "Send gifts", subDesc = "",
            status = MedalStatus.OWN.status, createTime = 0, expireTime = 0, subLevel = 0, subExpStep = 0, curSubLevel = 1
        )
        val intent = Intent(app, MedalShareActivity::class.java).putExtra("extra_medal_data", medal)
        val activity = Robolectric.buildActivity(MedalShareActivity::class.java, intent).setup().visible().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Gift Star", activity.findViewById<TextView>(R.id.tv_medal_name).text.toString())

        activity.findViewById<View>(R.id.btn_save).performClick()
        val saved = activity.getString(R.string.toast_medal_share_page_save_img_success)
        idleMainUntil { ShadowToast.getTextOfLatestToast()?.toString() == saved }
        assertEquals(saved, ShadowToast.getTextOfLatestToast()?.toString())
    }
}
