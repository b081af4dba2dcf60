package giftwishdata

import com.lanlatix.weparty.module.operation.brironix.data.BriroNix

/** A gift of a user's wish list as the wish dialog shows it: the wish, whether it is picked, and whose list it is. */
data class BriroNixItem(val wish: BriroNix, var isSelected: Boolean, val uid: Long)
