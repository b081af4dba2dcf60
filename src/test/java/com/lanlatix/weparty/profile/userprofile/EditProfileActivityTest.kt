/*
 * Opens EditProfileActivity for a signed-in user whose info was put into profileManager first,
 * checks the name field is prefilled, types a bio, saves, and waits until the account holds that
 * bio and the screen is finishing.
 */
package com.lanlatix.weparty.profile.userprofile

import com.lanlatix.weparty.profile.manager.profileManager
import android.view.View
import android.widget.EditText
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.profile.ProfileManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.idleMainUntil

/**
 * The edit-profile screen: it shows the user's name, and saving sends the edited bio to the server and closes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class EditProfileActivityTest {

    @After
    fun tearDown() = StandInSignIn.stop()

    @Test
    fun savingSendsTheEditedBio() {
        val me = StandInSignIn.start()
        // Seeding the profile manager before the activity is built is what gives the name field
        // "Mira" at the first read; the other constructor arguments are not checked.
        profileManager.updateUserInfo(UserInfo(me.uid, 1L, "Mira", "", 0L))

        val activity = Robolectric.buildActivity(EditProfileActivity::class.java).setup().get()
        // Read right after setup, with no wait, so the name must be filled while the activity is
        // created.
        assertEquals("Mira", activity.findViewById<EditText>(R.id.et_name).text.toString())
        activity.findViewById<EditText>(R.id.et_add_bio).setText("Likes long walks")
        activity.findViewById<View>(R.id.btn_save).performClick()

        // Waiting on me.profile checks that the bio reached the account, not just the field.
        idleMainUntil { me.profile == "Likes long walks" }
        // The close is awaited on its own because it may follow the save's reply.
        idleMainUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }
}
