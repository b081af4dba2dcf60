/*
 * Opens LiveOverActivity with an intent that carries the uid of a second account, named Lina,
 * under the extra_owner_uid key. It then waits until tv_service shows that name. Clicking
 * btn_follow must reach LocalServer's state: the follows entry for the signed-in user must come to
 * hold the owner's uid. Each wait is followed by an assertion on the same condition.
 */
package com.lanlatix.weparty.room.liveover

import android.content.Intent
import android.widget.TextView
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.LocalServer
import testsupport.idleMainUntil

/** The live-over screen shows the ended room's owner as the server has them, and its follow button follows them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class LiveOverActivityTest {

    @After
    fun tearDown() = StandInSignIn.stop()

    @Test
    fun showsTheOwnerAndFollowsThem() {
        val me = StandInSignIn.start()
        // The name is set only on the account in the server's state, and the intent carries just
        // the uid. The text can therefore come only from a load through the server.
        val owner = LocalServer.state.newAccount().apply { name = "Lina" }
        val intent = Intent(RuntimeEnvironment.getApplication(), LiveOverActivity::class.java)
            .putExtra("extra_owner_uid", owner.uid)
        val activity = Robolectric.buildActivity(LiveOverActivity::class.java, intent).setup().get()

        idleMainUntil { activity.findViewById<TextView>(R.id.tv_service).text.toString() == "Lina" }
        assertEquals("Lina", activity.findViewById<TextView>(R.id.tv_service).text.toString())
        activity.findViewById<android.view.View>(R.id.btn_follow).performClick()
        idleMainUntil { LocalServer.state.follows[me.uid]?.contains(owner.uid) == true }
        assertTrue(LocalServer.state.follows[me.uid]?.contains(owner.uid) == true)
    }
}
