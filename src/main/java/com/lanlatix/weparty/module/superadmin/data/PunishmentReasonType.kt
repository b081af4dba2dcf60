package com.lanlatix.weparty.module.superadmin.data

/**
 * 惩处理由类型
 */
enum class PunishmentReasonType(val type: Int) {

    /**
     * Code -1 is unknown, and the codes skip 6 and 8 to 11.
     */
    UN_KNOWN(-1), // 未知

    PORN(0),//色情/暴露

    MALICIOUS_INSULTS(1),//恶意辱骂

    SWINDLE(2),//诈骗

    VIOLENCE_BLOOD_GORE(3),//暴力/血腥内容

    ADS(4),//广告

    HARASSMENT(5),//骚扰

    ASK_FOR_GIFT(7),//礼物/索取

    UNDERAGE(12),//未成年人
}
