package com.lanlatix.weparty.ui.tab

/**
 * The home's tabs. index is the one the user's homeTab and the extra "extra_home_tab_index" name, and the position
 * of the tab in allTabs.
 */
enum class HomeTab(val index: Int) {
    ROOM_LIST(0),
    PARTY(1),
    MOMENT(2),
    MESSAGE(3),
    ME(4);

    companion object {
        /** The tab of the index; an unknown index gives the room list. */
        fun findByIndex(index: Int): HomeTab = values().firstOrNull { it.index == index } ?: ROOM_LIST
    }
}
