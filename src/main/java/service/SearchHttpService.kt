package service

import api.Payload
import app.socket.ApiResponse
import com.lanlatix.frame.network.socket.annotation.Uri
import com.lanlatix.weparty.search.data.SearchResultItem
import request.ConsumeRecord
import app.common.Result2

/** The search calls of the server: users and rooms by id, and adding a user as a supporter of one's room. */
interface SearchHttpService {
    @Uri("SEARCH_USER_AND_ROOM")
    suspend fun searchUserAndRoom(@Payload("ids") ids: List<Long>): Result2<ApiResponse<List<SearchResultItem>?>>

    @Uri("ROOM_SUPPORT_ADD_PARTNER")
    suspend fun addRoomSupportPartner(@Payload request: ConsumeRecord): Result2<ApiResponse<Any>>
}
