/*
 * Turns the global recharge package config into observable state for the UI. On creation it makes
 * one LiveData per EntranceType and registers itself as a listener for that config. When a config
 * arrives, onConfigGet parses each JSON string and splits the entries into per-entrance configs
 * and a resource package list. onCleared removes the listener. Separately, getLowestRechargeMoney
 * fetches a minimum amount from the wallet module on the view model's scope.
 */
package com.lanlatix.weparty.operation.rechargepackage.viewmodel

import resource.Resource
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanlatix.frame.data.json.getGson
import com.lanlatix.frame.mvvm.livedata.MutableEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.weparty.config.GlobalConfigListener
import com.lanlatix.weparty.config.GlobalConfigType
import com.lanlatix.weparty.config.getGlobalConfigManager
import com.lanlatix.weparty.module.operation.rechargepackage.data.ConfigType
import com.lanlatix.weparty.operation.rechargepackage.data.EntranceType
import com.lanlatix.weparty.module.wallet.WalletModule as WalletDialogHelper
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.launch
import com.lanlatix.weparty.module.operation.rechargepackage.data.RechargePackageConfig
import java.util.EnumMap

class RechargePackageViewModel :
    BaseViewModel(), RechargePackageViewModelContract, GlobalConfigListener {

    val enabledLiveData: LiveData<Boolean> = MutableLiveData()

    override val entranceConfigLDMap = EnumMap<EntranceType, LiveData<RechargePackageConfig?>>(
        EntranceType::class.java
    )

    val packageList: List<RechargePackageConfig>
        get() {
            // Returns an empty list until the first non-empty config has been processed.
            return packageListLiveData.value ?: ArrayList()
        }

    val packageListLiveData: LiveData<List<RechargePackageConfig>> = MutableLiveData()

    init {
        // The map is filled before the listener is registered, so every entrance already has a
        // LiveData if a callback arrives straight away; onConfigGet skips entrances missing from
        // the map.
        EntranceType.values().forEach {
            entranceConfigLDMap[it] = MutableLiveData()
        }
        getGlobalConfigManager().addConfigListener(
            GlobalConfigType.GLOBAL_RECHARGE_PACKAGE, this
        )
    }

    override fun refreshConfig() {
        // The returned value is not used here. The LiveData fields change only inside onConfigGet.
        getGlobalConfigManager()
            .getGlobalConfig(true, GlobalConfigType.GLOBAL_RECHARGE_PACKAGE)
    }

    override fun onCleared() {
        super.onCleared()
        // Unregistering stops the shared config manager from calling into a cleared view model.
        getGlobalConfigManager()
            .removeConfigListener(GlobalConfigType.GLOBAL_RECHARGE_PACKAGE, this)
    }

     override fun onConfigGet(configType: GlobalConfigType, config: List<String>) {
        if (configType == GlobalConfigType.GLOBAL_RECHARGE_PACKAGE) {
            // An empty list turns the feature off: enabled becomes false, the package list becomes
            // empty and every entrance becomes null.
            if (config.isEmpty()) {
                enabledLiveData.send(false)
                packageListLiveData.send(ArrayList())
                EntranceType.values().forEach {
                    entranceConfigLDMap[it]?.let { liveData ->
                        liveData.send(null)
                    }
                }
            } else {
                // True is sent for any non-empty list, even if every entry later fails to parse.
                enabledLiveData.send(true)
                // Keyed by entrance number. A later entry with the same entrance replaces an
                // earlier one.
                val entranceConfigMap = HashMap<Int, RechargePackageConfig>()
                val resourceConfigList = ArrayList<RechargePackageConfig>()
                val list = ArrayList<RechargePackageConfig>()
                config.forEach {
                    // A string that fails to parse is logged and dropped, so one bad entry does
                    // not block the rest.
                    val item = try {
                        getGson().fromJson<RechargePackageConfig>(
                            it,
                            object : TypeToken<RechargePackageConfig>() {}.type
                        )
                    } catch (e: Exception) {
                        Log.e("tag_gson", "froJsonErrorNull, e:$e")
                        null
                    }
                    item?.let { list.add(it) }
                }
                list.forEach {
                    // Entries whose type matches neither ConfigType are ignored.
                    when (it.type) {
                        ConfigType.ENTRANCE.value -> entranceConfigMap[it.entrance] = it
                        ConfigType.RESOURCE.value -> resourceConfigList.add(it)
                    }
                }
                // Every entrance gets a value. For example, configs that only name entrance 2
                // leave WALLET_COIN, ROOM_OPERATION and GIFT_PANEL_FIRST at null.
                EntranceType.values().forEach {
                    entranceConfigLDMap[it]?.let { liveData ->
                        liveData.send(entranceConfigMap[it.value])
                    }
                }
                packageListLiveData.send(resourceConfigList)
            }
        }
    }

    //获取最低充值金额
    fun getLowestRechargeMoney(): LiveData<Resource<String>> {
        // Each call returns a new event LiveData that receives one result when the wallet request
        // completes.
        return MutableEventLiveData<Resource<String>>().apply {
            getScope.launch {
                val result = WalletDialogHelper.getLowestRechargeMoney()
                this@apply.send(result)
            }
        }
    }

}
