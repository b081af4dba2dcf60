package app.cocos.gameflow

import app.audio.RalsatraDialogData

/**
 * Adds no fields; toString returns fixed text, leaving out anything inherited from
 * RalsatraDialogData.
 */
class UnknownDialogData : RalsatraDialogData() {
    override fun toString(): String {
        return "UnknownDialogData()"
    }
}
