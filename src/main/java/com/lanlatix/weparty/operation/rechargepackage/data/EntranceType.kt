/*
 * Lists the entry points for the recharge package; each value is the integer matched against a
 * config's entrance number.
 */
package com.lanlatix.weparty.operation.rechargepackage.data

enum class EntranceType(val value: Int) {
    WALLET_COIN(0),              //钱包页面
    ROOM_OPERATION(1),           //房间活动
    GIFT_PANEL(2),               //礼物面板
    GIFT_PANEL_FIRST(3)          //礼物面板(首冲专用)
    ;

    companion object
}
