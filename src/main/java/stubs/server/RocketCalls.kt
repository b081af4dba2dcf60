// Rocket launches of the server stand-in (see LocalServer): the coins of gifts sent in a room fill the room's rocket
// (GamesCalls.rockets); when its score reaches the level's threshold the rocket launches, the level's senders are
// ranked by what they gave, each is rewarded (the rewards the rocket keeps for the rank, else those for the room's
// online users) and gets a record of the launch, the launch is pushed to the room's members
// (URI_ROOM_ROCKET_REWARD_NOTIFY) and the rocket climbs a level (pushed to them as URI_ROOM_ROCKET_UPGRADE_NOTIFY).
// The records are the answer of rocket/reward_record (rockethttp.RocketHttpService).
package stubs.server

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import stubs.server.LocalServer.handle
import stubs.server.LocalServer.ok

object RocketCalls {

    /** TopRewardTabIndex of the program: the reward entry of the room's online users. */
    private const val ONLINE_USERS = 999

    /** One launch a user was rewarded in (model.RocketRecordItem's shape). */
    class Record(val time: Long, val rank: Int, val coins: Long, val rewards: List<Map<String, Any>>)

    /** uid -> the user's launch records, newest first. */
    val records = ConcurrentHashMap<Long, CopyOnWriteArrayList<Record>>()

    /** A gift worth coins sent by uid in the room: fills the room's rocket (rooms without one have no rocket open). */
    fun addGift(roomId: Long, uid: Long, coins: Long) {
        val rocket = GamesCalls.rockets[roomId] ?: return
        synchronized(rocket) {
            rocket.score += coins
            val senders = rocket.senders.getOrPut(rocket.level) { HashMap() }
            senders[uid] = (senders[uid] ?: 0L) + coins
            val threshold = rocket.thresholds.getOrNull(rocket.level - 1) ?: return
            if (rocket.score >= threshold) launch(roomId, rocket)
        }
    }

    private fun launch(roomId: Long, rocket: GamesCalls.Rocket) {
        val level = rocket.level
        val now = System.currentTimeMillis()
        rocket.senders[level].orEmpty().entries.sortedByDescending { it.value }.forEachIndexed { i, (uid, coins) ->
            val rank = i + 1
            val rewards = rocket.rewards[level]?.let { it[rank] ?: it[ONLINE_USERS] }.orEmpty()
            records.getOrPut(uid) { CopyOnWriteArrayList() }.add(0, Record(now, rank, coins, rewards))
        }
        // the room's members see the launch (rocketdata.RocketNotification)
        for (member in RoomCalls.membersOf(roomId)) {
            LocalServer.push(member, "URI_ROOM_ROCKET_REWARD_NOTIFY", mapOf("roomId" to roomId, "level" to level))
        }
        if (level < rocket.thresholds.size) {
            rocket.level = level + 1
            // the room's members see the upgrade (rocketdata.RocketProgressNotify)
            for (member in RoomCalls.membersOf(roomId)) {
                LocalServer.push(member, "URI_ROOM_ROCKET_UPGRADE_NOTIFY", mapOf("roomId" to roomId, "level" to rocket.level))
            }
        }
    }

    fun register() {
        // rocket/reward_record: { page (from 1), pageSize } -> the page served and the caller's records on it
        handle("rocket/reward_record") { call ->
            val page = (call.int("page") ?: 1).coerceAtLeast(1)
            val size = (call.int("pageSize") ?: 20).coerceAtLeast(1)
            val mine = records[call.session!!.uid].orEmpty()
            val list = mine.drop((page - 1) * size).take(size).map {
                mapOf("time" to it.time, "rank" to it.rank, "coins" to it.coins, "rewards" to it.rewards)
            }
            ok(mapOf("page" to page, "list" to list))
        }
    }
}
