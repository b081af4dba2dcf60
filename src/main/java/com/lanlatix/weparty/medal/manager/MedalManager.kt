/*
 * Keeps a cache of every medal's info fetched over HTTP and a queue of achieved medals that
 * listeners are shown one at a time. At construction it subscribes to a server push; each push
 * resolves the medal, fetches the achievement history, and merges both into the queue through
 * addMedals, which skips ids seen before. prepare (and init) launch a full load of the cache plus
 * history. Lookups read the cache, refresh once on any miss, then refresh again if the last
 * successful refresh is older than MEDAL_REFRESH_TIME. The queue and seen-id set are guarded by
 * @Synchronized methods, while the cache is a concurrent map written from coroutines.
 */
package com.lanlatix.weparty.medal.manager

import android.os.SystemClock
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.data.json.fromJson
import com.lanlatix.frame.network.NotifyListener
import com.lanlatix.weparty.App
import com.lanlatix.weparty.medal.viewmodel.MedalViewModel
import com.lanlatix.weparty.module.medal.IMedalService
import com.lanlatix.weparty.module.medal.MedalModule
import com.lanlatix.weparty.module.medal.data.MedalData
import logging.Logger
import app.util.collect.ObserverList
import app.medal.model.HistoryMedalRecord as MedalAchieveItem
import app.medal.model.MedalAchieveNotify as MedalNotify
import api.MedalHttpService
import app.medal.repository.MedalRepository
import resource.Resource
import resource.toResource
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Also the medal module's service (module MedalModule's IMedalService): its members hand on to the manager's own and
 * to the medal view model; the members no built file calls keep the module's fallback answers.
 */
class MedalManager : MedalService, IMedalService by MedalModule.emptyService(),
    CoroutineScope by CoroutineScope(SupervisorJob() + Dispatcher.WENEXT_THREAD_POOL) {

    /**
     * Told of the queue head each time it is dispatched by showNextMedalAchieveRecord.
     */
    private val listeners = ObserverList<MedalService.Listener>()

    private val medalHttpService by lazy {
        App.instance.getNetworkService().getService(MedalHttpService::class.java)
    }
    private val allMedalInfoCache by lazy {
        ConcurrentHashMap<Long, MedalData>()
    }
    /**
     * Set only when a full-info fetch succeeds, so after a failed fetch the staleness check keeps
     * asking for another.
     */
    private var lastRefreshTime: Long = 0

    /**
     * Medals waiting to be shown; only the head is dispatched, and it stays at the head until
     * dismissed.
     */
    private val medalAchieveRecordQueue = LinkedList<MedalData>()
    /**
     * Ids ever queued; nothing here removes them, so a medal dismissed once is not queued again by
     * later history or pushes.
     */
    private val achievedMedalIds = HashSet<Long>()

    private val notifyListener = object : NotifyListener<MedalNotify>() {
        override fun getUri(): String = "URI_USER_MEDAL_NOTIFY"

        override fun onNotify(data: MedalNotify) {
            handleMedalAchieveNotify(data)
        }

        // Null pushes are rejected here and never reach handleMedalAchieveNotify.
        override fun isValid(data: MedalNotify?): Boolean {
            return data != null
        }
    }

    /**
     * Pushes may arrive before prepare has filled the cache; the lookup in
     * handleMedalAchieveNotify then misses and triggers a refresh itself.
     */
    init {
        App.instance.getNetworkService().subscribeNotify(notifyListener)
    }

    override fun addListener(listener: MedalService.Listener) {
        listeners.add(listener)
    }

    override fun removeListener(listener: MedalService.Listener) {
        listeners.remove(listener)
    }

    /**
     * With isDismiss, a null id pops the head (LinkedList.pop throws if the queue is empty) and an
     * id removes every entry with that id; either way the new head is then dispatched. Example:
     * queue [5, 7], dismiss 7 gives [5] and listeners get 5 again.
     */
    @Synchronized
    override fun showNextMedalAchieveRecord(isDismiss: Boolean, medalId: Long?) {
        if (isDismiss) {
            // 出队列
            if (medalId == null) {
                medalAchieveRecordQueue.pop()
            } else {
                medalAchieveRecordQueue.iterator().let {
                    while (it.hasNext()) {
                        if (it.next().medalId == medalId) {
                            it.remove()
                        }
                    }
                }
            }
        }

        medalAchieveRecordQueue.peek()?.let { next ->
            listeners.dispatch {
                it.onMedalAchieved(next)
            }
        }
    }

    @Synchronized
    private fun addMedals(list: List<MedalData>) {
        // Example: history holds ids 3 and 4 with 3 already seen, so only 4 is queued and
        // recorded.
        val newMedalAchieved = list.filter { it.medalId !in achievedMedalIds }
        achievedMedalIds.addAll(newMedalAchieved.map { it.medalId })
        medalAchieveRecordQueue.addAll(newMedalAchieved)
        // Dispatches the head, not the new arrivals, so a new medal waits behind any still
        // undismissed.
        showNextMedalAchieveRecord(false, null)
    }

    private suspend fun refreshIfStale() {
        // 30 * 60 * 1000 = 1,800,000 ms, so at most one extra fetch per half hour from lookups.
        if (SystemClock.elapsedRealtime() - lastRefreshTime < MEDAL_REFRESH_TIME) return
        prepareInner(false)
    }

    /**
     * Passing true also loads the history into the queue; false refreshes the cache only.
     */
    private suspend fun prepareInner(isNeedObtainAchievedMedal: Boolean) {
        refreshMedalCache()
        if (!isNeedObtainAchievedMedal) {
            // 不需要获取已获得的勋章的话，到这一步就结束了
            return
        }
        val medalsHistoryList = getHistoryMedalAchieveList()
        if (medalsHistoryList.isNotEmpty()) {
            addMedals(medalsHistoryList)
        }
    }

    private suspend fun getHistoryMedalAchieveList(): List<MedalData> {
        val medalDataHistoryList = mutableListOf<MedalData>()
        // A failed request yields an empty list, so nothing is queued.
        val res = medalHttpService.getMedalAchieveHistory().toResource()
        if (res is Resource.Success) {
            val list = res.data.data?.records
            if (list.isNullOrEmpty()) {
                return medalDataHistoryList
            }
            val list1 = res.data.data?.records ?: return medalDataHistoryList
            list1.forEach {
                // Records whose content does not parse, or whose medal is still unknown after the
                // lookup's refresh, are dropped; each lookup may cost its own full fetch.
                val achieveItem = it.content.fromJson(MedalAchieveItem::class.java) ?: return@forEach
                val medalData = getMedalDataBy(achieveItem.medalId)?.cloneMedal()?.apply { curSubLevel = achieveItem.subLevel } ?: return@forEach
                medalDataHistoryList.add(medalData)
            }
        }

        return medalDataHistoryList
    }

    private suspend fun refreshMedalCache() {
        // Entries are merged in, not replaced, so medals absent from the response stay cached.
        val res = medalHttpService.getAllMedalInfo().toResource()
        if (res is Resource.Success) {
            lastRefreshTime = SystemClock.elapsedRealtime()
            res.data.data?.forEach {
                allMedalInfoCache[it.medalId] = it
            }
        }
    }

    suspend fun getMedalDataBy(medalId: Long): MedalData? {
        return getMedalDataBy(listOf(medalId))[medalId]
    }

    /**
     * Example: ids [1, 2] with only 1 cached gives one refresh; 2 is added if it now exists,
     * otherwise it is simply absent from the map.
     */
    override suspend fun getMedalDataBy(medalIds: List<Long>): Map<Long, MedalData> {
        val medalMap = HashMap<Long, MedalData>()
        val needRefreshIds = mutableListOf<Long>()
        medalIds.forEach {
            val medalData = allMedalInfoCache[it]
            if (medalData != null) {
                medalMap[it] = medalData
            } else {
                needRefreshIds += it
            }
        }

        if (needRefreshIds.isNotEmpty()) {
            // 有缓存没命中的，则再刷新一次
            refreshMedalCache()
            // 重新获取一次缓存
            needRefreshIds.forEach { id ->
                allMedalInfoCache[id]?.let {
                    medalMap[id] = it
                }
            }
        }

        // Runs even after a miss refresh; if that one succeeded it set lastRefreshTime and this
        // returns at once.
        refreshIfStale()

        return medalMap
    }

    override fun prepare() {
        // Runs on the manager's scope; the SupervisorJob keeps one failed launch from cancelling
        // the others.
        launch {
            prepareInner(true)
        }
    }

    override fun getService(): IMedalService = this

    override fun init() = prepare()

    override suspend fun getMedal(medalId: Long): MedalData? = getMedalDataBy(medalId)

    override suspend fun getMedals(ids: List<Long>): Map<Long, MedalData> = getMedalDataBy(ids)

    /** The medal view model of the owner (a ViewModelStoreOwner): it hands on the medals achieved, one at a time. */
    override fun observeMedals(owner: LifecycleOwner): MedalRepository =
        ViewModelProvider(owner as ViewModelStoreOwner).get(MedalViewModel::class.java)

    private fun handleMedalAchieveNotify(notify: MedalNotify) {
        launch {
            // 获取对应的勋章数据
            val medalData = getMedalDataBy(notify.medalId)?.cloneMedal()?.apply { curSubLevel = notify.subLevel }
                ?: run {
                    Logger.log(TAG, "handleMedalAchieveNotify return, for can not find MedalInfo from cache.")
                    return@launch
                }
            // 获取已获得的勋章信息
            val medalsHistoryList = getHistoryMedalAchieveList()

            // The pushed medal goes first so it is queued ahead of any history entries not yet
            // seen.
            val list = mutableListOf<MedalData>().apply {
                add(medalData)
                addAll(medalsHistoryList)
            }
            addMedals(list)
        }
    }

    companion object {
        private const val TAG = "MedalManager"
        /**
         * Half an hour in milliseconds, the age past which refreshIfStale fetches again.
         */
        const val MEDAL_REFRESH_TIME = 30 * 60 * 1000L
    }
}
