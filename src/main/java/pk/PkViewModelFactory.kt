package pk

import androidx.fragment.app.FragmentActivity
import com.lanlatix.weparty.pk.viewmodel.PKViewModel

/** The team PK view model of an activity (the mic seat page's name for PKManager.getPkViewModel). */
object PkViewModelFactory {
    fun createViewModel(activity: FragmentActivity): PKViewModel? = PKManager.getPkViewModel(activity)
}
