package com.lanlatix.weparty.profile.userprofile.profile

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.profile.userprofile.UserProfileActivity
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.LocalServer
import testsupport.idleMainUntil

/** A user's profile page (the profile tab of the user's profile screen) shows the user's intro from the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class ProfileFragmentTest {

    @After
    fun tearDown() = StandInSignIn.stop()

    private fun View.findText(text: String): TextView? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findText(text) }
        else -> null
    }

    @Test
    fun showsTheUsersIntro() {
        StandInSignIn.start()
        val other = LocalServer.state.newAccount().apply { name = "Lina"; profile = "Sings at night" }
        val intent = Intent(RuntimeEnvironment.getApplication(), UserProfileActivity::class.java).putExtra("extra_uid", other.uid)
        val root = Robolectric.buildActivity(UserProfileActivity::class.java, intent).setup().get().window.decorView

        idleMainUntil { root.findText("Sings at night") != null }
        assertNotNull(root.findText("Sings at night"))
    }
}
