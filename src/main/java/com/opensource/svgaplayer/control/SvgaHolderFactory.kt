/*
 * Creates a holder for the target and calls bindContext with the possibly null context.
 */
package com.opensource.svgaplayer.control

import android.content.Context

object SvgaHolderFactory {
    fun createHolder(
        context: Context?,
        svgaContainer: SvgaDrawableTarget,
    ): SvgaDraweeHolder {
        val holder = SvgaDraweeHolder(svgaContainer)
        holder.bindContext(context)
        return holder
    }
}
