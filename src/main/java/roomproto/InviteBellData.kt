package roomproto

import com.google.gson.annotations.SerializedName

/** The owner's invited bell: how many seconds are left until it can ring again (0: it can ring now). */
data class InviteBellData(
    @SerializedName("leftSeconds")
    val leftSeconds: Long = 0L
)
