/*
 * Signs in a user, credits the create price, opens the create page and waits for the button to
 * enable and show that price. It answers the cover picker's start-for-result with an image file,
 * fills the name, tag and announcement, presses create, and after the activity finishes reads the
 * user's family from the stub. tearDown removes that family by the uid saved in the field.
 */
package com.lanlatix.weparty.family.create

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.lanlatix.frame.imageselect.model.MediaType
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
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
import stubs.server.FamilyCalls
import stubs.server.WalletCalls
import testsupport.idleMainUntil
import java.io.File

/** The create page shows the price from the server's config; a filled form with a picked cover creates the family for its coins. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class FamilyCreateActivityTest {

    /**
     * Saved by the test so tearDown can find and remove the family it created; it stays 0 if the
     * test stops before sign-in.
     */
    private var uid = 0L

    @After
    fun tearDown() {
        FamilyCalls.familyOfUser(uid)?.let { FamilyCalls.families.remove(it.id) }
        StandInSignIn.stop()
    }

    /**
     * Each form field is a compound view whose EditText has the id edit_text, so the lookup goes
     * through the field's own id first.
     */
    private fun Activity.field(id: Int) = findViewById<View>(id).findViewById<EditText>(R.id.edit_text)

    @Test
    fun createsTheFamily() {
        val me = StandInSignIn.start()
        uid = me.uid
        // The wallet gets exactly CREATE_FAMILY_COINS, so creation succeeds only if it costs no
        // more than that.
        WalletCalls.credit(me.uid, 0, FamilyCalls.CREATE_FAMILY_COINS)

        val activity = Robolectric.buildActivity(FamilyCreateActivity::class.java).setup().get()
        val create = activity.findViewById<TextView>(R.id.create_btn)
        idleMainUntil { create.isEnabled }
        assertEquals("Create (${FamilyCalls.CREATE_FAMILY_COINS} coins)", create.text.toString())

        activity.findViewById<View>(R.id.family_cover).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        val cover = File(RuntimeEnvironment.getApplication().cacheDir, "family_cover.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // The picker is not run; its result is fed back with extras for the picked image path, URI
        // and media type.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent()
            .putExtra("select_image_path", cover.path).putExtra("select_image_uri", cover.path).putExtra("key_media_type", MediaType.IMAGE))

        activity.field(R.id.family_name_edit).setText("Lions")
        activity.field(R.id.family_tag_edit).setText("LNS")
        activity.findViewById<View>(R.id.family_announcement_edit).findViewById<EditText>(R.id.edit_text).setText("Welcome")
        create.performClick()

        idleMainUntil { activity.isFinishing }
        assertEquals("Lions", FamilyCalls.familyOfUser(me.uid)?.name)
        assertEquals("LNS", FamilyCalls.familyOfUser(me.uid)?.tag)
    }
}
