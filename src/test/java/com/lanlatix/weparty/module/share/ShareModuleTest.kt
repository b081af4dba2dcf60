/*
 * Checks that ShareModule's service is ShareModuleService and that tapping CommonShareFragment's
 * WhatsApp button, on a Robolectric device without that app, shows a toast naming it. The fragment
 * is built with a title, an image URL, a deep link and the RoomShare source, then committed
 * straight into the host's content view. No sign-in is started, and teardown only shuts the local
 * server down.
 */
package com.lanlatix.weparty.module.share

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.share.CommonShareFragment
import com.lanlatix.weparty.share.ShareModuleService
import com.lanlatix.weparty.module.share.data.ShareLinkSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.server.LocalServer
import testsupport.idleMainUntil

/** ShareModule loads the share part's service (ShareModuleService): sharing to an app not installed names the app. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class ShareModuleTest {

    @After
    fun tearDown() = LocalServer.shutdown()

    @Test
    fun sharingToWhatsAppNotInstalledNamesIt() {
        assertTrue(ShareModule.service is ShareModuleService)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = CommonShareFragment.create("Join me", "https://pages.example/share.png", "weparty://room?id=5", ShareLinkSource.RoomShare)
        // commitNow attaches the fragment and creates its view synchronously, so requireView below
        // does not throw.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        fragment.requireView().findViewById<View>(R.id.whatsapp_button).performClick()
        // The toast can follow queued main-thread work, so the check polls instead of reading the
        // toast at once.
        idleMainUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("WhatsApp is not installed", ShadowToast.getTextOfLatestToast())
    }
}
