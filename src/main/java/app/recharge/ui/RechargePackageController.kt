/*
 * Contract for a component that exposes a loading flag and one live recharge package config per
 * entrance type, plus refresh and release calls.
 */
package app.recharge.ui

import androidx.lifecycle.LiveData
import com.lanlatix.frame.mvvm.livedata.NoSendCacheValueLiveData
import com.lanlatix.weparty.module.operation.rechargepackage.data.EntranceType
import com.lanlatix.weparty.module.operation.rechargepackage.data.RechargePackageConfig

interface RechargePackageController {
    fun getLoadingState(): NoSendCacheValueLiveData<Boolean>
    fun getConfigsByEntrance(): Map<EntranceType, LiveData<RechargePackageConfig>>
    fun refresh()
    fun release()
}
