/*
 * Shows one page of emotions as a five-column grid and sends the one tapped. The list and a scene
 * code travel through the arguments built by newInstance and are read back in onCreate. initViews
 * registers the item binder, attaches the adapter and submits the list. A tap reports a click
 * event and asks the shared view model to send the emotion, and the observed send result either
 * tells the parent package fragment of success or is shown to the user.
 */
package com.lanlatix.weparty.room.emotion

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.statistics.CommonEventValue.Action
import com.lanlatix.weparty.module.emotion.data.EmotionInfo
import com.lanlatix.weparty.emotion.viewmodel.EmotionViewModel2
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.data.SendEmotionScene
import databinding.FragmentEmotionPageBinding
import emotiondiff.EmotionDiffCallback
import emotionbinder.EmotionItemBinder
import eventreport.EventBuilder
import app.ui.toast.showResult
import emotion.EmotionViewModelProvider
import resource.Resource

class RoomEmotionPageFragment : BaseFragment(R.layout.fragment_emotion_page),
    EmotionItemBinder.Listener {

    companion object {
        /**
         * Argument key for the emotion list; the scene uses the literal "extra_scene", which must
         * match between newInstance and onCreate.
         */
        private const val KEY_EMOTION_LIST = "key_emotion_list"

        fun newInstance(
            emotionList: ArrayList<EmotionInfo>,
            scene: Int
        ): RoomEmotionPageFragment {
            val bundle = Bundle()
            val fragment = RoomEmotionPageFragment()
            bundle.putParcelableArrayList(KEY_EMOTION_LIST, emotionList)
            bundle.putInt("extra_scene", scene)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Null until onCreate reads the arguments; it stays null when they are missing, and initViews
     * then submits nothing.
     */
    private var emotionsList: ArrayList<EmotionInfo>? = null

    private val listAdapter by lazy {
        MultiTypeListAdapter<EmotionInfo>(EmotionDiffCallback())
    }

    private val binding by viewBinding(FragmentEmotionPageBinding::bind)

    /**
     * Nullable: when the provider returns null, every send and result observation below is skipped
     * without notice.
     */
    private val emotionViewModel: EmotionViewModel2? by lazy {
        EmotionViewModelProvider.provideEmotionViewModel(requireActivity())
    }

    private var scene = SendEmotionScene.MIC.scene

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        emotionsList = arguments?.getParcelableArrayList(KEY_EMOTION_LIST)
        // Overwrites the MIC default; with no arguments, or no "extra_scene" entry, the scene
        // becomes 0 rather than MIC.
        scene = arguments?.getInt("extra_scene") ?: 0
    }

    override fun initViews() {
        super.initViews()
        // The binder is registered before any items are submitted, so the adapter can map
        // EmotionInfo rows to a view; this fragment receives the clicks.
        listAdapter.register(EmotionInfo::class.java, EmotionItemBinder(this))
        binding.recyclerView.apply {
            adapter = listAdapter
            layoutManager = GridLayoutManager(context, 5, RecyclerView.VERTICAL, false)
        }

        emotionsList?.let {
            listAdapter.submitAsync(it)
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        emotionViewModel?.sendResult()?.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Resource.Success -> {
                    (parentFragment as? RoomEmotionPackageFragment)?.onEmotionSendSuccess()
                }

                else -> showResult(result)
            }
        }
    }

    override fun onEmotionClick(emotionInfo: EmotionInfo) {
        // The click event carries the emotion id and is sent before the request, so it is reported
        // even when the view model is null.
        val event = EventBuilder(Action.BTN_CLICK)
        event.params().add(emotionInfo.id.toString())
        event.send()
        emotionViewModel?.sendEmotion(emotionInfo.id, scene)
    }
}
