package listitem

import com.lanlatix.weparty.profile.data.UserProfile

/** A row of the photo-likes list: one user who liked the user's photo. */
data class PhotoItem(val profile: UserProfile) : ListItem
