/*
 * Checks that the edit-profile screen, opened for a user whose photoWall already holds eight urls,
 * puts a ninth picked image at the front of its photo rows. The test stores the user with the
 * eight urls as a JSON array and opens EditProfileActivity. It clicks the cell at adapter position
 * 0 to start the picker, then answers that picker request with a result carrying the path of a
 * freshly written PNG. Last, it reads the PhotoItem rows and expects the new file's path followed
 * by the eight urls in stored order.
 */
package com.lanlatix.weparty.profile.userprofile

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.MultiTypeAdapter
import com.lanlatix.frame.imageselect.model.MediaType
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.profile.manager.profileManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import photo.PhotoItem
import testsupport.idleMainUntil
import java.io.File

/**
 * The edit-profile photo wall holding eight photos and the add cell: a ninth photo picked fills the wall, so it takes
 * the add cell's place and the eight photos stay.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class EditProfileNinthPhotoTest {

    @After
    fun tearDown() = StandInSignIn.stop()

    @Test
    fun aNinthPhotoTakesTheAddCellsPlace() {
        val me = StandInSignIn.start()
        val wall = (1..8).map { "https://img.example.com/photo$it.png" }
        // photoWall is a JSON array string; Gson turns the list of eight urls into the form the
        // screen reads when it opens.
        profileManager.updateUserInfo(UserInfo(me.uid, 1L, "Mira", "", 0L).apply { photoWall = Gson().toJson(wall) })

        val edit = Robolectric.buildActivity(EditProfileActivity::class.java).setup().get()
        val cells = edit.findViewById<RecyclerView>(R.id.rv_photos)
        // Rows are bound on a later main-looper pass, so position 0 can have no holder right after
        // setup; idleMainUntil runs the looper until it has one.
        idleMainUntil { cells.findViewHolderForAdapterPosition(0) != null }
        cells.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val pick = shadowOf(edit).nextStartedActivityForResult
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "ninth.png")
        // A real 8x8 PNG is written so the path handed back points at an image file that can be
        // decoded.
        photo.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The source extra is copied from the picker request so the result answers that request;
        // path, uri and media type are the extras that describe the picked image.
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra("source", pick.intent.getStringExtra("source"))
            .putExtra("select_image_path", photo.path)
            .putExtra("select_image_uri", "file://${photo.path}").putExtra("key_media_type", MediaType.IMAGE))

        val items = (cells.adapter as MultiTypeAdapter).items.filterIsInstance<PhotoItem>()
        // Each row gives its local path if set, else its photo url, so the new file and the stored
        // urls compare in one list; nine expected entries mean exactly nine PhotoItem rows must
        // remain.
        assertEquals(listOf(photo.path) + wall, items.map { it.path ?: it.photo })
    }
}
