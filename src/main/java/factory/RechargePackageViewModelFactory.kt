package factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lanlatix.weparty.operation.rechargepackage.viewmodel.RechargePackageViewModel

/**
 * Builds the first-recharge package dialog's view model (RechargePackageViewModel, no-argument constructor); any other class is refused.
 */
class RechargePackageViewModelFactory : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            modelClass.isAssignableFrom(RechargePackageViewModel::class.java) -> RechargePackageViewModel() as T
            else -> throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }
    }
}
