/*
 * Shows a local music list in a RecyclerView with an empty state, a rescan button with a spinning
 * icon, and keyword search results. Data comes from a MusicViewModel scoped to the activity. The
 * local list observer replaces the adapter contents, while the my-music observer only refreshes
 * rows whose audioId matches. search and finishSearch toggle searchMode, and finishing a search
 * clears the list and reloads local music. Add and remove clicks from the row binder are forwarded
 * to the view model.
 */
package com.lanlatix.wepary.music.local

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeAdapter
import com.lanlatix.frame.ext.isFragmentAlive
import com.lanlatix.frame.mvvm.view.FragmentViewBindings
import com.lanlatix.wepary.music.MusicSearchListener
import com.lanlatix.wepary.music.R
import com.lanlatix.wepary.music.databinding.FragmentLocalMusicBinding
import com.lanlatix.wepary.music.viewmodel.MusicViewModel
import toast.ToastUtil
import app.music.model.MusicItem
import listener.MusicItemListener
import binder.MusicItemBinder
import resource.Resource
import app.common.fastLazy

class LocalMusicFragment : BaseFragment(R.layout.fragment_local_music), MusicSearchListener, MusicItemListener {
    override var searchMode = false

    /**
     * Incremented by every search call; a result observer applies its data only while its captured
     * number still equals this, so a slower earlier search cannot overwrite a newer one.
     */
    private var searchSeq = 0

    private val binding by FragmentViewBindings.viewBinding(this, FragmentLocalMusicBinding::bind)

    /**
     * The owner is the activity, so this fragment gets the activity's view model instance rather
     * than its own.
     */
    private val musicViewModel by viewModels<MusicViewModel>({ requireActivity() })

    private val adapter by fastLazy { MultiTypeAdapter() }

    private var scanAnim: ValueAnimator? = null

    private fun clearAdapter() {
        updateList(mutableListOf())
    }

    private fun showContent() {
        binding.recyclerView.visibility = View.VISIBLE
        binding.emptyView.visibility = View.GONE
    }

    private fun showEmpty() {
        binding.recyclerView.visibility = View.GONE
        binding.emptyView.visibility = View.VISIBLE
        binding.emptyView.setContent(R.drawable.music_empty_ic, R.string.music_empty)
    }

    private fun startScanAnim() {
        if (!isFragmentAlive()) return

        // Created once and reused; each full turn takes 200 ms and repeats until stopScanAnim ends
        // it.
        if (scanAnim == null) {
            scanAnim = ObjectAnimator.ofFloat(binding.scanIcon, "rotation", 0f, 360f).apply {
                duration = 200
                repeatMode = ValueAnimator.RESTART
                repeatCount = ValueAnimator.INFINITE
                interpolator = LinearInterpolator()
            }
        }
        scanAnim?.start()
    }

    private fun stopScanAnim() {
        // end() jumps to the final 360 degree value, which looks the same as the starting angle.
        scanAnim?.end()
    }

    override fun initViews() {
        super.initViews()

        binding.scanButton.setOnClickListener {
            startScanAnim()
            // Each click adds another observer on the returned LiveData, and any emission on it
            // stops the spin.
            musicViewModel.loadLocalMusic(true).observe(this) {
                stopScanAnim()
            }
        }

        // RecyclerView
        binding.recyclerView.run {
            // With no item animator, rows refreshed through notifyItemChanged redraw without a
            // change animation.
            itemAnimator = null
            layoutManager = LinearLayoutManager(this@LocalMusicFragment.context, LinearLayoutManager.VERTICAL, false)
            this@LocalMusicFragment.adapter.register(MusicItem::class.java, MusicItemBinder(this@LocalMusicFragment))
            this.adapter = this@LocalMusicFragment.adapter
        }
    }

    private fun updateList(list: List<MusicItem>) {
        if (list.isEmpty()) {
            showEmpty()
        } else {
            showContent()
        }
        adapter.items = list
        // The whole list is replaced, so every row is redrawn.
        adapter.notifyDataSetChanged()
    }

    override fun loadData() {
        super.loadData()
        musicViewModel.loadLocalMusic(false)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        musicViewModel.observeLocalMusicList().observe(this) {
            updateList(it)
        }
        musicViewModel.observeMyMusicList().observe(this) { myMusicList ->
            val diffIndexList = mutableListOf<Int>()
            // Each row is compared against every my-music entry, and a row is added once per
            // matching entry. Only rows whose audioId appears in the new list get notified.
            adapter.items.forEachIndexed { i, item ->
                val localMusicItem = (item as? MusicItem) ?: return@forEachIndexed
                myMusicList.forEach {
                    if (localMusicItem.audioId == it.audioId) {
                        diffIndexList.add(i)
                    }
                }
            }
            diffIndexList.forEach {
                adapter.notifyItemChanged(it)
            }
        }
    }

    override fun search(keyword: String) {
        if (!isViewCreated) {
            return
        }
        // The list is cleared only when entering search mode. Later searches keep the current rows
        // until new results arrive.
        if (!searchMode) {
            clearAdapter()
        }
        searchMode = true
        val seq = ++searchSeq
        musicViewModel.searchLocalMusic(keyword).observe(this) { list ->
            if (!searchMode || seq != searchSeq) return@observe
            when (list) {
                is Resource.Success -> {
                    updateList(list.data)
                }
                else -> {}
            }
        }
    }

    override fun finishSearch() {
        // The flag is reset before the view check, so a later search starts fresh even when no
        // view exists yet.
        if (!searchMode) {
            return
        }
        searchMode = false
        if (!isViewCreated) {
            return
        }
        clearAdapter()
        musicViewModel.loadLocalMusic(false)
    }

    companion object {
        fun newInstance() = LocalMusicFragment()
    }

    override fun onAddClick(item: MusicItem) {
        super.onAddClick(item)
        // The add result is shown as a toast, while removal shows none.
        musicViewModel.addToMyMusic(item).observe(this) {
            ToastUtil.showResult(it)
        }
    }

    override fun onRemoveClick(item: MusicItem) {
        super.onRemoveClick(item)
        musicViewModel.removeFromMyMusic(item)
    }

}
