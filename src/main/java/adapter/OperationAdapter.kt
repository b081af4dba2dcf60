/*
 * Binds the room's operation banner: every page inflates item_room_operation_banner, and each
 * ActivityInfo subtype names the field that holds its image URL.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.activity.model.ActivityInfo
import app.activity.model.BrileLioBannerInfo
import app.activity.model.CpActivityInfo
import app.activity.model.RoomActivityInfo
import app.activity.model.RoomBannerActivityInfo
import app.activity.model.WorldCupBannerInfo
import com.lanlatix.frame.image.view.NetworkImageView
import com.lanlatix.weparty.room.R
import com.youth.banner.adapter.BannerAdapter

/**
 * The room's operation banner (ActivityComp): one image page per activity item.
 */
class OperationAdapter(datas: List<ActivityInfo>) :
    BannerAdapter<ActivityInfo, OperationAdapter.ImageHolder>(datas) {

    /**
     * The holder's item view is the image view itself, with no wrapper layout around it.
     */
    class ImageHolder(val imageView: NetworkImageView) : RecyclerView.ViewHolder(imageView)

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ImageHolder {
        /**
         * The layout's root must be a NetworkImageView, or this cast throws ClassCastException.
         */
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_room_operation_banner, parent, false) as NetworkImageView
        return ImageHolder(view)
    }

    override fun onBindView(holder: ImageHolder, data: ActivityInfo, position: Int, size: Int) {
        // A WorldCupBannerInfo shows its supported team's flag; any subtype not listed here gives
        // a null URL.
        val url = when (data) {
            is RoomActivityInfo -> data.activityImgUrl
            is CpActivityInfo -> data.activityImgUrl
            is BrileLioBannerInfo -> data.imgUrl
            is RoomBannerActivityInfo -> data.icon
            is WorldCupBannerInfo -> data.supportTeamInfo.flag
            else -> null
        }
        holder.imageView.setImageUrl(url)
    }
}
