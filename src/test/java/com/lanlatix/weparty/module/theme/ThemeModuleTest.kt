/*
 * Checks that ThemeModule.instance is ThemeModuleService and that a theme preview dialog given a
 * dynamic URL fetches it and makes its video view visible. A JDK HttpServer on a loopback port
 * serves /theme.mp4 for the dialog to download. The dialog is built through PreviewDialogBuilder
 * with the theme product type and started on the host's fragment manager.
 */
package com.lanlatix.weparty.module.theme

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.module.operation.activity.ProductTypeConstant
import com.lanlatix.weparty.module.operation.reward.preview.PreviewDialogBuilder
import com.lanlatix.weparty.module.operation.reward.preview.ThemePreviewDialog
import com.lanlatix.weparty.theme.manager.ThemeModuleService
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.idleMainUntil

/** ThemeModule loads the theme part's service (ThemeModuleService): a dynamic theme's preview plays its downloaded video. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class ThemeModuleTest {

    /**
     * Port 0 lets the system pick a free port, which is read back through cdn.address.port when
     * the URL is built. The server starts on construction, so each test instance gets its own
     * server, stopped in tearDown.
     */
    private val cdn = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/theme.mp4") { exchange ->
            exchange.sendResponseHeaders(200, 4)
            exchange.responseBody.use { it.write(ByteArray(4)) }
        }
        start()
    }

    @After
    fun tearDown() {
        cdn.stop(0)
        StandInSignIn.stop()
    }

    @Test
    fun aDynamicThemesPreviewPlaysItsDownloadedVideo() {
        StandInSignIn.start()
        assertTrue(ThemeModule.instance is ThemeModuleService)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = PreviewDialogBuilder().setProductType(ProductTypeConstant.Theme.type)
            .setDynamicUrl("http://127.0.0.1:${cdn.address.port}/theme.mp4").createFragment() as ThemePreviewDialog
        dialog.startPreview(activity.supportFragmentManager)
        // Here the poll's result is asserted, so the test fails if the video view never becomes
        // visible.
        assertTrue(idleMainUntil { dialog.view?.findViewById<View>(R.id.video_theme)?.visibility == View.VISIBLE })
    }
}
