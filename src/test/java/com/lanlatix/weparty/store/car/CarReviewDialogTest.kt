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
import java.io.File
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
import org.robolectric.annotation.Config
import testsupport.idleMainUntil
import testsupport.runMainTasksUntil

/**
 * The store's car preview, opened as the store opens it: it plays the car's SVGA on the dialog, and when the file
 * can't be played (no SVGA decoder here) the error comes back on the main thread and closes the dialog.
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
    fun playsTheCarAndClosesWhenItCannotPlay() {
        val me = StandInSignIn.start()
        runBlocking { ProfileManager.fetchUserInfo(me.uid, true) }
        val url = "https://cars.example.invalid/car7.svga"
        File((enterEffectManager as EnterEffectManager).getEffectFilePath(url)).writeText("not an svga file")

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val info = StoreGoodsInfo(goodsType = StoreGoodType.CAR.type, dynamicResourceUrl = url)
        val dialog = StorePreviewHelper.instance.createPreviewer(info) as CarReviewDialog
        dialog.startPreview(activity.supportFragmentManager)
        // One main task at a time: a whole idle could also run the play's error, which closes the dialog.
        assertTrue(runMainTasksUntil { dialog.isAdded })
        val effectView = dialog.requireView().findViewById<ViewGroup>(R.id.effect_view)

        idleMainUntil { !dialog.isAdded }
        assertFalse(dialog.isAdded)
        val car = (0 until effectView.childCount).map { effectView.getChildAt(it) }.filterIsInstance<AvatarEffectView>().single()
        val svga = (0 until car.childCount).map { car.getChildAt(it) }.single { it is SVGAEffectView }
        assertEquals(View.VISIBLE, svga.visibility)
    }
}
