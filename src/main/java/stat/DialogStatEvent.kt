package stat

import com.lanlatix.frame.statistics.BaseStatEvent
import com.lanlatix.frame.statistics.StatAction

/**
 * A tap on a dialog's button, logged under the "dialog" event name (the code names none); the button is a
 * CommonEventValue.DialogButton.
 */
class DialogStatEvent(override val action: StatAction) : BaseStatEvent("dialog") {
    /**
     * 弹窗按钮
     */
    val dialogButton = EventParam("dialog_btn")
}
