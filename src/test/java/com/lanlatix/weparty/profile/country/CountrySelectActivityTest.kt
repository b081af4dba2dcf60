/*
 * Checks the country picker end to end: two countries put into CountryCalls are listed by
 * CountrySelectActivity with the hot one under its own header, and tapping one reports its code to
 * a listener on the country manager and finishes the activity. The listener is added before the
 * activity opens so no selection is missed. tearDown empties CountryCalls.countries, a list held
 * by an object and so kept across tests, then stops the sign-in.
 */
package com.lanlatix.weparty.profile.country

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.profile.country.manager.getCountryManager
import listener.CountryListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.CountryCalls
import testsupport.idleMainUntil

/**
 * The profile's country picker: the server's countries are listed, hot ones first under their own header, and a tapped
 * country is told to the country manager's listeners and closes the picker.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class CountrySelectActivityTest {

    @After
    fun tearDown() {
        CountryCalls.countries.clear()
        StandInSignIn.stop()
    }

    /**
     * One country record as the server answers it; the code doubles as the name, and hot 1 marks
     * the country listed under the hot header.
     */
    private fun country(id: Long, code: String, hot: Int) =
        mapOf("id" to id, "code" to code, "name" to code, "version" to 1, "status" to 2, "hot" to hot)

    @Test
    fun listsCountriesAndTellsThePick() {
        StandInSignIn.start()
        // SA is hot and EG is not, so SA appears twice, under the hot header at position 1 and
        // again in the full list, giving five rows with the two headers.
        CountryCalls.countries.addAll(listOf(country(1, "EG", 0), country(2, "SA", 1)))
        val picked = mutableListOf<String>()
        getCountryManager().addListener(object : CountryListener {
            override fun onCountrySelect(countryCode: String) { picked.add(countryCode) }
        })

        val activity = Robolectric.buildActivity(CountrySelectActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // HOT header, SA, ALL header, EG, SA
        idleMainUntil { list.adapter?.itemCount == 5 }
        // Measured and laid out by hand so view holders exist for the row lookups; the 4000-pixel
        // height lets all five rows be bound.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        // Fails with a null pointer if the row at that position was not laid out.
        val row = { i: Int -> list.findViewHolderForAdapterPosition(i)!!.itemView }
        assertEquals("SA", row(1).findViewById<TextView>(R.id.tv_code).text.toString())
        assertEquals("EG", row(3).findViewById<TextView>(R.id.tv_code).text.toString())

        // EG is tapped rather than SA, so the reported code can only come from this row.
        row(3).performClick()
        idleMainUntil { picked.isNotEmpty() }
        // Exactly one code is expected, so a pick reported twice fails here.
        assertEquals(listOf("EG"), picked)
        assertTrue(activity.isFinishing)
    }
}
