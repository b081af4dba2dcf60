/*
 * Fills two cache locations with files of known size: the app's cacheDir and FilePath.webPath. It
 * then opens SettingActivity and checks the "Clear cache" row before and after clearing. The row
 * is found by its text through rows(), which walks the view tree for QMUICommonListItemView
 * instances. Sizing and deleting both finish asynchronously, so each step waits with idleMainUntil
 * before asserting. The confirm dialog is found by its fragment tag, then its confirm view is
 * clicked.
 */
package com.lanlatix.weparty.setting

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.frame.storage.file.FilePath
import com.lanlatix.weparty.commonui.widget.CommonDialog
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.idleMainUntil

/**
 * The settings screen shows the size of the app's caches (the web pages' files among them, through the web module's
 * service); clearing them (confirmed) deletes the cached files.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class SettingActivityTest {

    /**
     * Depth-first walk that returns item views in layout order. An item view's own children are
     * not searched, and any other leaf view adds nothing.
     */
    private fun rows(view: View): List<QMUICommonListItemView> = when (view) {
        is QMUICommonListItemView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { rows(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun showsTheCacheSize_andClearingDeletesTheCache() {
        val cached = File(RuntimeEnvironment.getApplication().cacheDir, "cached.bin")
        // Together with the 1 MiB web file this totals 2,097,162 + 1,048,576 = 3,145,738 bytes,
        // which the row is expected to show as "3MB".
        cached.writeBytes(ByteArray(2 * 1024 * 1024 + 10))
        // webPath must be non-null here; its directory is created first so the write cannot fail
        // for a missing parent.
        val webFile = File(FilePath.webPath!!, "page.js").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(1024 * 1024)) }

        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val clearCache = rows(activity.findViewById(R.id.top_group_list_view)).first { it.text.toString() == "Clear cache" }
        // The size is computed asynchronously, so the row's detail text is polled until it
        // matches.
        idleMainUntil { clearCache.detailText.toString() == "3MB" }
        assertEquals("3MB", clearCache.detailText.toString())

        clearCache.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("clearCacheDialog") as CommonDialog
        dialog.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        // Deletion runs asynchronously; both the cacheDir file and the web file must be gone.
        idleMainUntil { !cached.exists() && !webFile.exists() }
        assertFalse(cached.exists())
        assertFalse(webFile.exists())
        // Once cleared, the same row is expected to read "0MB".
        assertEquals("0MB", clearCache.detailText.toString())
    }
}
