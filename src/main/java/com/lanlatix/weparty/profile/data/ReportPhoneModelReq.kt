package com.lanlatix.weparty.profile.data

/**
 * The phone model the app runs on, reported with the reason of the report (type).
 */
data class ReportPhoneModelReq(
    val phoneModel: String,
    val type: Int
)
