/*
 * Describes a kit view to add. The tag is the target class's simple name, and the activity is the
 * top activity at the moment the request is built.
 */
package com.lanlatix.frame.debug.floatkit

import android.app.Activity
import android.os.Bundle
import com.lanlatix.frame.util.AppUtil

public class KitViewRequest(target: Class<out FloatView>) {
    public val targetClass: Class<out FloatView>
    public var mode: Int = 0
    public var bundle: Bundle? = null
    public val tag: String
    public val activity: Activity

    init {
        this.targetClass = target
        this.tag = target.getSimpleName()
        // Throws a NullPointerException if there is no top activity when the request is created.
        this.activity = AppUtil.getTopActivity()!!
    }
}
