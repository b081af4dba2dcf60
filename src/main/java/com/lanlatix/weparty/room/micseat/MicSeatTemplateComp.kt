/*
 * Lifecycle-bound component that requests the current room's mic-seat template when created and
 * again on each new intent. Its RoomSeatViewModel comes from the hosting activity's ViewModelStore
 * through RoomViewModelFactory.
 */
package com.lanlatix.weparty.room.micseat

import android.content.Intent
import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.frame.mvvm.viewmodel.createViewModelLazy as componentViewModels
import com.lanlatix.weparty.room.RoomManager
import com.lanlatix.weparty.room.micseat.viewmodel.RoomSeatViewModel
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory

internal class MicSeatTemplateComp(lifecycleOwner: LifecycleOwner) : ViewComponent(lifecycleOwner) {

    val roomSeatViewModel: RoomSeatViewModel by componentViewModels(RoomSeatViewModel::class, {
        // The !! throws if the view model is first read while no activity is attached.
        activity!!.viewModelStore
    }, {
        RoomViewModelFactory()
    })

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        refreshSeats()
    }

    fun refreshSeats() {
        // Skipped when there is no current room id.
        RoomManager.currentRoomId()?.let {
            roomSeatViewModel.getMicTemplate(it)
        }
    }

    override fun onCreate() {
        super.onCreate()
        refreshSeats()
    }
}
