/*
 * Receives the SendGiftItem list that ComboGiftCounter builds once a combo ends.
 */
package com.lanlatix.weparty.module.gift.combo

import app.gift.model.SendGiftItem

interface ComboGiftCallback {

    fun onComboGifts(items: List<SendGiftItem>)
}
