package com.lanlatix.weparty.message

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.skin.data.SkinResourceType
import com.lanlatix.weparty.skin.manager.getSkinManager
import com.lanlatix.weparty.skin.view.SkinImageView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import skindata.SkinInfo
import testsupport.idleMainUntil
import testsupport.setUpContextAndImages

/**
 * The message home's top background follows the app skin: the skin's "other page" image once the skin's files are
 * there, nothing once the default skin is put in use.
 */
@RunWith(RobolectricTestRunner::class)
class MessageHomeFragmentTest {

    @Test
    fun topBackgroundFollowsTheSkin() {
        setUpContextAndImages()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, MessageHomeFragment()).commitNow()
        val top = host.findViewById<SkinImageView>(R.id.iv_top_bg)

        val skin = SkinInfo(7L, "night", "", true)
        val png = File(getSkinManager().getSkinPathById(7L), SkinResourceType.AppOtherBg.type + ".png")
        png.parentFile!!.mkdirs()
        png.writeBytes(byteArrayOf(1))
        getSkinManager().notifySkinResource(skin)
        idleMainUntil { top.binding.netImageView.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, top.binding.netImageView.visibility)

        // the default skin (no name): the top shows no skin image
        getSkinManager().useCurrentSkin(SkinInfo(-1L, "", "", true))
        idleMainUntil { top.binding.netImageView.visibility == View.GONE }
        assertEquals(View.GONE, top.binding.netImageView.visibility)
        assertEquals(View.GONE, top.binding.svgaImageView.visibility)
    }
}
