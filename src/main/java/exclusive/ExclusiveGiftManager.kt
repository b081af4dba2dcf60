package exclusive

import com.lanlatix.weparty.module.couple.CoupleModule

/**
 * The exclusive gift page's side: exclusive gifts go only to the users the sender is bound to
 * (intimacy.IntimacyManager, from the couple module).
 */
object ExclusiveGiftManager {

    /** The exclusive page is shown: the couple state the send is checked against is fetched again. */
    fun onExclusivePageResume() = CoupleModule.refreshCoupleState()
}
