package com.lanlatix.weparty.apm

import monitor.ApmConfig

/**
 * isEnabled always returns false.
 */
class ApmGate : ApmConfig {
    override fun isEnabled(): Boolean = false
}
