package grabitem

/** The last row of the red packet grab result's list: whether every share is taken, and the packet's sender. */
class GrabFooterItem(val isAllGrabbed: Boolean, val sender: Long)
