package com.lanlatix.weparty.store.id

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.commonui.widget.CommonDialog
import com.lanlatix.weparty.store.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StoreCalls
import stubs.server.WalletCalls
import testsupport.idleMainUntil

/**
 * The custom-ID store: a searched ID that is for sale shows its price; buying it (price sheet, confirm) takes the
 * coins, and the store then shows it as the user's own ID.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class IdStoreFragmentTest {

    @After
    fun tearDown() = StandInSignIn.stop()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aSearchedIdForSaleCanBeBought() {
        val account = StandInSignIn.start()
        // Thirty days in milliseconds: 30 × 86,400,000 = 2,592,000,000, passed as the third field
        // of the single price entry.
        val month = 30 * 86_400_000L
        // ID 2468 gets one price entry, whose 300 is what the price text must show after the
        // search.
        StoreCalls.idPrices[2468L] = listOf(StoreCalls.IdPrice(1, 300, month, 100))
        // Credits 1000 of currency 0, so after paying 300 the balance checked at the end is 1000 −
        // 300 = 700.
        WalletCalls.credit(account.uid, 0, 1000)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = IdStoreFragment()
        // commitNow attaches the fragment synchronously, so requireView below already has a view.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val view = fragment.requireView()

        view.findViewById<EditText>(R.id.id_edit).setText("2468")
        view.findViewById<View>(R.id.submit_button).performClick()
        // The search answer arrives asynchronously; the customize info panel turning visible marks
        // that it has been shown.
        idleMainUntil { view.findViewById<View>(R.id.customize_info).visibility == View.VISIBLE }
        assertEquals("2468", view.findViewById<TextView>(R.id.good_id_text).text.toString())
        assertEquals("300", view.findViewById<TextView>(R.id.price_text).text.toString())

        view.findViewById<View>(R.id.buy_button).performClick()
        idle()
        // single() fails the test if the buy button opened no sheet, or more than one.
        val sheet = fragment.childFragmentManager.fragments.filterIsInstance<IdBuyFragment>().single()
        sheet.requireView().findViewById<View>(R.id.buy_button).performClick()
        idle()
        // The sheet's buy asks for confirmation through a CommonDialog held in the sheet's own
        // child fragment manager.
        sheet.childFragmentManager.fragments.filterIsInstance<CommonDialog>().single().binding.tvConfirm.performClick()
        // The own-ID layout turning visible marks that the store has taken in the purchase.
        idleMainUntil { view.findViewById<View>(R.id.layout_my_good_id).visibility == View.VISIBLE }

        assertEquals("2468", view.findViewById<TextView>(R.id.tv_good_id).text.toString())
        assertEquals(2468L, StoreCalls.userGoodIds[account.uid]?.goodId)
        assertEquals(700, WalletCalls.balanceOf(account.uid, 0))
    }
}
