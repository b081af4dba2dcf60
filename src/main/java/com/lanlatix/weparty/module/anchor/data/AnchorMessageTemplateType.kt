/*
 * Template kinds keyed by Int type: Non 0, Normal 1, Radio 2.
 */
package com.lanlatix.weparty.module.anchor.data

enum class AnchorMessageTemplateType(
    val type: Int
) {
    Non(0),
    Normal(1),
    Radio(2);

    companion object
}
