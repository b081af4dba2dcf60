// Stand-in for TRTC's device manager (see TRTCCloud.kt): it keeps the chosen audio route and drives no device.
package com.tencent.liteav.device

class TXDeviceManager {

    var audioRoute: TXAudioRoute = TXAudioRoute.TXAudioRouteSpeakerphone
        private set

    fun setAudioRoute(route: TXAudioRoute): Int {
        audioRoute = route
        return 0
    }

    enum class TXAudioRoute {
        TXAudioRouteSpeakerphone,
        TXAudioRouteEarpiece
    }
}
