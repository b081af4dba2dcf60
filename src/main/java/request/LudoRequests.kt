/*
 * Request bodies for the Ludo game calls. Gson writes each field under the name in its
 * SerializedName tag. Every body carries roomId, which selects the room whose game the call acts
 * on.
 */
package request

import com.google.gson.annotations.SerializedName

/** The Ludo game calls' bodies (LudoManager): the room's game status, create, invite, team, seat, move, exit. */
data class GetGameStatusRequest(@SerializedName("roomId") val roomId: Long)

/**
 * uid is sent as a string here, while the team and seat bodies send it as a number.
 */
data class CreateGameRequest(
    @SerializedName("roomId") val roomId: Long,
    @SerializedName("mode") val mode: Int,
    @SerializedName("gameId") val gameId: Int,
    @SerializedName("teamNum") val teamNum: Int,
    @SerializedName("uid") val uid: String
)

/**
 * The Kotlin name uidList differs from the JSON key uids, so renaming the property leaves the key
 * that is sent unchanged.
 */
data class InviteUsersRequest(
    @SerializedName("team") val team: Int,
    @SerializedName("uids") val uidList: List<Long>,
    @SerializedName("roomId") val roomId: Long
)

data class JoinTeamRequest(
    @SerializedName("team") val team: Int,
    @SerializedName("uid") val uid: Long,
    @SerializedName("roomId") val roomId: Long
)

data class UpdateSeatRequest(
    @SerializedName("team") val team: Int,
    @SerializedName("uid") val uid: Long,
    @SerializedName("roomId") val roomId: Long
)

/**
 * Only the step count and the room are sent; the body does not name the mover.
 */
data class MoveChessRequest(
    @SerializedName("steps") val steps: Int,
    @SerializedName("roomId") val roomId: Long
)

data class ExitGameRequest(@SerializedName("roomId") val roomId: Long)
