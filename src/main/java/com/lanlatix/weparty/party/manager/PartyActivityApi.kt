/*
 * Suspending reads and writes of party activities, each returning a Resource; the server message
 * types for the list, the official config and the subscribe info are imported under local aliases.
 * Every call but the official config wraps its payload in ApiResponse.
 */
package com.lanlatix.weparty.party.manager

import app.socket.ApiResponse
import com.lanlatix.weparty.module.party.data.PartyActivityConfigInfo
import com.lanlatix.weparty.module.party.data.PartyActivityStatusInfo
import party.activity.PartyActivityListRes as PartyActivityListData
import party.activity.PartyActivityOfficialConfigRes as PartyActivityOfficialConfig
import party.activity.PartyActivitySubscribeInfo as PartyActivityDetail
import resource.Resource

/** The party activities: the official config (kept for ten minutes), a room's, one's detail, the lists, and changes. */
internal interface PartyActivityApi {

    /**
     * isCache is chosen by the caller; the result is a Resource of the config itself, with no
     * ApiResponse around it.
     */
    suspend fun getPartyActivityOfficialConfig(isCache: Boolean): Resource<PartyActivityOfficialConfig>

    suspend fun getPartyActivityStatus(activityId: Long): Resource<ApiResponse<PartyActivityStatusInfo>>

    suspend fun getPartyActivityDetail(activityId: Long): Resource<ApiResponse<PartyActivityDetail>>

    suspend fun getPartyActivityOverview(): Resource<ApiResponse<PartyActivityListData>>

    suspend fun getPartyActivityStatusList(scene: Int): Resource<ApiResponse<List<PartyActivityStatusInfo>>>

    suspend fun updatePartyActivityStatus(activityId: Long, isEnable: Boolean): Resource<ApiResponse<Boolean>>

    suspend fun updatePartyActivityConfig(activityId: Long, config: PartyActivityConfigInfo): Resource<ApiResponse<Any?>>

    suspend fun createPartyActivity(config: PartyActivityConfigInfo): Resource<ApiResponse<Any?>>

    suspend fun deletePartyActivity(activityId: Long): Resource<ApiResponse<Boolean>>

    /**
     * A plain, non-suspending read whose result may be null, which callers must handle.
     */
    fun getCachedOfficialConfig(): PartyActivityOfficialConfig?
}
