/*
 * Receives all checked ImageChoiceModel items after each selection change in
 * CommonImageChoiceListView.
 */
package com.lanlatix.weparty.commonui.widget.choicelist

interface OnImageCheckChangeListener {
    fun onCheckChanged(result: List<ImageChoiceModel>)
}
