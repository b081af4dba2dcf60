/*
 * Returns a click handler that toggles the arrow's expanded state and keeps that state as a
 * Boolean in the view tag.
 */
package com.lanlatix.weparty.couple.manager

import ui.rotateToCollapse
import ui.rotateToExpand
import android.view.View
import databinding.ConfirmDialogBinding

internal fun selectedArrowClick(confirmDialogBinding: ConfirmDialogBinding): (View) -> Unit {
    return {
        val boolean = confirmDialogBinding.selectedArrowIv
        // A null tag counts as collapsed, so the first click expands the arrow and sets the tag to
        // true.
        if (boolean.tag == true) {
            boolean.rotateToCollapse()
            boolean.tag = false
        } else {
            boolean.rotateToExpand()
            boolean.tag = true
        }
    }
}
