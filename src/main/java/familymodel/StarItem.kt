package familymodel

import com.google.gson.annotations.SerializedName

/** One star member of a family's season. */
data class StarItem(@SerializedName("uid") val uid: Long = 0L)
