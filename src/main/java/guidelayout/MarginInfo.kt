package guidelayout

/** Where a guide bubble is placed beside its highlight (the framework's app.guide.MarginInfo), by its left margin. */
class MarginInfo(private val info: app.guide.MarginInfo) {

    fun getLeftMargin(): Int = info.left

    fun setLeftMargin(left: Int) {
        info.left = left
    }
}
