/*
 * Binds one equipped-medal row in a multi-type list: the medal view, a two-digit position number
 * and a drag handle. The MedalViewModel is fetched from the host activity on the first successful
 * bind and then reused for every later row. Attaching a row observes per-holder selected and
 * expanded live data from that view model, and detaching asks it to remove those holder entries.
 * Tapping a row routes to the medal detail screen with the tapped medal and every medal of the
 * same type.
 */
package com.lanlatix.weparty.medal.viewbinder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder as BaseMultiTypeBinder
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.module.medal.data.MedalData
import com.lanlatix.weparty.medal.view.MedalViewHelper.Companion.bind
import com.lanlatix.weparty.medal.viewmodel.MedalViewModel
import itembinding.MyEquippedMedalItemBinding
import item.EquippedMedalItem as EquippedMedal
import viewext.getActivity
import viewext.hide
import viewext.show
import java.util.Locale

class MyEquippedMedalItemViewBinder :
    BaseMultiTypeBinder<EquippedMedal, BindingViewHolder<MyEquippedMedalItemBinding>>() {

    /**
     * This stays null until a bind finds a ComponentActivity host. Before that, attach and detach
     * do nothing with it.
     */
    private var medalViewModel: MedalViewModel? = null

    private fun bindViewModel(holder: BindingViewHolder<MyEquippedMedalItemBinding>) {
        if (medalViewModel != null) {
            return
        }
        // When the host is not a ComponentActivity, the field stays null and the next bind tries
        // again.
        val context = holder.itemView.getActivity() as? ComponentActivity ?: return
        // Scoping the provider to the activity gives the same instance to every row and to
        // anything else in that activity asking for MedalViewModel.
        medalViewModel = ViewModelProvider(context)[MedalViewModel::class.java]
    }

    private fun openMedalDetail(context: Context?, item: MedalData) {
        if (context == null) {
            return
        }
        val viewModel = medalViewModel
        // The medals are copied into an ArrayList because putSerializableExtra takes a
        // Serializable. The list is sent empty if the view model or its result is null.
        val list = arrayListOf<MedalData>()
        viewModel?.getMedalsOfType(item.type)?.let {
            for (data in it) {
                list.add(data)
            }
        }

        Router
            .build(context, "/medal_detail")
            .putParcelableExtra("extra_medal_data", item)
            .putSerializableExtra("extra_medal_list", list)
            .navigate()
    }

    override fun onBindViewHolder(holder: BindingViewHolder<MyEquippedMedalItemBinding>, item: EquippedMedal) {
        bindViewModel(holder)
        holder.binding.root.setOnClickListener {
            openMedalDetail(holder.itemView.getActivity(), item.data)
        }
        // 绑定勋章
        holder.binding.vMedalView.bind(item.data.level, item.data.getUserSubLevel(), item.data.url, item.data.dynamicUrl)
        // The position is 1-based and zero-padded to two digits, so layoutPosition 4 shows "05".
        // Locale.US keeps the digits ASCII on any device locale.
        holder.binding.tvIndex.text = String.format(Locale.US, "%02d", holder.layoutPosition + 1)
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): BindingViewHolder<MyEquippedMedalItemBinding> {
        return BindingViewHolder(MyEquippedMedalItemBinding.inflate(inflater, parent, false))
    }

    override fun onViewAttachedToWindow(holder: BindingViewHolder<MyEquippedMedalItemBinding>) {
        super.onViewAttachedToWindow(holder)
        val context = holder.itemView.getActivity() as? ComponentActivity ?: return
        // The activity is the lifecycle owner here, so updates stop when the activity is no longer
        // active, not when the row scrolls away.
        medalViewModel?.getHolderSelectedLiveData(holder)?.observe(context) {
            if (it) {
                holder.binding.ivDrag.show()
            } else {
                holder.binding.ivDrag.hide()
            }
        }

        medalViewModel?.getHolderExpandedLiveData(holder)?.observe(context) {
            // The emitted value is ignored. Any expanded-state change just recomputes the number
            // from the current layoutPosition, which may have shifted after rows moved.
            holder.binding.tvIndex.text = String.format(Locale.US, "%02d", holder.layoutPosition + 1)
        }
    }

    override fun onViewDetachedFromWindow(holder: BindingViewHolder<MyEquippedMedalItemBinding>) {
        super.onViewDetachedFromWindow(holder)
        // These calls undo what onViewAttachedToWindow set up, dropping the view model's entries
        // for this holder.
        medalViewModel?.removeHolderSelected(holder)
        medalViewModel?.removeHolderExpanded(holder)
    }
}
