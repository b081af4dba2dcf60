package pk

import androidx.fragment.app.FragmentActivity
import com.lanlatix.weparty.pk.viewmodel.PKViewModel

/**
 * The room's team PK. Stand-in: the program names no call or push that starts, joins or reports a team PK, and
 * nothing implements PKViewModel, so no team PK runs: there is no view model, PK is off and no seat is a PK seat.
 */
object PKManager {
    fun getPkViewModel(activity: FragmentActivity): PKViewModel? = null

    fun isPkEnabled(): Boolean = false

    fun isSuperMicAllowed(): Boolean = false

    fun isOwnerMicAllowed(): Boolean = false

    /** At sign-out; no PK state is kept. */
    fun clear() {}
}
