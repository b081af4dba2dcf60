package rocketdata

import com.google.gson.annotations.SerializedName
import model.RocketRecordItem

/** One page of the user's rocket reward records: the page the server answered and its records. */
data class RocketRewardRecord(
    @SerializedName("page")
    val page: Int = 0,
    @SerializedName("list")
    val list: List<RocketRecordItem> = emptyList()
)
