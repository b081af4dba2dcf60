package com.lanlatix.weparty.apm

import android.app.Application
import com.lanlatix.frame.apm.apmService

/**
 * Starts the APM service with the config App set through setApmService (ApmGate).
 */
fun initApm(app: Application) {
    apmService.start()
}
