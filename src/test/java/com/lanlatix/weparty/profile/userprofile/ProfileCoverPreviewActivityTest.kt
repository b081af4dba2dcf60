/*
 * Checks that the cover preview refuses a cover change for a low-level user. The cached user is
 * stored with level 5 and the activity is opened. After the edit-cover button is clicked, the
 * latest toast must read the level-20 message.
 */
package com.lanlatix.weparty.profile.userprofile

import com.lanlatix.weparty.profile.manager.profileManager
import android.view.View
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.profile.ProfileManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import testsupport.idleMainUntil

/**
 * The profile cover preview: a user below level 20 may not change the cover; the edit button says so.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class ProfileCoverPreviewActivityTest {

    @After
    fun tearDown() = StandInSignIn.stop()

    @Test
    fun coverChangeNeedsLevel20() {
        val me = StandInSignIn.start()
        // Level 5 is below 20, so the edit button must refuse.
        profileManager.updateUserInfo(UserInfo(me.uid, 1L, "Me", "", 0L).apply { level = 5 })

        val activity = Robolectric.buildActivity(ProfileCoverPreviewActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.btn_edit_cover).performClick()
        // Waits until any toast has been shown; ShadowToast keeps the latest one's text, which is
        // then compared.
        idleMainUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Reach level 20 to change the cover", ShadowToast.getTextOfLatestToast().toString())
    }
}
