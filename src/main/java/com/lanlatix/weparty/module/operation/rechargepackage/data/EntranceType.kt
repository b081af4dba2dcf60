/*
 * Entrance codes 0 to 3 in declared order; the companion object is empty.
 */
package com.lanlatix.weparty.module.operation.rechargepackage.data

enum class EntranceType(val value: Int) {
  WALLET_COIN(0), ROOM_OPERATION(1), GIFT_PANEL(2), GIFT_PANEL_FIRST(3);

  companion object
}
