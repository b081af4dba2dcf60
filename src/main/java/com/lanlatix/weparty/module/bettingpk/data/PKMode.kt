/*
 * Lists PK modes; TEAM is its only constant.
 */
package com.lanlatix.weparty.module.bettingpk.data

enum class PKMode {

    /**
     * 组队模式
     */
    TEAM,
}
