package com.lanlatix.weparty.room.roomlist.viewmodel

import androidx.lifecycle.LiveData
import resource.Resource

/**
 * The home's room lists as the room part hands them out: the first hot room, and a page of the list of a country.
 */
interface IRoomListViewModel {

    fun getTop1HotRoomId(): LiveData<Resource<Long>>

    fun loadRoomList(refresh: Boolean, countryCode: String)
}
