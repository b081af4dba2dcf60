package customer

import com.google.gson.annotations.SerializedName

/** The customer-service account the Me tab's row opens a chat with, and whether it is online now. */
data class CustomerServiceInfo(
    @SerializedName("uid")
    val uid: Long = 0L,
    @SerializedName("online")
    val online: Boolean = false
)
