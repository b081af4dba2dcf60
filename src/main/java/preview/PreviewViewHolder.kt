package preview

import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.commonui.imageview.FusionPreviewImageView

/**
 * Exposes the preview image view with its own type, so the adapter can set the image path
 * directly.
 */
class PreviewViewHolder(val previewImageView: FusionPreviewImageView) : RecyclerView.ViewHolder(previewImageView)
