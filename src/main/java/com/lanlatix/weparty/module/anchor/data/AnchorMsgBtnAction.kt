/*
 * Button actions keyed by Int action; fromAction gives null for any code outside 0 to 2.
 */
package com.lanlatix.weparty.module.anchor.data

enum class AnchorMsgBtnAction(
    val action: Int
) {
    NO(0),
    HttpPost(1),
    Deeplink(2);

    companion object {
        fun fromAction(int: Int): AnchorMsgBtnAction? = values().firstOrNull { it.action == int }
    }
}
