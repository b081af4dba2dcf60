package com.lanlatix.weparty.store.car

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import avatareffect.AvatarEffectView
import com.lanlatix.frame.effect.svga.SVGAEffectView
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.entereffect.manager.EnterEffectManager
import com.lanlatix.weparty.entereffect.manager.enterEffectManager
import com.lanlatix.weparty.module.store.data.StoreGoodType
import com.lanlatix.weparty.module.store.data.StoreGoodsInfo
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.store.R
import com.lanlatix.weparty.store.util.StorePreviewHelper
import android.os.Looper
import com.opensource.svgaplayer.SVGADrawable
import com.tencent.qgame.animplayer.AnimView
import java.io.File
import java.nio.ByteBuffer
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.OssCalls
import testsupport.idleMainUntil
import testsupport.runMainTasksUntil

/**
 * The store's car preview, opened as the store opens it: it plays the car's SVGA on the dialog; when the file
 * can't be played (not an SVGA file) the error comes back on the main thread and closes the dialog, and a file that
 * reads as SVGA (or as VAP) plays its movie to the end, which closes the dialog.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class CarReviewDialogTest {

    @After
    fun tearDown() {
        StandInSignIn.stop()
    }

    @Test
    fun playsTheCarToItsEnd_andClosesWhenItCannotPlay() {
        val me = StandInSignIn.start()
        runBlocking { ProfileManager.fetchUserInfo(me.uid, true) }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val open = { url: String, file: ByteArray ->
            File((enterEffectManager as EnterEffectManager).getEffectFilePath(url)).writeBytes(file)
            val dialog = StorePreviewHelper.instance.createPreviewer(StoreGoodsInfo(goodsType = StoreGoodType.CAR.type, dynamicResourceUrl = url)) as CarReviewDialog
            dialog.startPreview(activity.supportFragmentManager)
            // One main task at a time: a whole idle could also run the play's error, which closes the dialog.
            assertTrue(runMainTasksUntil { dialog.isAdded })
            dialog
        }
        val carOf = { effectView: ViewGroup ->
            (0 until effectView.childCount).map { effectView.getChildAt(it) }.filterIsInstance<AvatarEffectView>().singleOrNull()
                ?.let { car -> (0 until car.childCount).map { car.getChildAt(it) }.filterIsInstance<SVGAEffectView>().single() }
        }

        val unreadable = open("https://cars.example.invalid/car7.svga", "not an svga file".toByteArray())
        val effectView = unreadable.requireView().findViewById<ViewGroup>(R.id.effect_view)
        idleMainUntil { !unreadable.isAdded }
        assertFalse(unreadable.isAdded)
        assertEquals(View.VISIBLE, carOf(effectView)!!.visibility)

        // an SVGA 2 file: 750 x 400, 20 fps, 10 frames
        val car = open("https://cars.example.invalid/car8.svga", OssCalls.svgaMovie(750f, 400f, 20, 10))
        val playing = { car.view?.findViewById<ViewGroup>(R.id.effect_view)?.let(carOf)?.takeIf { it.isAnimating }?.drawable as? SVGADrawable }
        idleMainUntil { playing() != null }
        assertEquals(750.0, playing()!!.videoItem.width, 0.0)
        assertEquals(10, playing()!!.videoItem.frames)
        assertTrue(car.isAdded)
        // 10 frames at 20 fps: the play ends after half a second and the preview closes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        idleMainUntil { !car.isAdded }
        assertFalse(car.isAdded)

        // a VAP file (an mp4 with its vapc box: 10 frames at 20 fps) plays on the VAP player to its end too
        fun box(type: String, body: ByteArray) = ByteBuffer.allocate(8 + body.size).putInt(8 + body.size).put(type.toByteArray()).put(body).array()
        val vapc = """{"info":{"v":2,"f":10,"w":750,"h":400,"fps":20,"videoW":1500,"videoH":400}}""".toByteArray()
        val vapCar = open("https://cars.example.invalid/car9.mp4", box("ftyp", "isom".toByteArray() + ByteArray(4)) + box("vapc", vapc))
        fun animIn(v: View?): AnimView? = v as? AnimView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { animIn(g.getChildAt(it)) } }
        idleMainUntil { animIn(vapCar.view)?.isRunning() == true }
        assertTrue(vapCar.isAdded)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        idleMainUntil { !vapCar.isAdded }
        assertFalse(vapCar.isAdded)
    }
}
