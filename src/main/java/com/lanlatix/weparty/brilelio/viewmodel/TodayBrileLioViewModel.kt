/*
 * Loads today's treasure state by running three requests at once in viewModelScope: the treasure
 * config, today's treasure data and the current guarding info. Once all three finish, a failed
 * config load or a non-Success today result posts null to treasureLiveData. Otherwise the data is
 * stamped, enriched with its owner's profile and turned into reward items, and the result is
 * stored in treasureState and posted.
 */
package com.lanlatix.weparty.brilelio.viewmodel

import resource.Resource
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.weparty.App
import com.lanlatix.weparty.brilelio.data.FirstRewardItem
import com.lanlatix.weparty.brilelio.data.BrileLioRewardItem
import com.lanlatix.weparty.brilelio.manager.brileLioManager
import com.lanlatix.weparty.profile.ProfileManager
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import http.TreasureHttpService
import resource.toResource

class TodayBrileLioViewModel : BaseViewModel() {

    /**
     * Observers receive null whenever the config load or today's request fails, so they must
     * handle it.
     */
    val treasureLiveData = MutableLiveData<BrileLioState?>()

    private val brileLioHttpService: TreasureHttpService by lazy {
        App.instance.getNetworkService().getService(TreasureHttpService::class.java)
    }

    /**
     * Set only on a successful load and never reset to null, so after a failure it can still hold
     * the earlier state while treasureLiveData carries null.
     */
    var treasureState: BrileLioState? = null
        private set

    fun loadTodayBrileLio() {
        viewModelScope.launch {
            val treasureConfigDef = async {
                brileLioManager.loadBrileLioConfig(true)
            }
            val todayDef = async {
                brileLioHttpService.getTodayBrileLio(true).toResource()
            }
            val currentGuardDef = async {
                brileLioHttpService.fetchCurrentGuardingInfo().toResource()
            }
            // The config, today and guard requests run at the same time; a failed config result is
            // only acted on after all three finish.
            val loadConfigResult = treasureConfigDef.await()
            val treasureDataResult = todayDef.await()
            val currentGuardResult = currentGuardDef.await()
            if (!loadConfigResult) {
                postLiveData(treasureLiveData, null)
                return@launch
            }
            // A failed guard request does not stop the load; it only leaves club null.
            if (treasureDataResult !is Resource.Success) {
                postLiveData(treasureLiveData, null)
                return@launch
            }
            val treasureData = treasureDataResult.data.data
            treasureData?.receiveTime = System.currentTimeMillis()
            treasureData?.let {
                // The owner's profile is fetched after the three awaits; a non-Success result
                // leaves ownerUserInfo null.
                val userResult = ProfileManager.getUserInfo(it.uid, false)
                it.ownerUserInfo = (userResult as? Resource.Success)?.data
            }
            // The first reward gets its own item type.
            val itemList = treasureData?.rewards?.mapIndexed { index, reward ->
                reward.parseValueName()
                if (index == 0) {
                    FirstRewardItem(reward)
                } else {
                    BrileLioRewardItem(reward)
                }
            }
            // Only keep the current guard when it belongs to today's treasure.
            val currentGuard = (currentGuardResult as? Resource.Success)?.data?.data?.run {
                // For example, a guard with id 7 is kept when today's treasure id is 7 and dropped
                // when it is 8.
                if (this.id == treasureData?.id) {
                    this
                } else {
                    null
                }
            }

            treasureState = BrileLioState(
                data = treasureData,
                rewards = itemList,
                club = currentGuard
            )
            postLiveData(treasureLiveData, treasureState)
        }
    }

    companion object
}
