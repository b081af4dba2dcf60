// Family calls of the server stand-in (see LocalServer): each user's family contributions of the running season
// (http.FamilyHttpService's paths). A contribution is recorded with contribute(); the season's list answers the
// caller's own records, newest first. Applications to join a family are kept by the family owner's uid
// (applyToJoin records one): the owner lists them page by page and agrees or rejects each once.
// Families are kept with their members (addFamily / addMember); a contribution made while in a family counts for it:
// the daily rank sums a day's family scores, the season rank a season's (SEASON is the running one, ending with the month).
// A family's room on top is told to every user inside the global room broadcast (broadcastTopRoom, as no file says when
// the server finds it): the family, its cover, its owner, and the best gifter and receiver of the gifts in its rooms.
package stubs.server

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import stubs.server.LocalServer.handle
import stubs.server.LocalServer.fail
import stubs.server.LocalServer.ok

object FamilyCalls {

    /** uid -> the user's contributions of the running season (model.MemberActionListener's fields), oldest first. */
    private val contributions = ConcurrentHashMap<Long, CopyOnWriteArrayList<Map<String, Any?>>>()

    fun contribute(uid: Long, desc: String, score: Long) {
        val time = System.currentTimeMillis()
        contributions.getOrPut(uid) { CopyOnWriteArrayList() }
            .add(mapOf("desc" to desc, "score" to score, "time" to time))
        familyOfUser(uid)?.let { familyScores.add(FamilyScore(it.id, uid, score, time, SEASON)) }
    }

    /** A family and its members' uids (module.family.data.FamilyInfo / FamilyRankInfo's fields). */
    class Family(val id: Long, @Volatile var name: String, @Volatile var coverUrl: String, val ownerUid: Long) {
        val members = CopyOnWriteArrayList<Long>()
        @Volatile var tag: String = ""
        @Volatile var announcement: String = ""
        @Volatile var joinMode: Int = 0
        @Volatile var levelLimit: Int = 0
        /** Medals won in past seasons (module.family.data.FamilyMedal's fields: url, seasonId, ranking, dynamicUrl). */
        val medals = CopyOnWriteArrayList<Map<String, Any>>()
    }

    /** The family as module.family.data.FamilyInfo's fields, seen by viewer ("uid" is the owner's sid, as isOwner() reads it). */
    private fun familyInfo(f: Family, viewer: Long): Map<String, Any?> = mapOf(
        "id" to f.id, "uid" to (LocalServer.state.accounts[f.ownerUid]?.sid ?: f.ownerUid), "name" to f.name,
        "coverUrl" to f.coverUrl, "tag" to f.tag, "joinMode" to f.joinMode, "levelLimit" to f.levelLimit,
        "memberNum" to f.members.size, "joined" to if (viewer in f.members) 1 else 0,
        "announcement" to mapOf("text" to f.announcement, "uid" to f.ownerUid),
        "friends" to f.members.filter { it != viewer && isMutualFollow(viewer, it) }
            .map { mapOf("uid" to it, "url" to LocalServer.state.accounts[it]?.url.orEmpty()) },
        "medals" to f.medals,
    )

    private fun isMutualFollow(a: Long, b: Long) =
        LocalServer.state.follows[a].orEmpty().contains(b) && LocalServer.state.follows[b].orEmpty().contains(a)

    /** When the running season ends: the end of this month (familydata.RoomContext.endTime). */
    private fun seasonEnd(): Long = java.util.Calendar.getInstance().apply {
        set(java.util.Calendar.DAY_OF_MONTH, 1); set(java.util.Calendar.HOUR_OF_DAY, 0); set(java.util.Calendar.MINUTE, 0)
        set(java.util.Calendar.SECOND, 0); set(java.util.Calendar.MILLISECOND, 0); add(java.util.Calendar.MONTH, 1)
    }.timeInMillis

    /** One contribution counted for a family. */
    private class FamilyScore(val familyId: Long, val uid: Long, val score: Long, val time: Long, val season: Int)

    /** The running family season. */
    const val SEASON = 1
    private val familyIds = AtomicInteger(1)
    val families = ConcurrentHashMap<Long, Family>()
    private val familyScores = CopyOnWriteArrayList<FamilyScore>()

    /** Keeps a new family owned by ownerUid (its first member); answers it. */
    fun addFamily(name: String, coverUrl: String, ownerUid: Long): Family {
        val family = Family(familyIds.getAndIncrement().toLong(), name, coverUrl, ownerUid)
        family.members.add(ownerUid)
        families[family.id] = family
        return family
    }

    fun addMember(familyId: Long, uid: Long) {
        families[familyId]?.members?.addIfAbsent(uid)
    }

    fun familyOfUser(uid: Long): Family? = families.values.find { uid in it.members }

    /**
     * Pushes the family's top-room notice (app.room.model.TopFamilyRoomNotify's fields) to every user as
     * GLOBAL_ROOM_BROADCAST FAMILY_TOP_ROOM; the best gifter and receiver are by the coins of the gifts sent in the
     * family's rooms (GiftCalls' sends), 0 without any.
     */
    fun broadcastTopRoom(familyId: Long) {
        val family = families[familyId] ?: return
        val rooms = LocalServer.state.rooms.values.filter { it.familyId == familyId }.map { it.roomId }.toSet()
        val sends = GiftCalls.sends.filter { it.roomId in rooms }
        fun worth(send: GiftCalls.Send) = (GiftCalls.gifts.find { it.id == send.giftId }?.price ?: 0) * send.giftCount
        val bestGifter = sends.groupBy { it.sender }.maxByOrNull { e -> e.value.sumOf { worth(it) * it.receivers.size } }?.key ?: 0L
        val bestReceiver = sends.flatMap { s -> s.receivers.map { it to worth(s) } }.groupBy({ it.first }, { it.second })
            .maxByOrNull { it.value.sum() }?.key ?: 0L
        fun avatar(uid: Long) = LocalServer.state.accounts[uid]?.url.orEmpty()
        HeadlineCalls.broadcast("FAMILY_TOP_ROOM", "familyTopRoomNotify" to mapOf(
            "familyId" to family.id, "name" to family.name, "coverUrl" to family.coverUrl,
            "parentUid" to family.ownerUid, "parentAvatar" to avatar(family.ownerUid),
            "bestGifterUid" to bestGifter, "bestGifterAvatar" to avatar(bestGifter),
            "bestReceiverUid" to bestReceiver, "bestReceiverAvatar" to avatar(bestReceiver)))
    }

    /** The families ranked by the scores that pass, highest first (familymodel.FamilyRankPage), with the caller's family's place. */
    private fun rankPage(uid: Long, counts: (FamilyScore) -> Boolean): Map<String, Any?> {
        val scores = familyScores.filter(counts).groupBy { it.familyId }.mapValues { e -> e.value.sumOf { it.score } }
        val ranked = scores.entries.filter { families[it.key] != null }.sortedByDescending { it.value }
            .mapIndexed { i, e -> rankInfo(families[e.key]!!, i + 1, e.value) }
        val mine = familyOfUser(uid)?.let { f -> ranked.find { it["familyId"] == f.id } ?: rankInfo(f, 0, 0) }
        return mapOf("list" to ranked, "myRank" to mine)
    }

    private fun rankInfo(f: Family, ranking: Int, score: Long) = mapOf(
        "familyId" to f.id, "name" to f.name, "coverUrl" to f.coverUrl, "ranking" to ranking,
        "rankScore" to score, "memberNum" to f.members.size,
    )

    /** One application to join a family (familydata.FamilyJoinApply's fields); status as FamilyApplyStatus. */
    private class Application(val id: Int, val uid: Long, @Volatile var status: Int)

    private const val PAGE_SIZE = 20
    private val CODE_NO_FAMILY = com.lanlatix.weparty.module.network.data.ServerCode.FAMILY_NOT_EXIST.code
    // ServerCode of the program: CURRENCY_NOT_ENOUGH
    private const val CURRENCY_NOT_ENOUGH = 518
    private const val COIN: Byte = 0
    /** Coins a new family costs, and the VIP level (family/config's freeVipLevel) named on the create page. */
    const val CREATE_FAMILY_COINS = 1000
    const val FREE_VIP_LEVEL = 3
    private const val STATUS_TO_HANDLE = 0
    private val applicationIds = AtomicInteger(1)

    /** owner uid -> the applications to the owner's family, oldest first. */
    private val applications = ConcurrentHashMap<Long, CopyOnWriteArrayList<Application>>()

    /** Records uid's application to join the family owned by ownerUid; answers its id. */
    fun applyToJoin(ownerUid: Long, uid: Long): Int {
        val id = applicationIds.getAndIncrement()
        applications.getOrPut(ownerUid) { CopyOnWriteArrayList() }.add(Application(id, uid, STATUS_TO_HANDLE))
        return id
    }

    /** The status of application id (FamilyApplyStatus), or null when there is none. */
    fun applicationStatus(id: Int): Int? = applications.values.flatten().find { it.id == id }?.status

    fun register() {
        handle("family/user_family") { call ->
            val family = familyOfUser(call.long("userId") ?: call.session!!.uid)
            if (family == null) fail(CODE_NO_FAMILY, "not in a family") else ok(familyInfo(family, call.session!!.uid))
        }
        handle("family/config") {
            ok(mapOf("createFamilyCoins" to CREATE_FAMILY_COINS, "freeVipLevel" to FREE_VIP_LEVEL))
        }
        handle("family/create") { call ->
            val uid = call.session!!.uid
            val name = call.str("name").orEmpty()
            when {
                familyOfUser(uid) != null -> fail(LocalServer.CODE_INVALID_PARAM, "already in a family")
                name.isEmpty() || call.str("coverUrl").isNullOrEmpty() -> fail(LocalServer.CODE_INVALID_PARAM, "name and cover needed")
                !WalletCalls.debit(uid, COIN, CREATE_FAMILY_COINS, "family/create") -> fail(CURRENCY_NOT_ENOUGH, "coins not enough")
                else -> {
                    val family = addFamily(name, call.str("coverUrl")!!, uid)
                    family.tag = call.str("tag").orEmpty()
                    family.announcement = call.str("announcement").orEmpty()
                    family.joinMode = call.int("joinMode") ?: 0
                    family.levelLimit = call.int("requirementLevel") ?: 0
                    ok(familyInfo(family, uid))
                }
            }
        }
        handle("family/update") { call ->
            // Only the owner edits; a field left out (null) keeps its value; the tag cannot be changed.
            val uid = call.session!!.uid
            val family = familyOfUser(uid)?.takeIf { it.ownerUid == uid }
                ?: return@handle fail(LocalServer.CODE_INVALID_PARAM, "not a family owner")
            call.str("name")?.let { family.name = it }
            call.str("coverUrl")?.let { family.coverUrl = it }
            call.str("announcement")?.let { family.announcement = it }
            call.int("joinMode")?.let { family.joinMode = it }
            call.int("requirementLevel")?.let { family.levelLimit = it }
            ok(familyInfo(family, uid))
        }
        handle("family/join_or_leave") { call ->
            // type 1 joins (free-join families at once), 2 leaves; the owner cannot leave the family.
            val uid = call.session!!.uid
            val family = families[call.long("id")] ?: return@handle fail(LocalServer.CODE_INVALID_PARAM, "no such family")
            when (call.int("type")) {
                1 -> when {
                    familyOfUser(uid) != null -> fail(LocalServer.CODE_INVALID_PARAM, "already in a family")
                    family.joinMode == 1 -> { applyToJoin(family.ownerUid, uid); ok(familyInfo(family, uid)) }
                    else -> { addMember(family.id, uid); ok(familyInfo(family, uid)) }
                }
                2 -> when {
                    uid !in family.members -> fail(LocalServer.CODE_INVALID_PARAM, "not a member")
                    family.ownerUid == uid -> fail(LocalServer.CODE_INVALID_PARAM, "the owner cannot leave")
                    else -> { family.members.remove(uid); ok() }
                }
                else -> fail(LocalServer.CODE_INVALID_PARAM, "bad type")
            }
        }
        handle("family/apply_records") { call ->
            val page = (call.int("page") ?: 1).coerceAtLeast(1)
            val list = applications[call.session!!.uid].orEmpty().reversed()
                .drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE)
                .map { mapOf("id" to it.id, "uid" to it.uid, "status" to it.status) }
            ok(mapOf("list" to list))
        }
        handle("family/review") { call ->
            val application = applications[call.session!!.uid].orEmpty().find { it.id == call.int("id") }
            val op = call.int("op")
            when {
                application == null -> fail(LocalServer.CODE_INVALID_PARAM, "no such application")
                application.status != STATUS_TO_HANDLE -> fail(LocalServer.CODE_INVALID_PARAM, "already handled")
                op != 1 && op != 2 -> fail(LocalServer.CODE_INVALID_PARAM, "bad op")
                else -> {
                    // FamilyReviewOp AGREE(1) passes the application, REJECT(2) rejects it (FamilyApplyStatus 1 / 2).
                    application.status = op
                    if (op == 1) familyOfUser(call.session!!.uid)?.let { addMember(it.id, application.uid) }
                    ok()
                }
            }
        }
        handle("family/season_rank") { call ->
            val season = call.int("season") ?: SEASON
            ok(rankPage(call.session!!.uid) { it.season == season })
        }
        handle("family/daily_rank") { call ->
            // date is "yyyy-MM-dd" (the device's zone, as the rank page formats it)
            val day = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US)
            val date = call.str("date").orEmpty()
            val page = rankPage(call.session!!.uid) { day.format(java.util.Date(it.time)) == date }
            val topNum = call.int("topNum")
            val familyId = call.long("familyId")
            ok(page.mapValues { (k, v) ->
                if (k != "list") v else (v as List<Map<String, Any?>>)
                    .filter { familyId == null || it["familyId"] == familyId }
                    .let { if (topNum != null) it.take(topNum) else it }
            })
        }
        handle("family/friend_rank") { call ->
            // families with users the caller follows: friends (who follow back) first, then by followed members
            val uid = call.session!!.uid
            val follows = LocalServer.state.follows[uid].orEmpty()
            fun isFriend(other: Long) = LocalServer.state.follows[other].orEmpty().contains(uid)
            ok(families.values.mapNotNull { f ->
                val followed = f.members.filter { it != uid && it in follows }
                if (followed.isEmpty()) null else mapOf(
                    "familyId" to f.id, "name" to f.name, "coverUrl" to f.coverUrl,
                    "friendNum" to followed.count { isFriend(it) }, "followedNum" to followed.size,
                    "users" to followed.map { mapOf("uid" to it, "url" to LocalServer.state.accounts[it]?.url.orEmpty()) },
                )
            }.sortedWith(compareByDescending<Map<String, Any?>> { it["friendNum"] as Int }.thenByDescending { it["followedNum"] as Int }))
        }
        handle("family/info") { call ->
            val family = families[call.long("familyId")]
            if (family == null) fail(LocalServer.CODE_INVALID_PARAM, "no such family") else ok(familyInfo(family, call.session!!.uid))
        }
        handle("family/contribution_list") { call ->
            // the caller's family's members (familymodel.FamilyMember), by what each contributed this season
            val family = familyOfUser(call.session!!.uid) ?: return@handle ok(emptyList<Any>())
            ok(family.members.map { uid ->
                val account = LocalServer.state.accounts[uid]
                mapOf("userId" to uid, "name" to account?.name.orEmpty(), "avatar" to account?.url.orEmpty(),
                    "score" to familyScores.filter { it.familyId == family.id && it.uid == uid && it.season == SEASON }.sumOf { it.score })
            }.sortedByDescending { it["score"] as Long })
        }
        handle("family/remove_member") { call ->
            val family = families.values.find { it.ownerUid == call.session!!.uid }
            val uid = call.long("uid")
            when {
                family == null -> fail(LocalServer.CODE_INVALID_PARAM, "not a family owner")
                uid == null || uid == family.ownerUid || !family.members.remove(uid) -> fail(LocalServer.CODE_INVALID_PARAM, "not a member")
                else -> ok()
            }
        }
        handle("family/season_config") {
            ok(mapOf("season" to SEASON, "endTime" to seasonEnd()))
        }
        handle("family/season_contribute_score") { call ->
            ok(contributions[call.session!!.uid].orEmpty().reversed())
        }
    }
}
