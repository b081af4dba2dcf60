package bean

import com.google.gson.annotations.SerializedName

/** The signed-in user's region: its code. */
data class CurrentRegion(@SerializedName("code") val code: String?)
