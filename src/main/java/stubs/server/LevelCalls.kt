// User level calls of the server stand-in (see LocalServer): a user's level from the experience kept here
// (level L starts at 50*L*(L+1) exp), daily experience, the level configs by reward type (honor medals "20",
// level gift bags "21", upgrade privileges "24"), claiming a reached level's gift bag once, upgrading another user with a
// privilege of a level one has reached (one use each), and the upgrade records. The names are the paths of
// levelapi.LevelHttpService. The level looks (level/vip_configs: each level's name and icon) are the ones kept in looks;
// birthday bags are not kept: that list is empty.
package stubs.server

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import stubs.server.LocalServer.fail
import stubs.server.LocalServer.handle
import stubs.server.LocalServer.ok

object LevelCalls {

    /** A level gift bag: its level and the rewards it gives. */
    class GiftBag(val level: Int, val rewards: List<Map<String, Any?>>)

    /** An upgrade privilege: its config item id, the level that unlocks it and the level it lifts a user to. */
    class Privilege(val id: Long, val level: Int, val targetLevel: Int)

    class Record(val uid: Long, val otherUid: Long, val level: Int)

    /** A level's look: its name and icon. */
    class Look(val level: Int, val levelName: String, val labelUrl: String)

    private const val SOURCE_LEVEL_REWARD = 45
    private const val EXP_ENTER_ROOM = 10L
    private const val EXP_SHARE_ROOM = 20L

    val exp = ConcurrentHashMap<Long, Long>()
    val claimed = ConcurrentHashMap<Long, MutableSet<Int>>()
    val usedPrivileges = ConcurrentHashMap<Long, MutableSet<Long>>()
    val records = CopyOnWriteArrayList<Record>()
    val looks = CopyOnWriteArrayList<Look>()
    /** The birthday bag messages the user has answered (closed the dialog of). */
    val receivedBirthdayBags = CopyOnWriteArrayList<Long>()

    val giftBags = CopyOnWriteArrayList(
        listOf(
            GiftBag(5, listOf(reward(1001, "{\"en\":\"Rose\"}", rewardNum = 5))),
            GiftBag(10, listOf(reward(1002, "{\"en\":\"Crown\"}", rewardNum = 1, days = 7))),
        )
    )
    val privileges = CopyOnWriteArrayList(listOf(Privilege(1L, 10, 5), Privilege(2L, 20, 10)))
    /** The honor medals by level ("20"), kept in MedalCalls' catalog; a medal is received once its level is reached. */
    val medals = CopyOnWriteArrayList(listOf(MedalCalls.Medal(201L, "Silver Honor", level = 5), MedalCalls.Medal(202L, "Gold Honor", level = 10)))

    fun levelStart(level: Int): Long = 50L * level * (level + 1)

    fun levelOf(uid: Long): Int {
        val e = exp[uid] ?: 0L
        var level = 0
        while (e >= levelStart(level + 1)) level++
        return level
    }

    fun addExp(uid: Long, add: Long) {
        exp.merge(uid, add, Long::plus)
    }

    /** uid lifts otherUid to the privilege's level (never lowers it) and the use is recorded. */
    fun upgrade(uid: Long, otherUid: Long, privilege: Privilege) {
        if (levelOf(otherUid) < privilege.targetLevel) exp[otherUid] = levelStart(privilege.targetLevel)
        usedPrivileges.getOrPut(uid) { ConcurrentHashMap.newKeySet() }.add(privilege.id)
        records.add(Record(uid, otherUid, privilege.targetLevel))
        HeadlineCalls.broadcastLevelUp(uid, otherUid, levelOf(otherUid))
    }

    private fun reward(resourceId: Long, name: String, rewardNum: Int, days: Int = 0, id: Long = 0, source: Int = 0) = mapOf(
        "rewardResourceId" to resourceId, "rewardResourceName" to name, "rewardResourceUrl" to "",
        "rewardNum" to rewardNum, "num" to 1, "rewardDuration" to days * 86400L, "id" to id, "jumpId" to 0,
        "status" to 0, "source" to source,
    )

    private fun info(uid: Long): Map<String, Any?> {
        val level = levelOf(uid)
        return mapOf(
            "uid" to uid, "exp" to (exp[uid] ?: 0L), "level" to level, "nextLevel" to level + 1,
            "nextLevelExp" to levelStart(level + 1), "currLevelExp" to levelStart(level), "mapLevelPrivileges" to null,
        )
    }

    private fun config(type: Int, level: Int, status: Int, rewards: List<Map<String, Any?>>) = mapOf(
        "type" to type, "level" to level, "maxLevel" to level, "url" to "", "name" to "Lv.$level",
        "rewardPackageId" to 0, "rewards" to rewards, "status" to status,
    )

    fun register() {
        handle("level/info") { call ->
            ok(info(call.long("uid") ?: call.session!!.uid))
        }
        handle("level/add_exp") { call ->
            val uid = call.session!!.uid
            addExp(uid, if (call.int("type") == 2) EXP_SHARE_ROOM else EXP_ENTER_ROOM)
            ok(info(uid))
        }
        handle("level/configs") { call ->
            val uid = call.session!!.uid
            val level = levelOf(uid)
            val mine = claimed[uid].orEmpty()
            val used = usedPrivileges[uid].orEmpty()
            // status: 1 received/used, 0 reached and open, 2 not reached yet.
            fun status(reached: Boolean, done: Boolean) = if (done) 1 else if (reached) 0 else 2
            ok(
                mapOf(
                    "20" to medals.map {
                        MedalCalls.catalog.putIfAbsent(it.medalId, it)
                        config(20, it.level, status(level >= it.level, level >= it.level), listOf(reward(it.medalId, "{\"en\":\"${it.name}\"}", 1)))
                    },
                    "21" to giftBags.map { config(21, it.level, status(level >= it.level, it.level in mine), it.rewards) },
                    "24" to privileges.map {
                        val st = status(level >= it.level, it.id in used)
                        config(24, it.level, st, listOf(reward(it.targetLevel.toLong(), "{\"en\":\"Lv.${it.targetLevel}\"}", 1, id = it.id, source = SOURCE_LEVEL_REWARD) + ("status" to st)))
                    },
                )
            )
        }
        handle("level/claim_reward") { call ->
            val uid = call.session!!.uid
            val level = call.int("level") ?: 0
            when {
                giftBags.none { it.level == level } -> fail(400, "no such gift bag")
                levelOf(uid) < level -> fail(400, "level not reached")
                !claimed.getOrPut(uid) { ConcurrentHashMap.newKeySet() }.add(level) -> fail(400, "already received")
                else -> ok()
            }
        }
        handle("level/up_other") { call ->
            val uid = call.session!!.uid
            val other = call.long("uid") ?: 0L
            val privilege = privileges.firstOrNull { it.id == call.long("id") }
            when {
                privilege == null || LocalServer.state.accounts[other] == null -> fail(400, "bad request")
                levelOf(uid) < privilege.level -> fail(400, "level not reached")
                privilege.id in usedPrivileges[uid].orEmpty() -> fail(400, "privilege used")
                else -> ok().also { upgrade(uid, other, privilege) }
            }
        }
        handle("level/up_other_records") { call ->
            val uid = call.session!!.uid
            val page = (call.int("page") ?: 1).coerceAtLeast(1)
            val limit = (call.int("limit") ?: 20).coerceAtLeast(1)
            val mine = records.filter { it.uid == uid }.asReversed()
            val accounts = LocalServer.state.accounts
            ok(
                mapOf(
                    "records" to mine.drop((page - 1) * limit).take(limit).map {
                        mapOf(
                            "uid" to it.uid, "name" to accounts[it.uid]?.name.orEmpty(), "avatar" to accounts[it.uid]?.url.orEmpty(),
                            "otherUid" to it.otherUid, "otherName" to accounts[it.otherUid]?.name.orEmpty(),
                            "otherAvatar" to accounts[it.otherUid]?.url.orEmpty(), "level" to it.level,
                        )
                    },
                    "total" to mine.size, "size" to limit, "current" to page,
                )
            )
        }
        handle("level/birthday_bags") { ok(emptyList<Any>()) }
        handle("level/receive_birthday_bag") { call ->
            call.long("messageId")?.let { receivedBirthdayBags.add(it) }
            ok()
        }
        handle("level/vip_configs") { ok(mapOf("list" to looks.toList())) }
    }
}
