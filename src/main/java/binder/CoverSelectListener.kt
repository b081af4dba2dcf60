package binder

/** The cover screen's answers to its list: select the cover at a position, delete the user's own, pick one. */
interface CoverSelectListener {

    fun selectCover(index: Int)

    fun deleteCover()

    fun openCoverPicker()
}
