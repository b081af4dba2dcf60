/*
 * Compares two speed-up records field by field: begin, end, room id and count.
 */
package app.decor

fun RoomGiftLevelUpSpeedUp.isSameSpeedup(other: RoomGiftLevelUpSpeedUp): Boolean {
    return speedupBegin == other.speedupBegin
            && speedupEnd == other.speedupEnd
            && roomId == other.roomId
            && speedupTimes == other.speedupTimes
}
