package com.lanlatix.weparty.userprotect.widget

import reportchat.ReportChatItem

/** ChatChoiceListView's selection callback: the chosen rows, in list order. */
interface OnCheckChangeListener {
    fun onCheckChange(chosenModelList: List<ReportChatItem>)
}
