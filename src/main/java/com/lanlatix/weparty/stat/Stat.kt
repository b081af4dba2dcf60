package com.lanlatix.weparty.stat

/** The app's stat reports that a finished action sends (a gift sent: the send_gift event). */
class Stat {
    fun statSendPresentGoodsFinish() {
        SendGiftEvent().report()
    }
}
