/*
 * Declares two argument-less callbacks, onCombo and onComboHide, for implementers.
 */
package com.lanlatix.weparty.module.gift.view

interface ComboListener {
    fun onCombo()
    fun onComboHide()
}
