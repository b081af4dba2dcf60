/*
 * A single lazily built PerformanceData, exposed as the overlay item.
 */
package com.lanlatix.frame.debug.datasource

import app.debug.overlay.OverlayItem

internal val performanceDataController: OverlayItem by lazy {

    PerformanceData()

}
