package dialog

import androidx.fragment.app.FragmentManager
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.widget.CommonDialog
import com.lanlatix.weparty.R

/** Asks where an image comes from before the picker opens: [onSelect] runs once the user goes on to the album. */
object ImageSourceDialog {

    fun show(fragmentManager: FragmentManager, onSelect: () -> Unit) {
        CommonDialog.Builder()
            .message(ResourceUtil.getString(R.string.common_image_source_album))
            .onPositive { onSelect() }
            .showDefaultCancel(true)
            .show(fragmentManager)
    }
}
