package exchange

import app.pay.data.GoldDiamondConfigInfo

/**
 * One exchange option of the diamond exchange list.
 */
data class DiamondConfigItem(val info: GoldDiamondConfigInfo) : ExchangeListItem
