package com.lanlatix.weparty.widget.skin

import android.net.Uri
import testsupport.idleMainUntil
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.facebook.drawee.backends.pipeline.Fresco
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.R
import com.opensource.svgaplayer.control.SVGAManager
import com.opensource.svgaplayer.control.SvgaConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import skinresource.SkinResource
import java.io.File

/**
 * A skin slot as the home tabs show it: the media file picks the player (svga here), the image
 * stays under it, and a file the player cannot read leaves only the image; a selected state with an
 * mp4 that holds no VAP box drops the SVGA player and shows no video.
 */
@RunWith(RobolectricTestRunner::class)
class SkinViewTest {

    @Test
    fun svgaThatFailsLeavesTheImageAndAPlainMp4ShowsNoVideo() {
        val app = RuntimeEnvironment.getApplication()
        AppUtil.init(app)
        if (!Fresco.hasBeenInitialized()) Fresco.initialize(app)
        if (!SVGAManager.sInited) SVGAManager.init(app, SvgaConfig(designWidthPx = 750f))
        val svga = File(app.cacheDir, "tab.svga").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        val mp4 = File(app.cacheDir, "tab.mp4").apply { writeBytes(ByteArray(64)) }

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val view = SkinView(activity)
        activity.setContentView(view)
        view.setSkinResource(SkinResource(normalUrl = "https://img.example/tab.png", normalFile = Uri.fromFile(svga).toString(),
            selectedFile = Uri.fromFile(mp4).toString()))
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.skin_view_svga).visibility)

        idleMainUntil { view.findViewById<View>(R.id.skin_view_svga).visibility != View.VISIBLE }
        assertEquals(View.GONE, view.findViewById<View>(R.id.skin_view_svga).visibility)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.skin_view_image).visibility)

        // The VAP player shows only once its box check passes, which a plain mp4 never does.
        view.setSkinStyle(SkinResourceStatus.SELECTED)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(view.findViewById<View>(R.id.skin_view_svga))
        assertEquals(View.GONE, view.findViewById<View>(R.id.skin_view_vap).visibility)
        // No selected image: the image view is hidden.
        assertEquals(View.GONE, view.findViewById<View>(R.id.skin_view_image).visibility)
    }
}
