package chat

import user.label.UserLabel

/** The peer's profile row at the top of a session (messageId -1): their tags and the room they are in, if any. */
class ProfileMessage(uid: Long) : ChatMessage(-1, uid) {
    var userTags: List<UserLabel>? = null
    var userInRoom: Long? = null
}
