/*
 * Read-side contract for charm PK sessions. Callers observe the session id, time left for a
 * session, charm scores keyed by Long ids, results, info and rewards as LiveData, and can check
 * whether a PK is active synchronously.
 */
package app.game.service

import androidx.lifecycle.LiveData
import app.common.Result2
import app.game.model.MicCharmPkInfo
import com.lanlatix.frame.mvvm.livedata.NoSendCacheValueLiveData
import com.lanlatix.weparty.module.game.data.MicCharmPKResult

interface CharmPkService {
    fun getCharmPkTimeLeft(sessionId: Long): LiveData<Long>
    fun isCharmPkActive(): Boolean
    fun getCharmScoreMap(): NoSendCacheValueLiveData<Map<Long, Long>>
    fun getCharmPkSessionId(): LiveData<Long>
    fun getCharmPkResults(): NoSendCacheValueLiveData<ArrayList<MicCharmPKResult>>
    fun getCharmPkInfo(): NoSendCacheValueLiveData<MicCharmPkInfo>
    fun getCharmPkRewards(): LiveData<Result2<Any>>
}
