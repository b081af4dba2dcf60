/*
 * Starts SearchActivity the way a caller would, with the intent that SearchUsersContract builds
 * from a SearchUsersRequest, and checks both ends of that contract. The request's tip shows in
 * tv_tip and its button label on each result row. Searching a new account's uid fills rv_results.
 * Pressing the row's button finishes the activity with RESULT_OK and a result intent. Because
 * createIntent and parseResult of the same contract are used on both sides, the test does not
 * depend on the intent's extra keys.
 */
package com.lanlatix.weparty.search

import android.app.Activity
import android.os.Looper
import testsupport.idleMainUntil
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.AppOnStandInServer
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.LocalServer

/**
 * The "/search" page that picks users (room admins, couples): the typed id finds the user on the server, and the row's
 * add button (with the caller's label) ends the page with that uid, as SearchUsersContract reads it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class SearchActivityTest {

    /**
     * Signs out after each test, even a failed one.
     */
    @After
    fun tearDown() {
        StandInSignIn.stop()
    }

    @Test
    fun pickedUserIsReturnedToTheCaller() {
        // The signed-in session must exist before the activity starts, since the user search below
        // goes to LocalServer.
        StandInSignIn.start()
        val user = LocalServer.state.newAccount()
        // The second and third request values are the ones checked below: the tip text and the
        // label of each row's add button.
        val intent = search.SearchUsersContract().createIntent(RuntimeEnvironment.getApplication(),
            search.SearchUsersRequest(1, "Pick an admin", "Make admin"))
        val activity = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        assertEquals("Pick an admin", activity.findViewById<TextView>(R.id.tv_tip).text.toString())

        activity.findViewById<EditText>(R.id.et_search).setText(user.uid.toString())
        activity.findViewById<View>(R.id.btn_search).performClick()
        val list = activity.findViewById<RecyclerView>(R.id.rv_results)
        // Waits for the asynchronous search reply before laying out the list; a layout pass is
        // needed before getChildAt returns a row.
        idleMainUntil { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(0, 0); list.layout(0, 0, 1080, 2000)
        val add = list.getChildAt(0).findViewById<TextView>(R.id.add_button)
        assertEquals("Make admin", add.text.toString())
        add.performClick()
        // Idling lets the click's result and finish be processed before they are read from the
        // shadow activity.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
        val result = shadowOf(activity).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // parseResult on the recorded code and intent must give a uid list holding only the picked
        // user.
        assertEquals(listOf(user.uid), search.SearchUsersContract().parseResult(Activity.RESULT_OK, result).uidList)
    }
}
