/*
 * Connects a room's rocket game to its screen. On create and on each new intent it fetches rocket
 * info for the current room, and each rocket notification plays a launch effect and then fetches
 * again. The effect path is looked up per level and played in the shared gift effect view. When
 * playback completes, a reward dialog is opened through the router, and an earlier dialog under
 * the same tag is dismissed first. Every rocket call goes through the nullable rocket view model,
 * so nothing happens when it is null.
 */
package com.lanlatix.weparty.room.game.rocket

import android.content.Intent
import android.os.Bundle
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.effect.view.EffectView
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.frame.mvvm.viewmodel.viewModels
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.game.rocket.RocketLevel
import com.lanlatix.weparty.game.rocket.RocketUserRewardItem
import com.lanlatix.weparty.room.data.EnterRoomInfo
import com.lanlatix.weparty.room.device.viewmodel.RoomDeviceViewModel
import com.lanlatix.weparty.room.RoomManager
import com.lanlatix.frame.util.ActivityUtil
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory
import game.GameManager
import app.effect.listener.PlayListener
import app.effect.video.VideoEffectEntity
import resource.Resource
import androidx.lifecycle.LifecycleOwner

class RoomRocketComp(private val lifecycleOwner: LifecycleOwner, val giftEffectView: EffectView) : ViewComponent(lifecycleOwner) {

    private val deviceViewModel by viewModels<RoomDeviceViewModel> { RoomViewModelFactory() }

    private val rocketViewModel by lazy { GameManager.getRocketViewModel(viewModelStoreOwner()) }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        loadRocketData(intent)
    }

    private fun loadRocketData(intent: Intent?) {
        // Outside a room there is no room id, so the method returns before anything is observed.
        val roomId = RoomManager.getRoomId() ?: return
        val enterInfo = intent?.getParcelableExtra<EnterRoomInfo>("extra_enter_room_info")
        // Each call attaches a new observer to the LiveData that getRocketInfo returns.
        rocketViewModel?.getRocketInfo(roomId, false)?.observe(viewLifecycleOwner) { result ->
            // The view model answers null when the fetch fails.
            if (result != null) {
                onEnterRoomInfo(enterInfo)
            }
        }
    }

    private fun observeViewModel() {
        rocketViewModel?.notifications?.observe(viewLifecycleOwner) { info ->
            showRocketLaunchEffect(RocketLevel.fromLevel(info.level))
            // The intent is null here, so onEnterRoomInfo receives a null enterInfo on refreshes
            // that follow a launch.
            loadRocketData(null)
        }
    }

    /**
     * userList is only passed on to the reward dialog, so a null or empty list means the dialog
     * gets no user list.
     */
    fun showRocketLaunchEffect(level: RocketLevel, userList: List<RocketUserRewardItem>? = null) {
        rocketViewModel?.getRocketLaunchEffectPath(level)?.observe(viewLifecycleOwner) { result ->
            val svgaPath = (result as? Resource.Success<String>)?.data
            if (svgaPath.isNullOrEmpty()) {
                return@observe
            }
            giftEffectView.addEntity(
                VideoEffectEntity(
                    path = svgaPath,
                    mute = deviceViewModel.isMicEnabled(),
                    playListener = object : PlayListener {
                        override fun onComplete() {
                            // The effect finishes asynchronously, so the activity may be finishing
                            // or gone by then. A dialog is shown only while it is still usable.
                            if (!ActivityUtil.isInvalid(getActivity())) {
                                showRewardDialog(level, userList)
                            }
                        }

                        // Neither an infinite loop nor an error opens the reward dialog, because
                        // only onComplete does.
                        override fun onInfiniteLoop() {
                        }

                        override fun onError(code: Int) {
                        }
                    },
                    timeoutMS = 15000L
                )
            )
        }
    }

    private fun showRewardDialog(level: RocketLevel, userList: List<RocketUserRewardItem>?) {
        // This tag must match the one passed to show below, or an older dialog would stay open
        // next to the new one.
        val prevDialog = getFragmentManager().findFragmentByTag("RocketUserRewardDialog")
        (prevDialog as? BaseDialogFragment)?.dismissAllowingStateLoss()
        // If the route yields no BaseDialogFragment, the method stops and no dialog is shown.
        val dialog = Router.getFragment("/game/rocket/user_reward") as BaseDialogFragment?
        if (dialog == null) return
        val args = Bundle()
        args.putInt("extra_reward_level", level.level)
        if (!userList.isNullOrEmpty()) {
            // The items are copied into an ArrayList because putParcelableArrayList accepts only
            // that type.
            val list = arrayListOf<RocketUserRewardItem>()
            for (item in userList) {
                list.add(item)
            }
            args.putParcelableArrayList("extra_reward_user_list", list)
        }
        dialog.arguments = args
        dialog.show(getFragmentManager(), "RocketUserRewardDialog")
    }

    override fun onCreate() {
        super.onCreate()
        // The notification observer is registered before the first load.
        observeViewModel()
        loadRocketData(activity?.intent)
    }

    private fun onEnterRoomInfo(enterInfo: EnterRoomInfo?) {

    }
}
