package com.lanlatix.weparty.message

import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.skin.data.SkinResourceType
import com.lanlatix.weparty.skin.manager.getSkinManager
import com.lanlatix.weparty.skin.view.SkinImageView
import com.lanlatix.frame.storage.file.FilePath
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import skindata.SkinInfo
import testsupport.forgetFileProviderRoots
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
        forgetFileProviderRoots()
        setUpContextAndImages()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        pointSkinFolderAtThisTest(host)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, MessageHomeFragment()).commitNow()
        val top = host.findViewById<SkinImageView>(R.id.iv_top_bg)

        val skin = SkinInfo(7L, "night", "", true)
        val png = File(getSkinManager().getSkinPathById(7L), SkinResourceType.AppOtherBg.type + ".png")
        png.parentFile!!.mkdirs()
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(1, 1, java.awt.image.BufferedImage.TYPE_INT_ARGB), "png", png)
        // Robolectric's image decoder reads no file descriptor on this SDK: the provider's uri is served as a stream
        val uri = com.lanlatix.frame.util.FileUriHelper.getFileUri(host, png)!!
        Robolectric.setupContentProvider(NoFileProvider::class.java, uri.authority)
        shadowOf(host.contentResolver).registerInputStreamSupplier(uri) { png.inputStream() }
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

/**
 * FilePath's skin folder is fixed once per JVM, by the first test that reads it, under that test's own files folder;
 * this test's file provider serves only its own folders, so the folder is pointed at the same place under them.
 */
private fun pointSkinFolderAtThisTest(context: android.content.Context) {
    val external = FilePath.publicFilesPath != FilePath.privateFilesPath
    val base = (if (external) context.getExternalFilesDir(null) else null) ?: context.filesDir
    val skin = File(base, "skin").apply { mkdirs() }.absolutePath + File.separator
    val lazy = FilePath::class.java.getDeclaredField("skinPath\$delegate").apply { isAccessible = true }.get(null)
    lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(lazy, skin)
}

/** Opens no file descriptor, so the image decoder falls back to the registered stream. */
private class NoFileProvider : android.content.ContentProvider() {
    override fun onCreate() = true
    override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}
