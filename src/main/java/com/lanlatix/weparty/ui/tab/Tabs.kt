package com.lanlatix.weparty.ui.tab

import androidx.fragment.app.Fragment
import com.lanlatix.weparty.R

/**
 * A page made from its class name: the pages belong to other parts of the app and are loaded when the tab is shown.
 * A page that is not in the build yet has no builder, so its tab shows an EmptyFragment.
 */
private fun page(className: String): (() -> Fragment)? {
    val clazz = try {
        Class.forName(className)
    } catch (e: ClassNotFoundException) {
        return null
    }
    return { clazz.getConstructor().newInstance() as Fragment }
}

val roomListTab = TabItem(HomeTab.ROOM_LIST, R.drawable.home_tab_room_ic, page("com.lanlatix.weparty.room.roomlist.RoomListFragment"))

val partyTab = TabItem(HomeTab.PARTY, R.drawable.home_tab_party_ic, page("com.lanlatix.weparty.party.square.PartySquareFragment"))

val momentTab = TabItem(HomeTab.MOMENT, R.drawable.home_tab_moment_ic, null)

val messageTab = TabItem(HomeTab.MESSAGE, R.drawable.home_tab_message_ic, page("com.lanlatix.weparty.message.MessageHomeFragment"))

val meTab = TabItem(HomeTab.ME, R.drawable.home_tab_me_ic, page("com.lanlatix.weparty.profile.me.MeFragment"))

/** Every tab, in HomeTab index order. */
val allTabs = listOf(roomListTab, partyTab, momentTab, messageTab, meTab)

/** The international flavor's tabs: no party square and no moments. */
val compactTabs = listOf(roomListTab, messageTab, meTab)
