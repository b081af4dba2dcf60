/*
 * Shows a centered dialog that lists the newcomer package goods in a two-column grid and sends the
 * user onward from the go button. newComerPackageRes must be set before initViews runs, either
 * directly or from the fragment arguments through Router.inject. The go button opens the response
 * deeplink. If there is none, it asks the room list view model for the top hot room, enters that
 * room and closes the dialog. The window size, background and dimming are applied again on every
 * onStart.
 */
package com.lanlatix.weparty.operation.newcomerpackage.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.MultiTypeAdapter
import com.lanlatix.frame.mvvm.view.fragmentViewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.R
import com.lanlatix.weparty.operation.newcomerpackage.data.NewComerPackageInfo
import com.lanlatix.weparty.operation.newcomerpackage.data.NewComerPackageRes
import com.lanlatix.weparty.room.RoomManager
import com.lanlatix.weparty.room.data.EnterRoomInfo
import com.lanlatix.weparty.room.data.JoinRoomFrom
import com.lanlatix.weparty.room.roomlist.viewmodel.RoomListViewModel
import databinding.FragmentNewComerPackageBinding
import app.ui.decoration.GridSpacingDecoration
import image.util.open
import resource.Resource
import viewbinder.NewComerPackageViewBinder

class NewComerPackageDialog : BaseDialogFragment(com.lanlatix.weparty.operation.R.layout.fragment_new_comer_package) {
    private val binding: FragmentNewComerPackageBinding by fragmentViewBinding(FragmentNewComerPackageBinding::bind)
    private val listAdapter = MultiTypeAdapter()
    /**
     * Created lazily, so the view model is only built when the go button has no deeplink to open.
     */
    private val roomListViewModel: RoomListViewModel? by lazy { RoomManager.createRoomListViewModel(this) }

    /**
     * A null response leaves the grid empty and always takes the hot-room path.
     */
    var newComerPackageRes: NewComerPackageRes? = null

    // Without a deeplink, the user is sent to the top hot room instead.
    private fun goTop1HotRoom() {
        val activity = activity ?: return
        showLoading()
        // Any emission, whether success or not, ends the loading state and dismisses the dialog.
        // Only a Success also enters the room, passing its data as the room id with the
        // NEW_COMER_GO_CHAT source.
        roomListViewModel?.getTop1HotRoomId()?.observe(viewLifecycleOwner) {
            dismissLoading()
            if (it is Resource.Success) {
                Router.build(
                    activity,
                    "/room",
                ).putExtra("extra_enter_room_info", EnterRoomInfo(it.data, JoinRoomFrom.NEW_COMER_GO_CHAT.from)).navigate()
            }
            dismiss()
        }
    }

    private fun resetDialogAttributes() {
        val window = dialog?.window ?: return
        window.setWindowAnimations(R.style.CommonDialogAnim)
        val w = ScreenUtil.dp2px(293F)
        window.setLayout(w, WindowManager.LayoutParams.WRAP_CONTENT)
        // Fully transparent background, so only the layout's own drawing shows inside the
        // 293dp-wide window.
        window.setBackgroundDrawable(ColorDrawable(0x00000000))
        val wlp = window.attributes
        wlp.gravity = Gravity.CENTER
        wlp.dimAmount = 0.7F
        window.attributes = wlp
    }

    override fun initViews() {
        super.initViews()
        val activity = activity ?: return
        binding.closeButton.setOnClickListener {
            dismiss()
        }

        listAdapter.register(NewComerPackageInfo::class.java, NewComerPackageViewBinder())
        with(binding.recyclerView) {
            layoutManager = GridLayoutManager(activity, 2, RecyclerView.VERTICAL, false)
            adapter = listAdapter
            // Spacing is 16dp, converted to pixels, both across and down the two columns.
            addItemDecoration(GridSpacingDecoration(2, ScreenUtil.dp2px(16F), ScreenUtil.dp2px(16F), false))
        }
        binding.goButton.setOnClickListener {
            val deeplink = newComerPackageRes?.deeplink
            // An empty deeplink string is treated the same as a missing one.
            if (deeplink.isNullOrEmpty()) {
                goTop1HotRoom()
            } else {
                open(activity, deeplink)
            }
        }
        // A missing goods list shows an empty grid instead of failing.
        val list = newComerPackageRes?.goodsInfoList ?: emptyList()
        listAdapter.setItems(list)
        listAdapter.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs the router binder, which restores newComerPackageRes from the arguments for
        // initViews to read.
        Router.inject(this)
    }

    override fun onStart() {
        super.onStart()
        // Reapplied here because the dialog window must already exist, and dialog?.window returns
        // early when it doesn't.
        resetDialogAttributes()
    }
}
