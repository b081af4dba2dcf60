/*
 * Config kinds keyed by integer value: RESOURCE is 0, ENTRANCE is 1.
 */
package com.lanlatix.weparty.module.operation.rechargepackage.data

enum class ConfigType(val value: Int) {
  RESOURCE(0), ENTRANCE(1)
}
