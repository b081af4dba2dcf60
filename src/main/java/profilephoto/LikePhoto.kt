package profilephoto

import com.google.gson.annotations.SerializedName

/** One like of a profile's photos: the user who liked them. */
data class LikePhoto(
    @SerializedName("uid") val uid: Long
)
