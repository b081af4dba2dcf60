/*
 * Three accessory kinds; the Int argument is not kept as a property.
 */
package com.lanlatix.frame.commonui.widget

enum class AccessoryType(value: Int) {
    CUSTOM(1), NONE(3), CHEVRON(0)
}
