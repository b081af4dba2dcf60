package app.cocos.gameflow

/**
 * Adds no fields; toString returns fixed text, leaving out anything inherited from
 * RalsatraDialogData.
 */
class UnknownDialogData : RalsatraDialogData() {
    override fun toString(): String {
        return "UnknownDialogData()"
    }
}
