package couplelistener

import com.lanlatix.weparty.couple.data.CoupleTypeItem

/** A tap on one option of the invite type dialog. */
fun interface ItemClickListener {
    fun onItemClick(item: CoupleTypeItem)
}
