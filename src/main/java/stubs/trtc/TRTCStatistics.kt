// Stand-in for TRTC's call statistics (see TRTCCloud.kt); the stand-in never reports any.
package com.tencent.trtc

class TRTCStatistics {
    @JvmField var rtt: Int = 0
    @JvmField var upLoss: Int = 0
    @JvmField var downLoss: Int = 0
}
