/*
 * Robolectric test that opens PartyBannerPreviewActivity with a banner URL extra, checks the
 * activity holds that URL, taps replace, and inspects the activity Robolectric recorded as started
 * for a result. It expects ImageSelectActivity with the "source" extra set to "source_banner", and
 * shuts the local server down at the end of the test body.
 */
package com.lanlatix.weparty.party.eidt

import android.content.Intent
import android.view.View
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.imageselect.ImageSelectActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.LocalServer

/**
 * The party banner preview shows the banner it was opened with, and "replace" opens the image picker with the
 * banner's source, so the picked image comes back to it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class PartyBannerPreviewActivityTest {

    @Test
    fun replaceOpensTheImagePickerForTheBanner() {
        val intent = Intent().putExtra("extra_banner_url", "https://example.invalid/banner.png")
        val activity = Robolectric.buildActivity(PartyBannerPreviewActivity::class.java, intent).setup().get()
        // bannerUrl is read straight from the activity after setup, so the extra must have been
        // bound by then.
        assertEquals("https://example.invalid/banner.png", activity.bannerUrl)

        activity.findViewById<View>(R.id.btn_replace).performClick()
        // nextStartedActivityForResult is null when replace started nothing for a result, and
        // reading .intent then throws, which fails the test.
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(ImageSelectActivity::class.java.name, started.component?.className)
        // "source_banner" is the value that tells the picker whose image it is picking.
        assertEquals("source_banner", started.getStringExtra("source"))
        LocalServer.shutdown()
    }
}
