package com.lanlatix.weparty.commonui.widget.choicelist

/**
 * CommonChoiceListView selected status change callback
 */
fun interface OnCheckChangeListener {
    /**
     * Receives the checked items in list order. In multi-choice the list may be empty.
     */
    fun onCheckChanged(result: List<ChoiceModel>)
}
