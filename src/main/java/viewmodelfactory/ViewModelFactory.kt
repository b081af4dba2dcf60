/*
 * Creates one of five operation view models by testing the requested class against each in turn
 * and calling that model's no-argument constructor.
 */
package viewmodelfactory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import activitypopup.ActivityPopupViewModel
import com.lanlatix.weparty.operation.banner.BannerViewModel
import com.lanlatix.weparty.operation.brironix.viewmodel.BriroNixViewModel
import com.lanlatix.weparty.operation.rechargepackage.viewmodel.RechargePackageViewModel
import com.lanlatix.weparty.operation.roomactivity.RoomActivityViewModel

/**
 * Builds the operation part's view models (OperationServiceImpl), each with its no-argument constructor; any other
 * class is refused.
 */
class ViewModelFactory : ViewModelProvider.NewInstanceFactory() {

    /**
     * The cast is unchecked because T is erased; the matching branch makes sure the built model is
     * a T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            // isAssignableFrom also matches a supertype, so the first branch whose model fits
            // wins; e.g. a request for ViewModel itself gets an ActivityPopupViewModel.
            modelClass.isAssignableFrom(ActivityPopupViewModel::class.java) -> ActivityPopupViewModel() as T
            modelClass.isAssignableFrom(BannerViewModel::class.java) -> BannerViewModel() as T
            modelClass.isAssignableFrom(RoomActivityViewModel::class.java) -> RoomActivityViewModel() as T
            modelClass.isAssignableFrom(BriroNixViewModel::class.java) -> BriroNixViewModel() as T
            modelClass.isAssignableFrom(RechargePackageViewModel::class.java) -> RechargePackageViewModel() as T
            else -> throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }
    }
}
