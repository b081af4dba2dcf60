/*
 * Shows party items in a horizontally scrolling RecyclerView inside a ConstraintLayout, set up
 * once during construction. PartyActivityItem entries are drawn by a section binder that receives
 * this view as its PartySquareView. Subscribe events that reach onSubscribedClick are relayed to
 * partyViewCallBack, which the host assigns.
 */
package com.lanlatix.weparty.party.view

import app.ui.decoration.EdgeSpacingDecoration as SpaceItemDecoration
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.weparty.party.adapter.PartyItemDiffCallback
import com.lanlatix.weparty.party.adapter.PartySquareSectionViewBinder
import com.lanlatix.weparty.party.data.PartyActivityItem
import com.lanlatix.weparty.module.party.data.PartyActivityStatusInfo
import com.lanlatix.weparty.party.data.PartyListItem
import databinding.PartySquareHorizontalBinding

class PartySquareHorizontalView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), PartySquareView {

    val binding: PartySquareHorizontalBinding

    /**
     * Lazy, but the first access is initRecyclerView in init, so the adapter exists as soon as
     * construction ends.
     */
    private val listAdapter by lazy { MultiTypeListAdapter<PartyListItem>(PartyItemDiffCallback()) }

    /**
     * While this is null, subscribe events reaching this view are dropped without error.
     */
    var partyViewCallBack: PartySquareView? = null

    init {
        binding = PartySquareHorizontalBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
        initRecyclerView()
    }

    fun initRecyclerView() {
        // The item type is registered before the adapter is attached, so the first list submitted
        // can find a binder for PartyActivityItem.
        listAdapter.register(PartyActivityItem::class.java, PartySquareSectionViewBinder(this))
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = listAdapter
            addItemDecoration(
                SpaceItemDecoration(8f, 0f, 0f)
            )
        }
    }

    /**
     * Only forwards the event; this view keeps no subscription state of its own.
     */
    override fun onSubscribedClick(statusInfo: PartyActivityStatusInfo, subscribed: Boolean) {
        partyViewCallBack?.onSubscribedClick(statusInfo, subscribed)
    }

}
