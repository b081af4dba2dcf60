/*
 * Supplies the logger that setConfig in GsonExtKt stores as config.
 */
package com.lanlatix.frame.data.json

import app.log.ILogger

interface GsonConfigProvider {

    val config: ILogger
}
