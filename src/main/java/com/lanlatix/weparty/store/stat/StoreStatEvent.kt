/*
 * Builds store_click statistics events. Each event carries an action and named params for page,
 * button and results, which callers fill through the getters before reporting. The Page and Btn
 * enums supply the codes written into those params, and toPage maps a goods type to its page.
 */
package com.lanlatix.weparty.store.stat

import com.lanlatix.frame.statistics.BaseStatEvent
import com.lanlatix.frame.statistics.StatAction
import com.lanlatix.weparty.module.store.data.StoreGoodType

class StoreStatEvent(
    override val action: StatAction
): BaseStatEvent("store_click") {

    /**
     * Implementing StatAction lets an enum constant serve as an event action. Value is the code
     * that gets recorded; desc is a readable label.
     */
    enum class Page(override val value: String, val desc: String) : StatAction {
        VEHICLE("1", "座驾"), FRAME("2", "相框"), THEME("3", "主题"), RING("4", "戒指");
    }
    
    enum class Btn(override val value: String, val desc: String) : StatAction {
        /**
         * Codes are unique only within one enum: PURCHASE and RING both use "4".
         */
        PURCHASE("4", "购买"), PREVIEW("5", "预览");
    }

    internal val pageParam = EventParam("page")
    internal val btnParam = EventParam("btn")
    private val resultParam = EventParam("result")
    internal val purchaseResultParam = EventParam("purchase_result")
    internal val previewResultParam = EventParam("preview_result")

    /**
     * Public getters let code outside this module reach the internal params.
     */
    fun getBtnParam(): EventParam {
        return btnParam
    }

    fun getPageParam(): EventParam {
        return pageParam
    }

    fun getPurchaseResultParam(): EventParam {
        return purchaseResultParam
    }

    fun getPreviewResultParam(): EventParam {
        return previewResultParam
    }

    companion object {

        /**
         * Only the four goods the store's tabs sell have a page; any other StoreGoodType is refused.
         */
        fun toPage(goodType: StoreGoodType): Page {
            return when(goodType) {
                StoreGoodType.CAR -> Page.VEHICLE
                StoreGoodType.FRAME -> Page.FRAME
                StoreGoodType.THEME -> Page.THEME
                StoreGoodType.RING -> Page.RING
                else -> throw IllegalArgumentException("no store page for $goodType")
            }
        }
    }

}
