/*
 * Shows a flag-raising effect in a room when a flag-raising notification arrives. On create it
 * observes the item LiveData from OperationModule. Each notification downloads its dynamic
 * resource into the activity path. When the download succeeds, the file, the mic state and the
 * notification are wrapped in an effect and added to the gift effect view.
 */
package com.lanlatix.weparty.room.nationalday

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.lanlatix.frame.download.viewmodel.DownloadViewModel
import com.lanlatix.frame.effect.view.EffectView
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.frame.mvvm.viewmodel.activityViewModels
import com.lanlatix.frame.mvvm.viewmodel.viewModels
import com.lanlatix.frame.storage.file.FilePath
import com.lanlatix.weparty.module.operation.OperationModule
import com.lanlatix.weparty.room.device.viewmodel.RoomDeviceViewModel
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory
import app.common.Result2
import app.livedata.LiveDataProvider
import com.lanlatix.weparty.module.operation.nationalday.effect.FlagRaisingEffect as FlagEffectData
import app.room.model.FlagRaisingNotify as HandleFlag

class NationalDayComp(private val lifecycleOwner: LifecycleOwner, private val giftEffectView: EffectView) :
    ViewComponent(lifecycleOwner) {

    // Shared with the hosting activity.
    private val deviceViewModel: RoomDeviceViewModel by activityViewModels {
        RoomViewModelFactory()
    }

    /**
     * This is nullable and lazy, so it is first resolved in onCreate, and if it is null nothing is
     * observed.
     */
    private val nationalDayViewModel: LiveDataProvider? by lazy {
        OperationModule.observeGiftState(lifecycleOwner)
    }

    private val downloadViewModel: DownloadViewModel by viewModels()

    private fun handleFlagRaising(notify: HandleFlag) {
        val path = FilePath.activityPath
        // Without a target directory no download starts and the notification is dropped.
        if (path.isNullOrEmpty()) return
        downloadViewModel.downloadResource(path, notify.dynamicUrl).observe(lifecycleOwner) { result ->
            val file = (result as? Result2.Success)?.data
            // A failed result, or a success with null or empty data, adds no effect.
            if (!file.isNullOrEmpty()) {
                giftEffectView.addEntity(FlagEffectData(file, deviceViewModel.isMicEnabled(), notify))
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        nationalDayViewModel?.getItemsLiveData()?.observe(
            lifecycleOwner,
            Observer<HandleFlag> {
                handleFlagRaising(it)
            }
        )
    }
}
