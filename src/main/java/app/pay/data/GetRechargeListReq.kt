/*
 * Request for the recharge product list of the given channel ids.
 */
package app.pay.data

import com.lanlatix.frame.util.AppVersionHelper

/**
 * When clientVersion is not passed, it is read from AppVersionHelper each time an instance is
 * built, then widened to Long.
 */
data class GetRechargeListReq(
	// 序列号
	@com.google.gson.annotations.SerializedName("seqId")
	private val seqId: Long = 0,
	@com.google.gson.annotations.SerializedName("channelIds")
	private val channelIds: List<String>,
	// client version
	@com.google.gson.annotations.SerializedName("clientVersion")
	private val clientVersion: Long = AppVersionHelper.fetchVersionCode().toLong()
)
