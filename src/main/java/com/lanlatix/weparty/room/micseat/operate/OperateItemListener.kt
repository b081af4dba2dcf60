package com.lanlatix.weparty.room.micseat.operate

/** Hears a tap on an action of the empty-seat menus. */
interface OperateItemListener {
    fun onOperateItemClick(operateItem: OperateItem)
}
