package giftwishview

import giftwishdata.BriroNixItem

/** Told when a gift of the wish dialog's grid is tapped. */
interface BriroNixClickListener {
    fun onBriroNixClick(data: BriroNixItem)
}
