/*
 * Keeps the current user's on/off switches for room-wide broadcasts, backed by a uid-keyed map of
 * every user's switches that is stored as JSON through RoomGlobalBroadcastLocalService.
 * initRoomGlobalBroadcastData loads that map on a background pool and points broadcastState at the
 * own uid's entry, which the switch checks read. clearUserState and disableBroadcast rewrite an
 * entry and call saveData to write the whole map back. Loading, changing and saving all lock on
 * the manager instance.
 */
package com.lanlatix.weparty.room.micseat.globalbroadcast.manager

import android.util.ArrayMap
import android.util.Log
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.data.json.gson
import com.lanlatix.frame.data.json.toJson
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.room.data.RoomNotifyType
import com.lanlatix.weparty.room.datasource.local.RoomGlobalBroadcastLocalService
import com.google.gson.reflect.TypeToken
import globalbroadcast.GlobalBroadcastState
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class RoomGlobalBroadcastManager : CoroutineScope {
    private var broadcastState: GlobalBroadcastState? = null
    // Broadcast switches of every user, keyed by uid and cached as JSON
    private var stateMap: ArrayMap<Long, GlobalBroadcastState>? = null

    /**
     * The SupervisorJob keeps one failing load or save from cancelling later ones.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private val scope = CoroutineScope(SupervisorJob() + Dispatcher.WENEXT_THREAD_POOL)

    fun isLevel1RocketEnabled():Boolean{
        // Until a state is loaded, this check and the other switch checks report enabled.
        return broadcastState?.level1Rocket?:true
    }

    /**
     * Only gift, lucky-fruit and slot notifications are checked against the switches; any other
     * type string is let through.
     */
    fun canBroadcast(type:String):Boolean{
        return if (type == RoomNotifyType.SendGift.uri){
            isSendGiftEnabled()
        }else if (type == RoomNotifyType.LuckyFruit.uri){
            isLuckyFruitEnabled()
        }else if (type == RoomNotifyType.Slot.uri){
            isSlotEnabled()
        }else{
            true
        }
    }

    fun isLevel2RocketEnabled():Boolean{
        return broadcastState?.level2Rocket?:true
    }

    fun isLevel1TreasureEnabled():Boolean{
        return broadcastState?.level1Treasure?:true
    }
    fun isLuckyFruitEnabled():Boolean{
        return broadcastState?.luckyFruit?:true
    }
    fun isLevel2TreasureEnabled():Boolean{
        return broadcastState?.level2Treasure?:true
    }
    fun isSendGiftEnabled():Boolean{
        return broadcastState?.sendGift?:true
    }
    fun isSlotEnabled():Boolean{
        return broadcastState?.slot?:true
    }

    fun initRoomGlobalBroadcastData(){
        launch {
            synchronized(this@RoomGlobalBroadcastManager) {
                val myUid = ProfileManager.getMyUid()
                var cache = RoomGlobalBroadcastLocalService.userGlobalBroadcastCacheJson
                // A map that is already loaded is kept. Otherwise the cached JSON is parsed, and a
                // parse error is logged and then handled like having no cache, which gives an
                // empty map.
                stateMap = stateMap ?: try {
                    gson.fromJson<ArrayMap<Long, GlobalBroadcastState>>(
                        cache,
                        object : TypeToken<ArrayMap<Long, GlobalBroadcastState>>() {}.type
                    )
                } catch (e: Exception) {
                    Log.e("tag_gson", "froJsonErrorNull, e:$e")
                    null
                }
                if (stateMap == null){
                    stateMap = ArrayMap()
                }
                stateMap?.let {map ->
                    if (map[myUid] == null){
                        map[myUid] = GlobalBroadcastState()
                    }
                    // broadcastState is the same object as the map entry, so changes made through
                    // it go out with the map on the next save.
                    broadcastState = map[myUid]
                }
            }
        }
    }

    fun getBroadcastState(): GlobalBroadcastState {
        // The load is launched, not awaited, so broadcastState may still be null here and a new
        // default state is returned.
        val data = broadcastState ?: run {
            initRoomGlobalBroadcastData()
            broadcastState
        }
        return data ?: GlobalBroadcastState()
    }


    /**
     * With both fields cleared, the next init parses the cache again and picks the entry for
     * whichever uid is current at that time.
     */
    fun reset(){
        broadcastState = null
        stateMap = null
    }

    fun clearUserState(uid:Long){
        synchronized(this) {
            stateMap?.let {map->
                map[uid] = GlobalBroadcastState()
                saveData()
                broadcastState = null
            }
        }
    }

    /** Turns every global broadcast of the user off (saved), e.g. when his level no longer allows them. */
    fun disableBroadcast(uid: Long) {
        // Like clearUserState, does nothing until a map has been loaded.
        synchronized(this) {
            stateMap?.let { map ->
                val off = GlobalBroadcastState(false, false, false, false, false, false, false)
                map[uid] = off
                saveData()
                // Only the current user's live state is replaced; other uids change only in the
                // map and the cache.
                if (uid == ProfileManager.getMyUid()) {
                    broadcastState = off
                }
            }
        }
    }

    fun saveData(){
        launch {
            synchronized(this@RoomGlobalBroadcastManager) {
                // Runs under the same lock as the change that called it, so it serializes the map
                // after that change; a null or empty result leaves the cache as it was.
                val cache = stateMap.toJson()
                if (!cache.isNullOrEmpty()) {
                    RoomGlobalBroadcastLocalService.userGlobalBroadcastCacheJson = cache
                }
            }
        }
    }

    companion object {
        // The one manager the room and its broadcast panel share.
        private val shared by lazy { RoomGlobalBroadcastManager() }

        /**
         * lazy creates the instance once under a lock, so every caller shares it and its state.
         */
        fun getInstance(): RoomGlobalBroadcastManager = shared
    }
}
