package profilestate

/** The profile's like state: whether the viewer likes the photos, their like count and the likes of the viewer. */
data class ProfileState(
    var liked: Boolean,
    var likeCount: Long,
    var likeYouCount: Long
)
