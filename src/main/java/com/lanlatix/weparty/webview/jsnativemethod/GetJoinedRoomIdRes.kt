/*
 * Response body for getJoinedRoomId, serialized by Gson under the key roomId.
 */
package com.lanlatix.weparty.webview.jsnativemethod

import com.google.gson.annotations.SerializedName

data class GetJoinedRoomIdRes (
    @SerializedName("roomId")
   val roomId: Long,
)
