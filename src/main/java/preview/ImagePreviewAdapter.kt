/*
 * Turns a list of image paths into preview pages. Each page is a FusionPreviewImageView held by a
 * PreviewViewHolder, and its path is set at bind time.
 */
package preview

import android.view.ViewGroup
import com.lanlatix.weparty.commonui.imageview.FusionPreviewImageView

class ImagePreviewAdapter(dataList: List<String>) :
    BasePreviewAdapter<String, PreviewViewHolder>(dataList) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewViewHolder {
        val view = FusionPreviewImageView(parent.context).apply {
            // -1 is MATCH_PARENT for both sides, so each page fills its parent.
            layoutParams = ViewGroup.LayoutParams(-1, -1)
        }
        return PreviewViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: PreviewViewHolder,
        data: String,
        position: Int,
        viewType: Int
    ) {
        holder.previewImageView.setImagePath(data)
    }
}
