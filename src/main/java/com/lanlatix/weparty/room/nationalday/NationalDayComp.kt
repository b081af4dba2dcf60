package com.lanlatix.weparty.room.nationalday

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.lanlatix.frame.download.viewmodel.DownloadViewModel
import com.lanlatix.frame.effect.view.EffectView
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.frame.mvvm.viewmodel.activityViewModels
import com.lanlatix.frame.mvvm.viewmodel.viewModels
import com.lanlatix.frame.storage.file.FilePath
import com.lanlatix.weparty.operation.OperationManager
import com.lanlatix.weparty.room.device.viewmodel.RoomDeviceViewModel
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory
import nationalday.NationalDayViewModel
import flageffect.FlagEffectData
import flagnotify.HandleFlag

class NationalDayComp(val lifecycleOwner: LifecycleOwner, private val giftEffectView: EffectView) :
    ViewComponent(lifecycleOwner) {

    // Shared with the hosting activity.
    private val deviceViewModel: RoomDeviceViewModel by activityViewModels {
        RoomViewModelFactory()
    }

    /**
     * May be null; onCreate then observes no flag notices.
     */
    private val nationalDayViewModel: NationalDayViewModel? by lazy {
        OperationManager.nationalDay.getViewModel(getHost())
    }

    private val downloadViewModel: DownloadViewModel by viewModels()

    private fun handleFlagRaising(notify: HandleFlag) {
        val path = FilePath.getActivityPath()
        // With no activity path there is nowhere to download to, so the notice is dropped.
        if (path.isNullOrEmpty()) return
        downloadViewModel.download(path, notify.getFlagId()).observe(lifecycleOwner) {
            // Null or empty results show nothing; the effect plays only with a downloaded file.
            if (!it.isNullOrEmpty()) {
                // Mic state is read when the download result arrives, not when the notice came.
                giftEffectView.show(FlagEffectData(it, deviceViewModel.isMicEnabled(), notify))
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        nationalDayViewModel?.getFlagLiveData()?.observe(
            lifecycleOwner,
            Observer<HandleFlag> {
                handleFlagRaising(it)
            }
        )
    }
}
