package com.opensource.svgaplayer

import testsupport.idleMainUntil
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.util.AppUtil
import com.opensource.svgaplayer.control.SVGAManager
import com.opensource.svgaplayer.control.SvgaConfig
import com.opensource.svgaplayer.control.SvgaLogger
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class WenextSvgaViewTest {

    @Test
    fun localFileLoadReachesTheFailureCallbackThroughThePipeline() {
        val app = RuntimeEnvironment.getApplication()
        // App's steps: attachBaseContext gives AppUtil the context (ScreenUtil reads it), then
        // initSvga (it may already have run in this process).
        AppUtil.init(app)
        if (!SVGAManager.sInited) SVGAManager.init(app, SvgaConfig(designWidthPx = 750f))
        val file = File(app.cacheDir, "anim.svga").apply { writeBytes(ByteArray(64) { it.toByte() }) }

        var error: Throwable? = null
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val view = WenextSvgaView(activity).apply { setControllerByPost(false) }
        activity.setContentView(view)
        view.setFile(file, null, object : SvgaLogger {
            override fun logError(message: String?, throwable: Throwable?) {
                error = throwable
            }
        })

        // Disk lookups and the data source's callbacks run on the pipeline's executors; the
        // stand-in decoder answers on the main thread.
        idleMainUntil { error != null }
        assertTrue("$error", error?.message?.startsWith("svga parse failed") == true)
    }
}
