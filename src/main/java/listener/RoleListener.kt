package listener

/**
 * The room roles a seat view asks about a user.
 */
interface RoleListener {
    fun isRoomAdmin(uid: Long): Boolean

    fun isRoomOwner(uid: Long): Boolean
}
