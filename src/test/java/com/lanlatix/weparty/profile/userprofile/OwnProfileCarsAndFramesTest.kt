/*
 * Checks the own profile's car and frame sections against the store kept by StoreCalls. With
 * nothing owned, four "Nothing here yet" views show. The test then credits the wallet, adds goods
 * 81 to 84 (two cars, two frames), buys each through store/purchase, puts 81 and 83 in use through
 * store/use and opens the profile again. A good in use is labelled "#id ✓", one not in use "#id".
 * In each section the test taps the one in use, then the other, checking both the label and the
 * status StoreCalls holds.
 */
package com.lanlatix.weparty.profile.userprofile

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.module.store.data.StoreGoodType
import com.lanlatix.weparty.room.OtherUser
import com.lanlatix.weparty.room.viewWithText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StoreCalls
import stubs.server.WalletCalls
import testsupport.idleMainUntil

/**
 * The own profile lists the user's cars and avatar frames (each section's empty view while he has none), the one in
 * use marked; a tap on the one in use takes it off, a tap on another puts that one in use.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class OwnProfileCarsAndFramesTest {

    @After
    fun tearDown() {
        // Goods 81 to 84 are added to the shared StoreCalls.goods list by the test, so they are
        // removed here.
        StoreCalls.goods.removeIf { it.id in 81L..84L }
        StandInSignIn.stop()
    }

    /**
     * Counts TextViews whose text equals text exactly, walking every ViewGroup's children; any
     * other view counts zero.
     */
    private fun View.countText(text: String): Int = when (this) {
        is TextView -> if (this.text?.toString() == text) 1 else 0
        is ViewGroup -> (0 until childCount).sumOf { getChildAt(it).countText(text) }
        else -> 0
    }

    /**
     * single throws unless the user holds exactly one entry for goodsId; status 1 is taken as in
     * use.
     */
    private fun inUse(uid: Long, goodsId: Long) = StoreCalls.heldBy(uid).single { it.goodsId == goodsId }.status == 1

    @Test
    fun carsAndFramesShow_andATapPutsOneInOrOutOfUse() {
        val me = OtherUser(StandInSignIn.start())
        val empty = openProfile(me.uid).window.decorView
        // the empty views of the photo wall, the cars, the frames and the medals
        assertTrue(idleMainUntil { empty.countText("Nothing here yet") == 4 })

        // The wallet is credited before the four purchases, each of which must answer 200.
        WalletCalls.credit(me.uid, 0, 400)
        for ((id, type) in listOf(81L to StoreGoodType.CAR, 82L to StoreGoodType.CAR, 83L to StoreGoodType.FRAME, 84L to StoreGoodType.FRAME)) {
            // Each good carries its own resource url; good 82's url is the one checked at the end.
            StoreCalls.goods.add(StoreCalls.Good(id, type.type, "good$id", 100, 86_400, dynamicResourceUrl = "https://resource.domain-six.example/store/$id.mp4"))
            assertEquals(200, me.call("store/purchase", "goodsId" to id))
        }
        // opType 1 is the store/use call that puts good 81, then 83, in use.
        assertEquals(200, me.call("store/use", "goodsId" to 81L, "opType" to 1))
        assertEquals(200, me.call("store/use", "goodsId" to 83L, "opType" to 1))
        // The profile is opened again so it loads the goods bought after the first one was opened.
        val profile = openProfile(me.uid).window.decorView
        assertTrue(idleMainUntil { profile.viewWithText("#81 ✓") != null && profile.viewWithText("#83 ✓") != null })

        for ((used, other) in listOf(81L to 82L, 83L to 84L)) {
            // A tap on the good in use must drop its check mark and its status 1 on the server.
            profile.viewWithText("#$used ✓")!!.performClick()
            assertTrue(idleMainUntil { profile.viewWithText("#$used") != null })
            assertTrue(!inUse(me.uid, used))
            // A tap on the other good of the same section must mark it and put it in use.
            profile.viewWithText("#$other")!!.performClick()
            assertTrue(idleMainUntil { profile.viewWithText("#$other ✓") != null })
            assertTrue(inUse(me.uid, other))
        }
        // After the loop car 82 is in use, so carInUse returns 82's resource url.
        assertEquals("https://resource.domain-six.example/store/82.mp4", StoreCalls.carInUse(me.uid))
    }
}
