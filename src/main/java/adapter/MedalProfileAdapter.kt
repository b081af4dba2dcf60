/*
 * Turns a click on a profile medal into a MedalPreviewDialog: each click builds a new dialog,
 * packs the medal's fields into its arguments and shows it under the tag MedalPreviewDialog.
 */
package adapter

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.lanlatix.weparty.medal.MedalPreviewDialog
import com.lanlatix.weparty.medal.view.MedalItem
import com.lanlatix.weparty.medal.view.MedalProfileView

/** Opens a clicked profile medal in the medal preview dialog, on the given fragment manager. */
class MedalProfileAdapter(private val fm: FragmentManager) : MedalProfileView.OnItemClickListener {
    override fun onItemClick(medal: MedalItem) {
        MedalPreviewDialog().apply {
            // The arguments are set before show, so the dialog already has the medal's data when
            // it is created.
            arguments = bundleOf(
                "extra_medal_url" to medal.url,
                "extra_medal_dynamic_Url" to medal.dynamicUrl,
                "extra_medal_level" to medal.level,
                "extra_medal_sub_level" to medal.subLevel,
                "extra_medal_name" to medal.name,
                "extra_medal_desc" to medal.desc
            )
        }.show(fm, "MedalPreviewDialog")
    }
}
