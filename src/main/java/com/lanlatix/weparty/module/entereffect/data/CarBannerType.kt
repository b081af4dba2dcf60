/*
 * Lists the banner kinds NONE, Normal and CP.
 */
package com.lanlatix.weparty.module.entereffect.data

enum class CarBannerType {
    NONE,
    Normal,
    CP;
}
