/*
 * Shows a rotating banner of game entrances inside a room and opens the matching game screen when
 * an entrance is tapped. onCreate sets up the banner, then subscribes to recharge-package and
 * rocket updates, then runs loadData, which onNewIntent also runs again. Each result calls
 * showEntry, showOrUpdateEntry, updateEntry or removeEntry, which keep entries and entryMap in
 * step and push the list to the adapter. The root view is shown when an entry is added and hidden
 * once the list is empty. A roulette result opens a dialog instead of adding a banner entry.
 */
package com.lanlatix.weparty.room.game

import adapter.GameEntranceAdapter
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.locale.language.getLanguageManager
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.operation.OperationManager
import com.lanlatix.weparty.operation.rechargepackage.data.EntranceType
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.RoomManager
import com.lanlatix.weparty.room.game.data.GameEntranceType
import webview.fragment.HalfScreenWebBuilder as BannerWebViewBuilder
import databinding.GameCompBinding
import entrance.ConsumeRecord
import entrance.KickOutRoomData
import entrance.LuckyFruitEntry
import entrance.SlotEntry
import entrance.TransferRecord
import game.GameManager
import resource.Resource
import resource.getResourceUri
import app.web.WebUrls

class GameComp(private val lifecycleOwner: LifecycleOwner, private val binding: GameCompBinding) : ViewComponent(lifecycleOwner) {
    private val owner = lifecycleOwner
    /**
     * Every view model here is used through ?., so when one is null its data source is skipped
     * without error.
     */
    private val gameViewModel by lazy { GameManager.getGameViewModel(getViewModelStoreOwner()) }
    private val rechargePackageViewModel by lazy { OperationManager.getRechargePackageViewModel(requireActivity()) }
    private val rouletteViewModel by lazy { GameManager.getRouletteViewModel(getViewModelStoreOwner()) }
    private val rocketViewModel by lazy { GameManager.getRocketViewModel(getViewModelStoreOwner()) }

    // Entries shown in the banner; entryMap keeps at most one entry per type
    private val entries = ArrayList<KickOutRoomData>()
    /**
     * entries holds the same objects as entryMap, in the order they were first shown, and that
     * order is the banner order; the two must always change together.
     */
    private val entryMap = hashMapOf<GameEntranceType, KickOutRoomData>()

    /**
     * The adapter starts empty and is only ever handed the entries list.
     */
    private val gameEntranceAdapter by lazy { GameEntranceAdapter(ArrayList()) }

    override fun onCreate() {
        super.onCreate()
        // The banner gets its adapter before any observer can push entries into it.
        initBanner()
        observeViewModel()
        loadData()
    }

    private fun initBanner() {
        binding.banner.run {
            setLoopTime(BANNER_INTERVAL)
            addBannerLifecycleObserver(owner)
            setIndicator(binding.bannerIndicator, false)
            setAdapter(gameEntranceAdapter)
            // Taps are routed by the runtime class of the tapped entry; any other class does
            // nothing.
            setOnBannerListener { data, _ ->
                when (data) {
                    is TransferRecord -> {
                        (Router.getFragment("/game/rocket") as BaseDialogFragment?)
                            ?.show(getFragmentManager())
                    }

                    is LuckyFruitEntry -> {
                        // The multiplication runs before the integer division, so the height keeps
                        // a 750:1203 width-to-height ratio; a 1080-pixel-wide screen gives 1203 *
                        // 1080 / 750 = 1732 after truncation.
                        val height = 1203 * ScreenUtil.getScreenWidth() / 750
                        val browser = BannerWebViewBuilder()
                            .setHeight(height)
                            .showHalfScreen()
                        // showHalfScreen can return null, in which case nothing is shown.
                        browser?.showUrl(getFragmentManager(), WebUrls.luckyFruitUrl)
                    }

                    is SlotEntry -> {
                        // With no activity attached, the tap is ignored.
                        getActivity()?.let {
                            Router.build(it, "/web/full_screen")
                                .putStringExtra("extra_url", WebUrls.slotUrl)
                                .navigate()
                        }
                    }

                    is ConsumeRecord -> {
                        (Router.getFragment("/operation/recharge_package") as BaseDialogFragment?)?.let { fragment ->
                            fragment.arguments = Bundle().apply {
                                putInt("extra_source", 1)
                            }
                            fragment.show(getFragmentManager())
                        }
                    }

                }
            }
        }
    }

    private fun observeViewModel() {
        rechargePackageViewModel?.run {
            // A null config removes the recharge entry; otherwise its icon for the current
            // language becomes the title of a ConsumeRecord that is shown or updated.
            entranceConfigLDMap[EntranceType.ROOM_OPERATION]?.observe(lifecycleOwner) {
                val entrance = if (it == null) {
                    null
                } else {
                    ConsumeRecord(title = it.getIcon(getLanguageManager().currentLanguage()))
                }
                // showOrUpdateEntry returns Unit, which is never null, so the elvis branch runs
                // only when entrance is null.
                entrance?.let(::showOrUpdateEntry) ?: removeEntry(GameEntranceType.RECHARGE_PACKAGE)
            }
        }
        rocketViewModel?.run {
            // updateEntry returns early when no rocket entry is shown, so a level change cannot
            // add one; only the rocket info request in loadData can.
            levelChange.observe(lifecycleOwner) { pair->
                val entry = TransferRecord(pair.first.level, pair.second)
                updateEntry(GameEntranceType.ROCKET, entry)
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        loadData()
    }

    private fun loadData() {
        // Success with show true adds the entry, while show false or a failure removes it; any
        // other result state leaves the banner as it is.
        gameViewModel?.isShowLuckyFruit()?.observe(lifecycleOwner) {result ->
            if (result is Resource.Success) {
                val status = result.value.data!!
                if (status.show) {
                    val uri = R.drawable.lucky_fruit_entry_ic.getResourceUri().toString()
                    showEntry(
                        LuckyFruitEntry(
                            uri = uri,
                            title = ResourceUtil.getString(com.lanlatix.weparty.R.string.game_luck_fruit),
                        )
                    )
                } else {
                    removeEntry(GameEntranceType.LUCKY_FRUIT)
                }
            } else if (result is Resource.Failure) {
                removeEntry(GameEntranceType.LUCKY_FRUIT)
            }
        }
        // The result of this call is not observed here; the recharge entry changes only through
        // the observer set up in observeViewModel.
        rechargePackageViewModel?.refreshConfig()
        // With no current room, the roulette and rocket requests are skipped entirely.
        RoomManager.getCurrentRoomId()?.let { roomId ->
            rouletteViewModel?.getRouletteGameInfo(roomId)?.observe(lifecycleOwner) { result ->
                if (result is Resource.Success) {
                    val gameInfo = result.value
                    // The dialog opens only when the game is shown and has at least one player.
                    if (gameInfo.show && gameInfo.playerInfoList.size > 0) {
                        showRouletteDialog()
                    }
                }
            }
        }
        gameViewModel?.isShowSlot()?.observe(lifecycleOwner) { result ->
            if (result is Resource.Success) {
                val status = result.value.data!!
                if (status.show) {
                    val uri = R.drawable.room_slot_entry_ic.getResourceUri().toString()
                    showEntry(
                        SlotEntry(
                            uri = uri,
                        )
                    )
                } else {
                    removeEntry(GameEntranceType.SLOT)
                }
            } else if (result is Resource.Failure) {
                removeEntry(GameEntranceType.SLOT)
            }
        }
        // A null status or a closed rocket removes the entry; an open one is added or has its
        // level and count refreshed.
        RoomManager.getCurrentRoomId()?.let { roomId ->
            rocketViewModel?.getRocketInfo(roomId, false)?.observe(lifecycleOwner) { status->
                if (status == null || !status.isOpen) {
                    removeEntry(GameEntranceType.ROCKET)
                } else {
                    showOrUpdateEntry(
                        TransferRecord(
                            level = status.level,
                            count = status.count
                        )
                    )
                }
            }
        }
    }

    private fun showRouletteDialog() {
        val dialog = Router.getFragment("/game/roulette") as BaseDialogFragment?
        if (dialog != null) {
            dialog.arguments = Bundle().apply {
                // If no room is current any more, 0 is passed as the room id.
                putLong("extra_room_id", RoomManager.getCurrentRoomId() ?: 0L)
            }
            dialog.show(getFragmentManager())
        }
    }

    /**
     * The root view is made visible even when this type is already present.
     */
    private fun showEntry(entry: KickOutRoomData) {
        binding.root.visibility = View.VISIBLE
        val targetEntry = entryMap[entry.type]

        // An entry whose type is already present is dropped without replacing or updating the one
        // shown; showOrUpdateEntry handles the update case.
        if (targetEntry == null) {
            entryMap[entry.type] = entry
            entries.add(entry)
            gameEntranceAdapter.setDatas(entries)
        }
    }

    // A type already shown gets the new values (showEntry adds each type once), another is shown
    private fun showOrUpdateEntry(entry: KickOutRoomData) {
        // Both the recharge config observer and the rocket info observer go through here, so
        // repeated results refresh the same entry object.
        if (entryMap.containsKey(entry.type)) {
            updateEntry(entry.type, entry)
        } else {
            showEntry(entry)
        }
    }

    private fun removeEntry(type: GameEntranceType) {
        // remove returns null for an absent type, so the list and the adapter are only touched
        // when something was actually removed.
        entryMap.remove(type)?.let { entry ->
            entries.remove(entry)
            gameEntranceAdapter.setDatas(entries)
        }
        // This check runs even when nothing was removed, so removing from an already empty banner
        // still hides it.
        if (entries.isEmpty()) {
            binding.root.visibility = View.GONE
        }
    }

    // Copies the new values into the entry already shown for this type
    private fun updateEntry(type: GameEntranceType, entry: KickOutRoomData) {
        // An absent type, or an entry whose class does not match the type, returns before the
        // adapter is notified.
        val oldEntry = entryMap[type] ?: return
        when(type) {
            GameEntranceType.RECHARGE_PACKAGE -> {
                val oldData = oldEntry as? ConsumeRecord ?: return
                val newData = entry as? ConsumeRecord ?: return
                oldData.title = newData.title
            }
            GameEntranceType.LUCKY_FRUIT -> {
                val oldData = oldEntry as? LuckyFruitEntry ?: return
                val newData = entry as? LuckyFruitEntry ?: return
                oldData.uri = newData.uri
                oldData.title = newData.title
            }
            GameEntranceType.SLOT -> {
                val oldData = oldEntry as? SlotEntry ?: return
                val newData = entry as? SlotEntry ?: return
                oldData.uri = newData.uri
            }
            GameEntranceType.ROCKET -> {
                val oldData = oldEntry as? TransferRecord ?: return
                val newData = entry as? TransferRecord ?: return
                oldData.level = newData.level
                oldData.count = newData.count
            }
        }
        // The old objects are mutated in place and entries already holds them, so a redraw is
        // enough without calling setDatas again.
        gameEntranceAdapter.notifyDataSetChanged()
    }

    private companion object {
        /**
         * Loop time in milliseconds, so each banner page stays for 6 seconds.
         */
        const val BANNER_INTERVAL = 6000L
    }
}
