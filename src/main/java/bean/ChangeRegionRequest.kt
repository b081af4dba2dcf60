package bean

import com.google.gson.annotations.SerializedName

/** The region the signed-in user moves to (its code). */
data class ChangeRegionRequest(@SerializedName("region") val region: String)
