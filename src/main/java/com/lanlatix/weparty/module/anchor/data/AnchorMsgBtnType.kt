/*
 * Button styles keyed by Int type: Normal 0, Strong 1, Radio 2.
 */
package com.lanlatix.weparty.module.anchor.data

enum class AnchorMsgBtnType(
    val type: Int
) {
    Normal(0),
    Strong(1),
    Radio(2);

    companion object
}
