package mediaitem

/** The picker grid's first cell: takes a photo (shown when [show]). */
class CameraItem(val show: Boolean)
