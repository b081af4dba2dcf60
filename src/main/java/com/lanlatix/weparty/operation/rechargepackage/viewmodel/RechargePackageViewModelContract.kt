package com.lanlatix.weparty.operation.rechargepackage.viewmodel

import androidx.lifecycle.LiveData
import com.lanlatix.weparty.module.operation.rechargepackage.data.RechargePackageConfig
import com.lanlatix.weparty.operation.rechargepackage.data.EntranceType
import java.util.EnumMap

/** The recharge package entrances of a screen (RechargePackageViewModel): each entrance's config, refreshed on demand. */
interface RechargePackageViewModelContract {
    val entranceConfigLDMap: EnumMap<EntranceType, LiveData<RechargePackageConfig?>>

    fun refreshConfig()
}
