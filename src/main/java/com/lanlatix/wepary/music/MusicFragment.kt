/*
 * A bottom-sheet dialog, 460 dp tall, that shows two tabbed music pages in a view pager under a
 * search box. Pressing Enter sends the trimmed query only to the visible page, and only if that
 * page implements MusicSearchListener. Clearing the box ends search on every page. The dialog view
 * model's tab index picks the page. On creation the shared player is unmuted, and a show event is
 * reported while playback is stopped.
 */
package com.lanlatix.wepary.music

import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.widget.BottomDialogFragment
import com.lanlatix.frame.media.data.MediaMusicPlayState
import com.lanlatix.frame.mvvm.view.viewBindingLazy
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.music.stat.MusicStatEvent
import com.lanlatix.wepary.music.databinding.FragmentMusicBinding
import com.lanlatix.wepary.music.local.LocalMusicFragment
import com.lanlatix.wepary.music.my.MyMusicFragment
import com.lanlatix.wepary.music.view.MusicControlComp
import com.lanlatix.wepary.music.viewmodel.MusicDialogViewModel
import com.lanlatix.wepary.music.viewmodel.MusicViewModel
import com.google.android.material.tabs.TabLayoutMediator
import toast.ToastUtil
import app.ui.pager.Tab
import app.ui.pager.TabPagerAdapter
import keyboard.KeyboardUtil
import mathutil.MathUtils
import app.common.LazyFactory

class MusicFragment : BottomDialogFragment(R.layout.fragment_music) {
    var source: Int? = null

    private val adapter by LazyFactory.create { TabPagerAdapter(this, getTabs()) }
    /**
     * Scoped to the activity, so this player state is shared with anything else in that activity
     * using MusicViewModel.
     */
    private val musicViewModel: MusicViewModel by viewModels(ownerProducer = { requireActivity() })
    private val musicDialogViewModel: MusicDialogViewModel by viewModels()

    private inner class SearchTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        // Leaves search mode once the query has been cleared
        override fun afterTextChanged(s: Editable) {
            // Whitespace-only text such as "  " trims to empty, so it also ends search.
            if (s.toString().trim().isEmpty()) {
                finishSearch()
            }
        }
    }

    /**
     * Reached when the back button clears the box. Every page gets finishSearch, not just the
     * visible one, so a page searched earlier and then swiped away is reset too.
     */
    private fun finishSearch() {
        binding.rlBack.isVisible = false
        for (i in 0 until adapter.itemCount) {
            getFragment(i, MusicSearchListener::class.java)?.finishSearch()
        }
    }

    /**
     * Pages that are not instances of clazz, or that findFragment does not return, give null, so
     * callers skip them silently.
     */
    private fun <T> getFragment(i: Int, clazz: Class<T>): T? {
        val fragment = adapter.findFragment(i, Fragment::class.java)
        return if (clazz.isInstance(fragment)) clazz.cast(fragment) else null
    }

    private val binding: FragmentMusicBinding by viewBindingLazy(FragmentMusicBinding::bind)

    override val fgTag = TAG

    override val height: Int get() {
        return ScreenUtil.dp(460f)
    }

    override fun initComponents() {
        super.initComponents()
        MusicControlComp(this, binding.musicControlPanel).initComp()
    }

    override fun initViews() {
        super.initViews()
        binding.viewPager.adapter = adapter
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = ResourceUtil.getString(adapter.getTab(position).titleResId)
        }.attach()

        // Only ACTION_UP is consumed; the matching down event returns false and keeps its default
        // handling.
        binding.etSearch.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                KeyboardUtil.hideKeyboard(v)
                search()
                return@setOnKeyListener true
            }
            false
        }

        binding.etSearch.addTextChangedListener(SearchTextWatcher())
        binding.rlBack.setOnClickListener {
            // Clearing the text fires SearchTextWatcher, which hides this button through
            // finishSearch.
            binding.etSearch.setText("")
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        musicDialogViewModel.tabIndexLiveData.observe(this) { page ->
            binding.viewPager.currentItem = MathUtils.or0(page, MAX_TAB_INDEX)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate. The source value checked below is read after this call.
        Router.inject(this)
        super.onCreate(savedInstanceState)
        musicViewModel.setMuted(false)
        if (musicViewModel.playState == MediaMusicPlayState.STOP) {
            MusicStatEvent.currentBeginShowMusic = SystemClock.elapsedRealtime()
            val event = MusicStatEvent(CommonEventValue.Action.SHOW)
            event.source
                .withValue(if (source == 1) MusicStatEvent.Source.MUSIC_GUIDE else MusicStatEvent.Source.ROOM_SETTING)
            event.report()
        }
    }

    private fun search() {
        val key = binding.etSearch.text.toString().trim()
        // An empty query shows a toast and leaves the back button and pages unchanged.
        if (key.isEmpty()) {
            ToastUtil.showToast(ResourceUtil.getString(R.string.common_input_empty))
            return
        }
        binding.rlBack.isVisible = true
        getFragment(binding.viewPager.currentItem, MusicSearchListener::class.java)?.search(key)
    }

    companion object {
        private const val TAG = "MusicFragment"

        /**
         * Matches getTabs order: index 0 is my music and index 1 is local music.
         */
        const val TAG_MY_MUSIC = 0

        const val TAG_LOCAL_MUSIC = 1
        private const val MAX_TAB_INDEX = 1

        private fun getTabs(): List<Tab> =
            mutableListOf<Tab>().apply {
                // Each tab holds a factory, so the adapter gets a new page instance from
                // newInstance instead of a shared one.
                add(Tab(R.string.music_my) {
                    MyMusicFragment.newInstance()
                })
                add(Tab(R.string.music_local) {
                    LocalMusicFragment.newInstance()
                })
            }
    }
}
