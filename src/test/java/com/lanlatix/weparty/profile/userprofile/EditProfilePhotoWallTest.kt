/*
 * Drives the edit-profile photo wall through add, save, reopen, delete and save, checking the
 * server's account after each save. Two images are picked through the cell at position 0 and the
 * save button is clicked. Once the activity finishes, the account's photoWall urls must number two
 * and match the keys recorded in OssCalls.objects. reopen opens the own profile page and waits
 * until the cached current user carries the server's photoWall before it builds a new edit screen,
 * so that screen starts from the saved wall. Deleting the photo at position 1 and saving leaves
 * one url and two rows.
 */
package com.lanlatix.weparty.profile.userprofile

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.lanlatix.frame.imageselect.model.MediaType
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.profile.ProfileManager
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
import stubs.server.OssCalls
import stubs.server.ServerState
import testsupport.idleMainUntil
import java.io.File

/**
 * The edit-profile screen's photo wall: two photos added and saved are stored and kept in the user's photoWall, the
 * reopened screen shows them (after the own profile page has fetched the user again), and one removed leaves one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class EditProfilePhotoWallTest {

    @After
    fun tearDown() {
        // OssCalls.objects keeps stored uploads until cleared, and the key-set assertion below
        // compares against all of its keys.
        OssCalls.objects.clear()
        StandInSignIn.stop()
    }

    /**
     * Counts every adapter row, the add cell included, not only the photos.
     */
    private fun photoCells(edit: Activity) = edit.findViewById<RecyclerView>(R.id.rv_photos).adapter!!.itemCount

    /**
     * When photoWall is null, Gson's fromJson yields null and orEmpty turns that into an empty
     * list.
     */
    private fun urls(account: ServerState.Account): List<String> = Gson().fromJson(account.photoWall, Array<String>::class.java)?.toList().orEmpty()

    /** Opens the own profile page (it fetches the user again, as on return from the edit screen), then the edit screen. */
    private fun reopen(me: ServerState.Account): Activity {
        openProfile(me.uid)
        // Building the edit screen before the cached user carries the saved photoWall would show
        // the wall from before the save.
        idleMainUntil { ProfileManager.Defaults.currentUserInfo()?.photoWall == me.photoWall }
        return Robolectric.buildActivity(EditProfileActivity::class.java).setup().get()
    }

    @Test
    fun savedPhotosStayAndARemovedOneGoes() {
        val me = StandInSignIn.start().apply { name = "Mira" }
        // The user starts with no photoWall, so the first edit screen has only the add cell.
        profileManager.updateUserInfo(UserInfo(me.uid, 1L, "Mira", "", 0L))

        val edit = Robolectric.buildActivity(EditProfileActivity::class.java).setup().get()
        val cells = edit.findViewById<RecyclerView>(R.id.rv_photos)
        repeat(2) { i ->
            idleMainUntil { cells.findViewHolderForAdapterPosition(0) != null }
            cells.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            val pick = shadowOf(edit).nextStartedActivityForResult
            val photo = File(RuntimeEnvironment.getApplication().cacheDir, "wall$i.png")
            photo.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra("source", pick.intent.getStringExtra("source"))
                .putExtra("select_image_path", photo.path)
                .putExtra("select_image_uri", "file://${photo.path}").putExtra("key_media_type", MediaType.IMAGE))
        }
        // Two picked photos plus the add cell make 3 rows.
        assertEquals(3, photoCells(edit))
        edit.findViewById<View>(R.id.btn_save).performClick()
        // The server account is read only once the activity is finishing, which here marks the end
        // of the save.
        idleMainUntil { edit.isFinishing }
        // the photo wall holds the urls of the two stored uploads
        assertEquals(OssCalls.objects.keys.map { it.substringAfter('/') }.toSet(), urls(me).map { it.substringAfter(".com/") }.toSet())
        // The sets above drop duplicates, so the count is checked on the full list.
        assertEquals(2, urls(me).size)

        val again = reopen(me)
        assertEquals(3, photoCells(again)) // the add cell and the two photos
        val wall = again.findViewById<RecyclerView>(R.id.rv_photos)
        idleMainUntil { wall.findViewHolderForAdapterPosition(1) != null }
        // Position 0 is the add cell, so position 1 is the first photo; its delete view removes it
        // from the screen's list before the save.
        wall.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.delete).performClick()
        again.findViewById<View>(R.id.btn_save).performClick()
        idleMainUntil { again.isFinishing }
        // Only one url is left on the server after the second save.
        assertEquals(1, urls(me).size)
        // One photo plus the add cell makes 2 rows on a freshly reopened screen.
        assertEquals(2, photoCells(reopen(me)))
    }
}
