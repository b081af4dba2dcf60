/*
 * Feeds a list of BannerInfo to the base banner adapter, which calls onCreateHolder to build one
 * image page and onBindView to fill it for each item. Only the item's icon URL reaches the page,
 * so other BannerInfo fields do not change what is shown.
 */
package banner.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanlatix.frame.image.view.NetworkImageView
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.weparty.module.operation.banner.data.BannerInfo
import app.ui.binding.OperationImageBannerBinding
import com.youth.banner.adapter.BannerAdapter as BasePreviewAdapter

class BannerAdapter(banners: List<BannerInfo>) : BasePreviewAdapter<BannerInfo, BindingViewHolder<OperationImageBannerBinding>>(banners) {

    override fun onCreateHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<OperationImageBannerBinding> {
        // Inflating with attachToParent false leaves adding the view to parent up to the banner's
        // list.
        return BindingViewHolder(
            OperationImageBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindView(
        holder: BindingViewHolder<OperationImageBannerBinding>,
        data: BannerInfo,
        position: Int,
        count: Int
    ) {
        holder.binding.icon.setImageUrl(data.icon)
    }
}
