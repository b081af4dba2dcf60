// Room task calls of the server stand-in (see LocalServer): the aladdin task's rule text, the room tasks and the aladdin
// lamp. The names are the paths of roomtaskhttp.RoomTaskHttpService. The rule texts are the server's content, kept per
// language in aladdinRules (empty until set); a language with no text of its own gets the English one. The tasks of the
// new owner's (11) and the diary (12) activity are the server's content too (tasks, none until set); each user's
// progress, the rewards taken and the lamp's coins are kept from the calls: a reward is taken once, only when its task
// is finished, and exchanging the lamp's coins credits them to the user's coins (WalletCalls).
package stubs.server

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import stubs.server.LocalServer.handle
import stubs.server.LocalServer.ok

object RoomTaskCalls {

    /** language code -> the rule text of the aladdin task. */
    val aladdinRules = ConcurrentHashMap<String, String>()

    /** A task of a room task activity, as TaskInfo reads it. */
    class Task(val taskId: Int, val name: String, val target: Long = 1, val rewardDays: Long = 0, val rewardNum: Int = 1)

    /** activity code (11: the new owner's tasks, 12: the diary tasks) -> its tasks. */
    val tasks = ConcurrentHashMap<Int, CopyOnWriteArrayList<Task>>()

    /** uid -> (taskId -> progress). */
    val progress = ConcurrentHashMap<Long, ConcurrentHashMap<Int, Long>>()

    /** uid -> the taskIds whose reward was taken. */
    val taken = ConcurrentHashMap<Long, MutableSet<Int>>()

    /** uid -> the coins in the user's aladdin lamp. */
    val lampCoins = ConcurrentHashMap<Long, Long>()

    private fun taskData(uid: Long, code: Int): Map<String, Any> = mapOf(
        "activityCode" to code, "activityId" to code.toLong(), "activityTag" to "", "beginTime" to 0, "endTime" to 0,
        "dailyTaskItems" to tasks[code].orEmpty().map { task ->
            val done = progress[uid]?.get(task.taskId) ?: 0L
            mapOf(
                "taskId" to task.taskId, "taskNameAr" to task.name, "taskNameCn" to task.name, "taskNameEn" to task.name,
                "taskType" to 0, "taskDesc" to "", "taskIconUrl" to emptyList<String>(), "visibleTaskProgress" to 1,
                "taskDimensionProgress" to done, "taskDimensionTarget" to task.target,
                "rewardInfo" to listOf(mapOf("rewardResourceName" to LocalServer.gson.toJson(mapOf("en" to task.name, "ar" to task.name, "zh" to task.name)), "rewardNum" to task.rewardNum,
                    "rewardDuration" to task.rewardDays * 86_400, "id" to task.taskId, "jumpId" to 0)),
                "rewardStatus" to if (taken[uid]?.contains(task.taskId) == true) 1 else 0
            )
        })

    fun register() {
        handle("room_task/new_user_task") { call -> ok(taskData(call.session!!.uid, 11)) }
        handle("room_task/diary_task") { call -> ok(taskData(call.session!!.uid, 12)) }
        // room_task/aladdin_info: isOpen -> { taskInfo: { 1: new owner's tasks open, 2: the lamp, 3: diary }, coins }
        handle("room_task/aladdin_info") { call ->
            val uid = call.session!!.uid
            val newUser = if (tasks[11].isNullOrEmpty()) 0 else 1
            val diary = if (tasks[12].isNullOrEmpty()) 0 else 1
            val coins = lampCoins[uid] ?: 0L
            ok(mapOf("taskInfo" to mapOf(1 to newUser, 2 to diary, 3 to diary), "currencyValue" to coins,
                "totalCurrencyValue" to coins, "rule" to null))
        }
        // room_task/take_reward: activityId, taskId -> 953 not finished, 951 already taken
        handle("room_task/take_reward") { call ->
            val uid = call.session!!.uid
            val taskId = call.int("taskId") ?: return@handle LocalServer.fail(LocalServer.CODE_INVALID_PARAM, "no task")
            val task = tasks[call.long("activityId")?.toInt()].orEmpty().firstOrNull { it.taskId == taskId }
                ?: return@handle LocalServer.fail(3029, "no such activity")
            synchronized(taken) {
                val mine = taken.getOrPut(uid) { mutableSetOf() }
                when {
                    taskId in mine -> LocalServer.fail(951, "already taken")
                    (progress[uid]?.get(taskId) ?: 0L) < task.target -> LocalServer.fail(953, "not completed")
                    else -> { mine.add(taskId); ok(true) }
                }
            }
        }
        // room_task/aladdin_exchange: the lamp's coins go to the user's coins -> { seqId, addValue }
        handle("room_task/aladdin_exchange") { call ->
            val uid = call.session!!.uid
            val coins = lampCoins.remove(uid) ?: 0L
            WalletCalls.credit(uid, 0, coins.toInt())
            ok(mapOf("seqId" to (call.long("seqId") ?: 0L), "addValue" to coins))
        }
        // room_task/aladdin_rule: language -> { rule }
        handle("room_task/aladdin_rule", needLogin = false) { call ->
            val language = call.str("language").orEmpty()
            ok(mapOf("rule" to (aladdinRules[language] ?: aladdinRules["en"])))
        }
    }
}
