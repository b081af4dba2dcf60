/*
 * Shows one family's rooms in a two-column grid. Router.inject in onCreate sets familyId, and
 * loadData then observes the family rooms from FamilyInfoViewModel. A non-empty list is submitted
 * as room cards. An empty list is replaced by one placeholder row that spans both columns. Tapping
 * a card opens "/room" with an EnterRoomInfo tagged as joined from the room list.
 */
package com.lanlatix.weparty.room.roomlist.family

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.data.EnterRoomInfo
import com.lanlatix.weparty.room.data.JoinRoomFrom
import com.lanlatix.weparty.room.data.WPRoomInfo
import com.lanlatix.weparty.room.databinding.FragmentFamilyRoomListBinding
import com.lanlatix.weparty.room.roomlist.RoomListErrorEmptyBinder
import com.lanlatix.weparty.room.roomlist.RoomCardBinder
import com.lanlatix.weparty.room.roomlist.RoomListItemCallback
import com.lanlatix.weparty.room.roomlist.RoomListErrorEmptyItem
import com.lanlatix.weparty.room.roomlist.RoomListErrorEmptyType
import com.lanlatix.weparty.module.family.FamilyModule
import com.lanlatix.weparty.family.viewmodel.info.FamilyInfoViewModel
import com.lanlatix.weparty.room.roomlist.RoomItem
import com.lanlatix.weparty.room.roomlist.RoomListItem
import app.common.fastLazy

class FamilyRoomListFragment : BaseFragment(R.layout.fragment_family_room_list), RoomCardBinder.Listener {

  var familyId: Long = 0L

  private val binding by viewBinding(FragmentFamilyRoomListBinding::bind)
  /**
   * This may be null, and then refreshRooms does nothing, so no rooms and no placeholder are
   * shown.
   */
  private val familyInfoViewModel: FamilyInfoViewModel? by fastLazy {
    FamilyModule.getFamilyInfoViewModel(this)
  }
  private val adapter by fastLazy {
    MultiTypeListAdapter<RoomListItem>(RoomListItemCallback())
  }

  private fun refreshRooms() {
    // The observation is tied to the view lifecycle, and each emission replaces the adapter
    // contents.
    familyInfoViewModel?.getFamilyRooms(familyId)?.observe(viewLifecycleOwner) { roomList ->
      if (roomList.isEmpty()) {
        showEmptyView()
      } else {
        adapter.submitAsync(roomList)
      }
    }
  }

  private fun showEmptyView() {
    // The placeholder reuses the PopularEmpty type rather than a family-specific one.
    adapter.submitAsync(
      listOf(
        RoomListErrorEmptyItem(
          RoomListErrorEmptyType.PopularEmpty
        )
      )
    )
  }

  override fun initViews() {
    super.initViews()
    adapter.register(RoomItem::class.java, RoomCardBinder(this))
    adapter.register(RoomListErrorEmptyItem::class.java, RoomListErrorEmptyBinder())
    val manager = GridLayoutManager(context, 2).apply {
      spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
          // The placeholder takes both columns and room cards take one. Because getOrNull is used,
          // a position outside the list falls back to a span of 1.
          return when (adapter.items.getOrNull(position)) {
            is RoomListErrorEmptyItem -> {
              2
            }

            else -> {
              1
            }
          }
        }
      }
    }
    binding.recyclerView.apply {
      layoutManager = manager
      adapter = this@FamilyRoomListFragment.adapter
      // Disables item animations, so list swaps redraw without animating.
      itemAnimator = null
    }
  }

  override fun loadData() {
    super.loadData()
    refreshRooms()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    Router.inject(this)
  }

  override fun onRoomClick(position: Int, roomInfo: WPRoomInfo) {
    // Returns without navigating when the fragment is not attached to an activity.
    val context = activity ?: return
    Router.build(context, "/room")
      .putExtra(
        "extra_enter_room_info",
        EnterRoomInfo(roomInfo.roomId, JoinRoomFrom.ROOM_LIST.from)
      )
      .navigate()
  }

}
