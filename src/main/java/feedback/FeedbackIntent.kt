package feedback

import com.google.gson.annotations.SerializedName

/**
 * One feedback as it is sent: the contact, the problem, the uploaded images (a JSON list of their urls), the issue
 * type's server code, the app's channel and the device's id.
 */
data class FeedbackIntent(
    @SerializedName("contact") val contact: String?,
    @SerializedName("content") val content: String,
    @SerializedName("imageUrls") var imageUrls: String?,
    @SerializedName("type") val type: Int,
    @SerializedName("channel") val channel: String,
    @SerializedName("identifier") val identifier: String
)
