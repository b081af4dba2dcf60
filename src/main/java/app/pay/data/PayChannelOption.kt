package app.pay.data

import com.lanlatix.weparty.module.wallet.data.PayChannel

/**
 * 支付渠道选项接口
 */
interface PayChannelOption {

    /**
     * 渠道代码
     */
    val channelCode: String

    /**
     * 渠道名称
     */
    val channelName: String

    /**
     * 最小金额
     */
    val minAmount: Long

    /**
     * 支付渠道类型
     */
    val channel: PayChannel
}
