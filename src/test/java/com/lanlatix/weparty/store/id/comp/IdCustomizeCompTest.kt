package com.lanlatix.weparty.store.id.comp

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.store.R
import com.lanlatix.weparty.store.id.IdStoreFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StoreCalls
import testsupport.idleMainUntil

/**
 * The custom-ID search says why an ID can't be bought: another user holds it (the server's GOOD_ALREADY_SOLD), or it
 * is not for sale (GOOD_INVALID); neither shows a price.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class IdCustomizeCompTest {

    @After
    fun tearDown() = StandInSignIn.stop()

    @Test
    fun aTakenIdAndAnIdNotForSaleSayWhy() {
        val account = StandInSignIn.start()
        // Any uid other than the signed-in one serves as another user.
        val other = account.uid + 1
        // ID 1357 is seeded as held by that other user, so searching it must report it as taken.
        StoreCalls.userGoodIds[other] = StoreCalls.UserGoodId(1357, other, Long.MAX_VALUE)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = IdStoreFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val view = fragment.requireView()
        val status = view.findViewById<TextView>(R.id.status_text)

        view.findViewById<EditText>(R.id.id_edit).setText("1357")
        view.findViewById<View>(R.id.submit_button).performClick()
        // The first search's answer has arrived once the status text is non-empty.
        idleMainUntil { status.text.isNotEmpty() }
        assertEquals(activity.getString(R.string.store_id_has_been_customize), status.text.toString())

        view.findViewById<EditText>(R.id.id_edit).setText("9753")
        view.findViewById<View>(R.id.submit_button).performClick()
        // Waiting for non-empty text here would pass at once on the first search's message.
        idleMainUntil { status.text.toString() == activity.getString(R.string.store_id_can_not_sell) }
        assertEquals(activity.getString(R.string.store_id_can_not_sell), status.text.toString())
        // No price panel is shown for an ID that is not for sale.
        assertEquals(View.GONE, view.findViewById<View>(R.id.customize_info).visibility)
    }
}
