/*
 * Keeps one banner LiveData for each BannerType and refreshes them from the operation socket
 * service. getBanners sends all requested type codes in one request. It then routes each returned
 * list to the LiveData whose type matches the list's key. Keys with no matching BannerType are
 * dropped, and a failed request leaves every LiveData as it was.
 */
package com.lanlatix.weparty.operation.banner

import androidx.lifecycle.LiveData
import resource.toResource
import androidx.lifecycle.MutableLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.weparty.App
import com.lanlatix.weparty.operation.banner.data.BannerType
import com.lanlatix.weparty.operation.banner.data.BannerType.Companion.fromType
import operationdata.ConsumeRecord
import operationhttp.OperationHttpService
import com.lanlatix.weparty.module.operation.banner.data.BannerInfo as BannerItem
import resource.Resource
import kotlinx.coroutines.launch
import java.util.EnumMap

class BannerViewModel : BaseViewModel(), BannerViewModelContract {
    /**
     * Every BannerType gets its entry in init, so each type has a LiveData before getBanners runs.
     */
    override val bannersLDMap = EnumMap<BannerType, LiveData<List<BannerItem>>>(BannerType::class.java)

    init {
        BannerType.values().forEach { type ->
            bannersLDMap[type] = MutableLiveData<List<BannerItem>>()
        }
    }

    override fun getBanners(types: List<BannerType>) {
        getScope.launch {
            // The request carries the enum codes, so [HOME_TOP_BANNER, ACTIVITY_SQUARE_TOP_BANNER]
            // is sent as [1, 3].
            val result = operationHttpService.getBanners(ConsumeRecord(types.map { it.type })).toResource()
            if (result is Resource.Success) {
                val data = result.data.data
                if (data != null) {
                    data.bannerMap?.let {
                        for (entry in it) {
                            // Map keys are raw codes, so an unknown key such as 2 becomes null and
                            // its banners are skipped.
                            val bannerType = entry.key.fromType()
                            if (bannerType != null) {
                                val liveData = bannersLDMap[bannerType]
                                if (liveData != null) {
                                    // publishes the banners through the base view model
                                    liveData.send(entry.value)
                                }
                            }
                        }
                    }
                }
            } else if (result is Resource.Failure) {
                // nothing to do on failure
            }
        }
    }

    /**
     * The service is resolved on first access, which happens inside the first getBanners
     * coroutine.
     */
    private val operationHttpService by lazy {
        App.instance.getNetworkService().getSocketService(OperationHttpService::class.java)
    }
}
