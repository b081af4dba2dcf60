/*
 * Skin usage states and their integer codes, checked by SkinGoodInfo.isInUse.
 */
package com.lanlatix.weparty.module.skin.data

/**
 * 皮肤使用状态
 * 皮肤使用状态。0-没有在使用,1-皮肤正在使用,-1-没有购买皮肤或皮肤已过期不能使用。
 */
enum class SkinUseStatus(val status: Int) {
    UN_UNS(0),
    IN_USE(1),
    UNABLE(-1)
}
