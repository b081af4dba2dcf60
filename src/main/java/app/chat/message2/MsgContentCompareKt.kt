/*
 * Tells whether two messages match by type, room, sender and timestamp, then by content.
 */
package app.chat.message2

fun Message2.isSameMsg(other: Message2): Boolean {
    if (type == other.type && roomId == other.roomId && sendUid == other.sendUid && timestamp == other.timestamp) {
        // A null content on the receiver skips the content check.
        if (this.content == null) return true
        return this.content?.isSameAs(other.content) == true
    }
    return false
}
