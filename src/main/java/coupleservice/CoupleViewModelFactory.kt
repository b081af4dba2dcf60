package coupleservice

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.weparty.module.couple.CoupleModule
import com.lanlatix.weparty.module.couple.data.IntimacyOnMicNotify
import couple.room.CpRoomListener

/** The room screen's couple view model. */
object CoupleViewModelFactory {
    fun getCoupleViewModel(owner: ViewModelStoreOwner): CoupleOnMicViewModel =
        ViewModelProvider(owner)[CoupleOnMicViewModel::class.java]
}

/**
 * Hands the room the couple service's notifies that a couple (or friends) are on the mic together, while the
 * screen lives.
 */
class CoupleOnMicViewModel : BaseViewModel(), CpRoomListener {
    private val notifyLiveData = MutableLiveData<IntimacyOnMicNotify>()

    val coupleNotifyLiveData: LiveData<IntimacyOnMicNotify>
        get() = notifyLiveData

    init {
        CoupleModule.addCoupleListener(this)
    }

    override fun onCpNotify(notify: IntimacyOnMicNotify) {
        postResult(notifyLiveData, notify)
    }

    override fun onCleared() {
        super.onCleared()
        CoupleModule.removeCoupleListener(this)
    }
}
