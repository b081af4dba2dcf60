// Party calls of the server stand-in (see LocalServer): the party activity running in each owner's room
// (partyactivity.PartyRoomActivityHttpService's path). An activity runs in a room from start() until end().
// The official config (covers, activity types). Published activities (publish()) by id: their detail with the users who subscribed, subscribing, creating (Auditing, status 0), editing
// and closing (the creator only; closed: Canceled, status 4), the square's overview — partyservice.PartyActivityHttpService's paths; a family's activities (family/activity,
// http.FamilyHttpService's path).
package stubs.server

import java.util.concurrent.ConcurrentHashMap
import stubs.server.LocalServer.handle
import stubs.server.LocalServer.ok

object PartyCalls {

    /** room owner uid -> the activity running in the owner's room (PartyActivityStatusInfo's fields). */
    private val running = ConcurrentHashMap<Long, Map<String, Any?>>()

    fun start(ownerUid: Long, activity: Map<String, Any?>) {
        running[ownerUid] = activity
    }

    fun end(ownerUid: Long) {
        running.remove(ownerUid)
    }

    /** activity id -> the activity (PartyActivityStatusInfo's fields, without subscribed/numSubscribed). */
    private val activities = ConcurrentHashMap<Long, MutableMap<String, Any?>>()

    /** activity id -> the uids who subscribed to it. */
    private val subscribers = ConcurrentHashMap<Long, MutableSet<Long>>()

    fun publish(activity: Map<String, Any?>, subscribedBy: Collection<Long> = emptyList()) {
        val id = activity["activityId"] as Long
        activities[id] = activity.toMutableMap()
        subscribers[id] = ConcurrentHashMap.newKeySet<Long>().apply { addAll(subscribedBy) }
    }

    fun activity(activityId: Long): Map<String, Any?>? = activities[activityId]

    /** family id -> the ids of the activities held for that family (family/activity lists them). */
    private val familyActivities = ConcurrentHashMap<Long, MutableSet<Long>>()

    fun publishForFamily(familyId: Long, activity: Map<String, Any?>) {
        publish(activity)
        familyActivities.getOrPut(familyId) { ConcurrentHashMap.newKeySet() }.add(activity["activityId"] as Long)
    }

    fun createdBy(uid: Long): List<Map<String, Any?>> = activities.values.filter { it["creatorUid"] == uid }

    fun subscribersOf(activityId: Long): Set<Long> = subscribers[activityId].orEmpty()

    private fun statusOf(activity: Map<String, Any?>, uid: Long): Map<String, Any?> {
        val subs = subscribersOf(activity["activityId"] as Long)
        return activity + mapOf("subscribed" to (uid in subs), "numSubscribed" to subs.size.toLong())
    }

    /** The official config: the covers to choose from and the activity types (PartyActivityTypeInfo's fields). */
    @Volatile
    var officialCovers: List<String> = emptyList()

    @Volatile
    var activityTypes: List<Map<String, Any?>> = emptyList()

    /** The party rewards the square shows (title, rewards: the lines), or null. */
    @Volatile
    var activityReward: Map<String, Any?>? = null

    fun register() {
        handle("party/official_config") {
            val types = activityTypes
            ok(mapOf(
                "officialActivityCovers" to officialCovers, "defaultActivityType" to types.firstOrNull(),
                "selectiveActivityType" to types, "hasNewActivityChance" to types.any { it["hasNewActivityChance"] == true },
                "activityReward" to activityReward
            ))
        }
        handle("party/activity_overview") { call ->
            // The square's lists: everyone's running (3) and published, not yet started (2) activities; the
            // caller's own under audit (0) and published ones (2, 3); those the caller subscribed to.
            val uid = call.session!!.uid
            val all = activities.values.map { statusOf(it, uid) }
            fun status(a: Map<String, Any?>) = (a["activityStatus"] as? Number)?.toInt()
            val mine = all.filter { it["creatorUid"] == uid }
            ok(mapOf(
                "auditingActivities" to mine.filter { status(it) == AUDITING },
                "runningActivities" to all.filter { status(it) == RUNNING },
                "waitingActivities" to all.filter { status(it) == PUBLISHED },
                "subscribeActivities" to all.filter { it["subscribed"] == true && status(it) in setOf(PUBLISHED, RUNNING) },
                "publishedActiviies" to mine.filter { status(it) in setOf(PUBLISHED, RUNNING) }
            ))
        }
        handle("family/activity") { call ->
            // The family's party page: its running (3) and coming (2) activities.
            val uid = call.session!!.uid
            val mine = familyActivities[call.long("familyId") ?: 0L].orEmpty().mapNotNull { activities[it] }.map { statusOf(it, uid) }
            fun status(a: Map<String, Any?>) = (a["activityStatus"] as? Number)?.toInt()
            ok(mapOf(
                "auditingActivities" to emptyList<Any>(), "runningActivities" to mine.filter { status(it) == RUNNING },
                "waitingActivities" to mine.filter { status(it) == PUBLISHED }, "subscribeActivities" to emptyList<Any>(),
                "publishedActiviies" to emptyList<Any>()
            ))
        }
        handle("party/room_activity_status") { call ->
            ok(running[call.long("ownerUid") ?: 0L])
        }
        handle("party/activity_detail") { call ->
            val id = call.long("activityId") ?: 0L
            val activity = activities[id] ?: return@handle LocalServer.fail(NO_ACTIVITY, "no such activity")
            ok(mapOf(
                "basicInfo" to statusOf(activity, call.session!!.uid),
                "listSubscribers" to subscribersOf(id).mapNotNull { LocalServer.state.accounts[it] }
            ))
        }
        handle("party/subscribe_activity") { call ->
            val id = call.long("activityId") ?: 0L
            if (activities[id] == null) return@handle LocalServer.fail(NO_ACTIVITY, "no such activity")
            val subs = subscribers.getOrPut(id) { ConcurrentHashMap.newKeySet() }
            if (call.body.get("subscribe")?.asBoolean == true) subs.add(call.session!!.uid) else subs.remove(call.session!!.uid)
            ok(true)
        }
        handle("party/create_activity") { call ->
            val me = LocalServer.state.accounts[call.session!!.uid]
            val id = nextId.getAndIncrement()
            activities[id] = mutableMapOf(
                "activityId" to id, "configInfo" to call.body.get("configInfo"), "creatorId" to me?.sid,
                "creatorUid" to call.session.uid, "creatorNickName" to me?.name, "creatorImgUrl" to me?.url,
                "creatorGender" to me?.gender, "relatedRoomId" to (LocalServer.state.roomOwnedBy(call.session.uid)?.roomId ?: 0L),
                "roomOnline" to 0L, "leftSeconds" to 0L, "activityStatus" to AUDITING, "activityCanUpdate" to true
            )
            subscribers[id] = ConcurrentHashMap.newKeySet()
            ok(null)
        }
        handle("party/update_activity") { call ->
            val activity = activities[call.long("activityId") ?: 0L]
                ?: return@handle LocalServer.fail(NO_ACTIVITY, "no such activity")
            if (activity["creatorUid"] != call.session!!.uid) return@handle LocalServer.fail(NOT_CREATOR, "not the creator")
            activity["configInfo"] = call.body.get("configInfo")
            activity["activityStatus"] = AUDITING
            ok(null)
        }
        handle("party/close_activity") { call ->
            val activity = activities[call.long("activityId") ?: 0L]
                ?: return@handle LocalServer.fail(NO_ACTIVITY, "no such activity")
            if (activity["creatorUid"] != call.session!!.uid) return@handle LocalServer.fail(NOT_CREATOR, "not the creator")
            activity["activityStatus"] = CANCELED
            ok(true)
        }
    }

    private const val NO_ACTIVITY = 4104
    private const val NOT_CREATOR = 4105
    private const val CANCELED = 4
    private const val AUDITING = 0
    private const val PUBLISHED = 2
    private const val RUNNING = 3

    private val nextId = java.util.concurrent.atomic.AtomicLong(1000)
}
