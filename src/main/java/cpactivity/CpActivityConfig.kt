package cpactivity

import com.google.gson.annotations.SerializedName

/** The room's CP activity config (the GLOBAL_ROOM_CP_ACTIVITY room config): whether it is open, how it starts, its entry. */
data class CpActivityConfig(
    @SerializedName("id") val id: Long,
    @SerializedName("open") val open: Boolean,
    @SerializedName("startRule") val startRule: Int,
    @SerializedName("name") val name: String,
    @SerializedName("icon") val icon: String,
    @SerializedName("url") val url: String
)
