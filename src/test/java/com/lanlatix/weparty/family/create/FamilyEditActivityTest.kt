/*
 * Creates a family owned by the signed-in user with an announcement, opens the edit page through
 * its route from a host activity, and builds the started intent into the real activity. After the
 * name field loads, the test types a new name, confirms, waits for the page to finish and reads
 * the family object from the stub. The announcement check shows a rename leaves the other fields
 * as they were.
 */
package com.lanlatix.weparty.family.create

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.FamilyCalls
import testsupport.idleMainUntil

/** The owner opens /family/edit: the page shows the family's name; a new name confirmed is saved on the server and the page closes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class FamilyEditActivityTest {

    /**
     * Kept so tearDown removes this family from the stub's map even when an assertion fails.
     */
    private var familyId = 0L

    @After
    fun tearDown() {
        FamilyCalls.families.remove(familyId)
        StandInSignIn.stop()
    }

    @Test
    fun renamesTheFamily() {
        val me = StandInSignIn.start()
        val family = FamilyCalls.addFamily("Lions", "https://cdn.example/lions.png", me.uid)
        familyId = family.id
        family.announcement = "Welcome"

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        Router.build(host, "/family/edit").navigate()
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(FamilyEditActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(FamilyEditActivity::class.java, intent).setup().get()

        val name = activity.findViewById<View>(R.id.family_name_edit).findViewById<EditText>(R.id.edit_text)
        // The field fills in after the page loads the family, so it is polled before being read
        // and changed.
        idleMainUntil { name.text.toString() == "Lions" }
        assertEquals("Lions", name.text.toString())
        name.setText("Tigers")
        activity.findViewById<TextView>(R.id.confirm_button).performClick()

        idleMainUntil { activity.isFinishing }
        // family is the object the stub holds, so the saved name shows on it without a reload.
        assertEquals("Tigers", family.name)
        assertEquals("Welcome", family.announcement)
        assertTrue(activity.isFinishing)
    }
}
