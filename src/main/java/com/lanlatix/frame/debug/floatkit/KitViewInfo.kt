/*
 * A mutable record of a kit view's class, tag, mode and optional bundle. toString prints the class
 * name, then the view class name '=' the view class, then the tag, mode and bundle in braces.
 */
package com.lanlatix.frame.debug.floatkit

import android.os.Bundle

internal class KitViewInfo constructor(
    var kitViewClass: Class<out FloatView>,
    var tag: String,
    var mode: Int,
    var bundle: Bundle?,
) {
    public override fun toString(): String {
        return KitViewInfo::class.java
            .name + '{'.toString() + this.kitViewClass.name + '='.toString() + this.kitViewClass + ", tag='".toString() + this.tag + '\''.toString() + ", mode=".toString() + this.mode + ", bundle=".toString() + this.bundle + '}'.toString()
    }
}
