package com.lanlatix.weparty.room.roomlist.country.selectcountry

/**
 * One country of the room-list country selector: its code and whether it is the chosen one.
 */
data class CountryItem(val name: String, var selected: Boolean)
