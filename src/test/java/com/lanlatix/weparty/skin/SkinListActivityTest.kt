package com.lanlatix.weparty.skin

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
import org.robolectric.annotation.Config
import stubs.server.SkinCalls
import testsupport.idleMainUntil

/**
 * The skin list shows the default entry and the skins the server says the user holds; choosing a held skin puts it in
 * use on the server and the reloaded list shows it in use.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class SkinListActivityTest {

    @After
    fun tearDown() {
        SkinCalls.skins.clear()
        StandInSignIn.stop()
    }

    private fun cells(list: RecyclerView): List<String> {
        // Measuring and laying out into a 1080 by 4000 box makes the RecyclerView place its
        // current rows, so childCount and getChildAt see them; the tall box leaves room for both
        // rows.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map {
            val cell = list.getChildAt(it)
            "${cell.findViewById<TextView>(R.id.tv_name).text}:${cell.findViewById<TextView>(R.id.tv_status).text}"
        }
    }

    @Test
    fun listsTheHeldSkins_andChoosingOnePutsItInUse() {
        val me = StandInSignIn.start()
        // Skin id 5 is what shows as the cell name "5" in the expected lists below.
        SkinCalls.skinsOf(me.uid).add(SkinCalls.Skin(5, ""))

        val activity = Robolectric.buildActivity(SkinListActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        idleMainUntil { cells(list) == listOf("Default:In use", "5:Use") }
        assertEquals(listOf("Default:In use", "5:Use"), cells(list))

        // Child 1 is skin 5's cell, since the default entry is listed first.
        list.getChildAt(1).performClick()
        idleMainUntil { cells(list) == listOf("Default:Use", "5:In use") }
        assertEquals(1, SkinCalls.skinsOf(me.uid).single().status)
        assertEquals(listOf("Default:Use", "5:In use"), cells(list))
    }
}
