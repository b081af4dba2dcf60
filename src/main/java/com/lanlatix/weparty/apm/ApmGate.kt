/*
 * APM configuration that always reports monitoring as disabled.
 */
package com.lanlatix.weparty.apm

import config.ApmConfig

class ApmGate : ApmConfig {
    override fun isEnabled(): Boolean = false
}
