/*
 * Writes a minimal MP4 of two boxes into the cache, sets it on a WeAnimView as an MP4 effect with
 * autoPlay off and no callback, then checks the player child before and after resumePlayback. vap
 * returns the single AnimView child, or null when there are none or several.
 */
package com.lanlatix.weparty.effect

import android.view.View
import android.view.ViewGroup
import com.tencent.qgame.animplayer.AnimView
import java.io.File
import java.nio.ByteBuffer
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** An MP4 effect set with autoPlay off waits on the VAP player; resuming the view starts it. */
@RunWith(RobolectricTestRunner::class)
class WeAnimViewTest {

    @Test
    fun vapSetWithoutAutoPlay_startsOnResume() {
        val context = RuntimeEnvironment.getApplication()
        // an mp4 with its vapc box: 10 frames at 20 fps
        fun box(type: String, body: ByteArray) = ByteBuffer.allocate(8 + body.size).putInt(8 + body.size).put(type.toByteArray()).put(body).array()
        val vapc = """{"info":{"v":2,"f":10,"w":750,"h":400,"fps":20,"videoW":1500,"videoH":400}}""".toByteArray()
        // Each box is a big-endian 4-byte size that counts its own 8-byte header, then the type
        // and body; the ftyp body is the brand plus four zero bytes, so that box is 8 + 4 + 4 = 16
        // bytes.
        val file = File(context.cacheDir, "effect.mp4").apply { writeBytes(box("ftyp", "isom".toByteArray() + ByteArray(4)) + box("vapc", vapc)) }
        val view = WeAnimView(context).apply { layoutParams = ViewGroup.LayoutParams(100, 100) }
        fun vap(): AnimView? = (0 until view.childCount).map { view.getChildAt(it) }.filterIsInstance<AnimView>().singleOrNull()

        view.setFile(file.absolutePath, EffectAnimType.MP4, AnimExtraConfig(autoPlay = false), null as WeAnimView.PlayCallback?)
        assertTrue(vap()?.visibility == View.VISIBLE)
        // Visible but not running is the waiting state that resumePlayback must leave.
        assertFalse(vap()!!.isRunning())

        view.resumePlayback()
        assertTrue(vap()!!.isRunning())
    }
}
