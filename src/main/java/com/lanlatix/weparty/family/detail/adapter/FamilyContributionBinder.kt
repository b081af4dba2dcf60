/*
 * Binds a FamilyMember to one contribution row in a multitype list; holders are created from the
 * row binding and filled again on each bind.
 */
package com.lanlatix.weparty.family.detail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.module.account.AccountModule
import databinding.FamilyContributionItemBinding
import familylistener.FamilyJoinApplyListener
import familymodel.FamilyMember
import listener.FamilyInfoListener

/** One member of the family contribution list: avatar, name, score; the owner gets a "more" button on the others' rows. */
class FamilyContributionBinder(infoListener: FamilyInfoListener, private val listener: FamilyJoinApplyListener) :
    ItemViewBinder<FamilyMember, BindingViewHolder<FamilyContributionItemBinding>>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<FamilyContributionItemBinding> =
        BindingViewHolder(FamilyContributionItemBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder<FamilyContributionItemBinding>, item: FamilyMember) {
        with(holder.binding) {
            avatarIv.setImageUrl(item.avatar)
            nameTv.text = item.name
            scoreTv.text = item.score.toString()
            // Shown only when the listener reports that the current user owns the family and the
            // row belongs to someone else, so the owner gets no menu on their own row; it is
            // recomputed on each bind because holders are reused.
            moreIv.isVisible = listener.isIamFamilyOwner() && item.userId != AccountModule.instance.getUid()
            // Captures the item bound now, so a recycled row reports the member it currently
            // shows.
            moreIv.setOnClickListener { listener.onMemberMoreClick(item) }
        }
    }
}
