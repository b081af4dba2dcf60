/*
 * Shows the user's saved music list and lets them search within it. The activity-scoped
 * MusicViewModel supplies the saved list and the shuffled play list as LiveData, and the fragment
 * draws them through a MultiTypeAdapter with a single MusicItem binder. Calling search switches on
 * search mode, which makes the fragment ignore saved-list updates until finishSearch clears the
 * rows and reloads the list. Row buttons forward to the view model, and play is refused while the
 * room mic is off.
 */
package com.lanlatix.wepary.music.my

import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeAdapter
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.weparty.room.RoomManager
import com.lanlatix.wepary.music.MusicSearchListener
import com.lanlatix.wepary.music.R
import com.lanlatix.wepary.music.viewmodel.MusicDialogViewModel
import com.lanlatix.wepary.music.viewmodel.MusicViewModel
import toast.ToastUtil
import app.music.model.MusicItem
import binder.MusicItemBinder
import databinding.FragmentMyMusicBinding
import listener.MusicItemListener
import resource.Resource
import app.common.fastLazy

class MyMusicFragment : BaseFragment(R.layout.fragment_my_music), MusicSearchListener, MusicItemListener {
    companion object {
        fun newInstance() = MyMusicFragment()
    }

    private val binding by viewBinding(FragmentMyMusicBinding::bind)

    private val musicViewModel by viewModels<MusicViewModel>(ownerProducer = { requireActivity() })
    /**
     * Scoped to the parent fragment, so this fragment must be hosted as a child fragment, or
     * requireParentFragment throws when the view model is first used.
     */
    private val musicDialogViewModel by viewModels<MusicDialogViewModel>(ownerProducer = { requireParentFragment() })

    private val adapter by fastLazy { MultiTypeAdapter() }

    override var searchMode = false

    /**
     * Counts searches so only the newest query's observer applies results. For example, if "a"
     * gets seq 1 and "ab" gets seq 2, a late result for "a" is dropped.
     */
    private var searchSeq = 0

    private fun clearAdapter() {
        updateList(mutableListOf())
    }

    private fun showContent() {
        binding.emptyView.isVisible = false
        binding.recyclerView.isVisible = true
    }

    private fun showEmpty() {
        binding.emptyView.isVisible = true
        binding.recyclerView.isVisible = false
        // The empty view's button asks the parent's dialog view model to add songs.
        binding.emptyView.setContent(
            iconRes = R.drawable.music_empty_ic,
            titleRes = R.string.music_empty,
            buttonTextRes = R.string.music_add_songs,
            onClick = { musicDialogViewModel.addSongs(1) }
        )
    }

    /**
     * An empty list shows the empty view, and any other list shows the rows. The adapter is
     * refilled either way, and every row is redrawn.
     */
    private fun updateList(musicItems: List<MusicItem>) {
        if (musicItems.isEmpty()) {
            showEmpty()
        } else {
            showContent()
        }
        adapter.items = musicItems
        adapter.notifyDataSetChanged()
    }

    override fun finishSearch() {
        // Returns early when not searching, so a redundant call does not clear and reload the
        // list.
        if (!searchMode) return
        searchMode = false
        // searchMode is reset even without a view, so the saved-list observer is not blocked once
        // the view exists.
        if (!isViewCreated) return
        clearAdapter()
        musicViewModel.loadMyMusic()
    }

    override fun initViews() {
        super.initViews()
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter.register(MusicItem::class.java, MusicItemBinder(true, this))
        binding.recyclerView.adapter = adapter
    }

    override fun loadData() {
        super.loadData()
        musicViewModel.loadMyMusic()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        musicViewModel.observeMyMusicList().observe(viewLifecycleOwner) { musicItems ->
            if (searchMode) return@observe
            updateList(musicItems)
        }
        musicViewModel.observeShuffledPlayList().observe(viewLifecycleOwner) { newList ->
            // Refresh the rows whose items appear in the new list
            val updatePosition = mutableListOf<Int>()
            // Compares every row with every new item. A row is added once for each match, so
            // repeated audioIds in newList notify the same position more than once.
            adapter.items.forEachIndexed { index, any ->
                if (any is MusicItem) {
                    newList.forEach { newItem ->
                        if (any.audioId == newItem.audioId) {
                            updatePosition.add(index)
                        }
                    }
                }
            }
            updatePosition.forEach {
                adapter.notifyItemChanged(it)
            }
        }
    }

    override fun onRemoveClick(item: MusicItem) {
        super.onRemoveClick(item)
        musicViewModel.removeFromMyMusic(item)
    }

    override fun onPlayClick(item: MusicItem) {
        super.onPlayClick(item)
        if (!RoomManager.isMicOn()) {
            ToastUtil.showToast(R.string.music_play_need_mic_on)
            return
        }
        musicViewModel.playMusic(item)
    }

    override fun onAddClick(item: MusicItem) {
        super.onAddClick(item)
    }

    override fun onPauseClick(item: MusicItem) {
        super.onPauseClick(item)
        musicViewModel.pause()
    }

    override fun search(keyword: String) {
        if (!isViewCreated) return
        if (!searchMode) {
            // Clears only when entering search mode. While the keyword is refined, the previous
            // results stay visible until new ones arrive.
            clearAdapter()
        }
        searchMode = true
        val seq = ++searchSeq
        // Each call adds another observer tied to the view lifecycle. Stale observers stay
        // attached but are filtered by the seq check, and results other than Success leave the
        // list unchanged.
        musicViewModel.searchMyMusic(keyword).observe(viewLifecycleOwner) {
            if (!searchMode || seq != searchSeq) return@observe
            when (it) {
                is Resource.Success -> {
                    updateList(it.data)
                }
                else -> {

                }
            }
        }
    }
}
