/*
 * Defines the recharge statistics event, with one fixed event name, the action it reports, and the
 * named parameters a caller fills in before reporting. The three nested enums supply StatAction
 * codes. Btn and Type use numeric string codes, and Action uses readable step names. Each entry
 * also keeps a Chinese label in desc beside its value.
 */
package com.lanlatix.weparty.wallet.stat

import com.lanlatix.frame.statistics.BaseStatEvent
import com.lanlatix.frame.statistics.StatAction

/**
 * Every instance shares the same event name. Only the action passed in and the parameter values
 * differ between reports.
 */
class PayStatEvent(override val action: StatAction) : BaseStatEvent("recharge_money_gold") {

    val btn = EventParam("btn")
    val type = EventParam("type")
    val amount = EventParam("amount")
    val currency = EventParam("currency")
    val result = EventParam("result")
    val code = EventParam("code")
    val transactionId = EventParam("transaction_id")
    val externalOrderId = EventParam("external_order_id")
    val id = EventParam("id")
    val op = EventParam("op")
    val source = EventParam("source")

    /**
     * Btn codes mark which wallet button was tapped: FAQ, history, or a recharge tier.
     */
    enum class Btn(override val value: String, val desc: String) : StatAction {
        FAQ("1", "FAQ"),
        HISTORY("2", "充值历史"),
        RECHARGE("3", "充值档次按钮"),
    }
    enum class Type(override val value: String, val desc: String) : StatAction {
        GOOGLE("1", "谷歌支付"),
        ARTIFICIAL("2", "人工发放"),
        FAWRY("3", "FAWRY"),
        VISA("4", "VISA"),
        BENEFIT("5", "BENEFIT"),
        KNET("6", "KNET"),
        MADA("7", "MADA")
    }

    /**
     * Action values name the purchase steps, from loading the backend and third-party packages to
     * ordering, paying, verifying, consuming and querying.
     */
    enum class Action(override val value: String, val desc: String) : StatAction {
        GET_RECHARGE_LIST("get_recharge_list","获取后台充值套餐"),
        GET_THIRD_SKU_LIST("get_third_sku_list", "获取三方充值套餐"),
        CREATE_ORDER("create_order", "后台下单"),
        PAY("pay", "支付"),
        VERIFY_ORDER("verify_order", "验证订单"),
        CONSUME_ORDER("consume_order", "消费订单"),
        QUERY_PURCHASE("query_purchase", "查询订单"),
    }

}
