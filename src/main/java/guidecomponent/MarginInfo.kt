package guidecomponent

/** Where a guide bubble is placed beside its highlight (the framework's app.guide.MarginInfo); x is its left. */
class MarginInfo(private val info: app.guide.MarginInfo) {

    var x: Int
        get() = info.left
        set(value) {
            info.left = value
        }
}
