/*
 * Lets the user start or end a timed mic charm PK and choose how long it runs. One duration field
 * holds the length and is sent to MicCharmPKViewModel only when starting. Three preset tags or a
 * custom hours-and-minutes dialog set that field. The mode of the action button comes from which
 * layout is visible: loadData sets it from isPKRunning, start or close success flips it, and any
 * results emission resets it to start. Starting first checks GameViewModel.canOpenGame, and
 * canStart must be set before initViews runs.
 */
package com.lanlatix.weparty.game.miccharmpk

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.commonui.widget.BottomDialogFragment
import com.lanlatix.frame.commonui.widget.CommonDialog
import com.lanlatix.frame.commonui.widget.tags.TagsLayout
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.game.R
import com.lanlatix.weparty.module.game.data.GameType
import com.lanlatix.weparty.game.databinding.FragmentMicCharmPkBinding
import com.lanlatix.weparty.game.miccharmpk.dialog.MicCharmPKResultDialog
import com.lanlatix.weparty.game.miccharmpk.dialog.MicCharmPKSelectTimeDialog
import com.lanlatix.weparty.game.miccharmpk.dialog.TimeSelectCallback
import com.lanlatix.weparty.game.miccharmpk.viewmodel.MicCharmPKViewModel
import com.lanlatix.weparty.game.viewmodel.DefaultViewModelFactory
import com.lanlatix.weparty.game.viewmodel.GameViewModel
import resource.Resource
import app.common.createLazy
import com.facebook.common.util.UriUtil
import tagselect.SelectTagsListener
import toast.ToastUtil

class MicCharmPKFragment : BottomDialogFragment(R.layout.fragment_mic_charm_pk) {
    private val binding: FragmentMicCharmPkBinding by viewBinding(FragmentMicCharmPkBinding::bind)

    /**
     * Read once in initViews, where only true shows the action button and hint, so null and false
     * both hide them.
     */
    var canStart: Boolean? = null

    /**
     * Scoped to the activity, so its running state and countdown are shared across the activity,
     * while gameViewModel below is scoped to this fragment.
     */
    private val micCharmPKViewModel: MicCharmPKViewModel by viewModels(
        ownerProducer = { requireActivity() },
        factoryProducer = { DefaultViewModelFactory() }
    )
    private val gameViewModel: GameViewModel by viewModels(factoryProducer = { DefaultViewModelFactory() })

    // 默认一个小时
    private var duration = 60 * 60 * 1000L
    /**
     * Last custom duration chosen in the dialog, 0 until one is chosen; it prefills the dialog
     * even after a preset tag has overwritten duration.
     */
    private var lastEditDuration = 0L

    private val grayTimeEditIc by createLazy { UriUtil.getUriForResourceId(R.drawable.game_mic_charm_pk_time_edit_ic).toString() }
    private val whiteTimeEditIc by createLazy { UriUtil.getUriForResourceId(R.drawable.game_mic_charm_pk_time_edit_white_ic).toString() }
    /**
     * Kept as a field so its icon and text can be changed in place and redrawn with updateTagView;
     * it starts unselected with the gray icon and no text.
     */
    private val editTimeTag = TagsLayout.Tag(SelectTimeTagId.EDIT_TIME.id, grayTimeEditIc, "", false)
    private val selectTimeTags = arrayListOf(
        TagsLayout.Tag(SelectTimeTagId.ONE_HOUR.id, "", "1h", true),
        TagsLayout.Tag(SelectTimeTagId.SIX_HOUR.id, "", "6h", false),
        TagsLayout.Tag(SelectTimeTagId.TWELVE_HOUR.id, "", "12h", false),
        editTimeTag
    )

    // 结束比赛
    private fun closeMicCharmPK() {
        // Asks for confirmation first; only the positive action calls the view model, and success
        // returns the UI to the start state.
        CommonDialog.Builder()
            .message(ResourceUtil.getString(R.string.game_mic_charm_pk_sure_close))
            .onPositive {
                micCharmPKViewModel.closeMicCharmPK().observe(viewLifecycleOwner) {
                    when (it) {
                        is Resource.Success -> {
                            showStartMicCharmPK()
                        }
                        is Resource.Failure -> ToastUtil.showError(it)
                    }
                }
            }
            .cancelable(true)
            .show(childFragmentManager)
    }

    /**
     * The visibility of the start layout is the only record of the current mode, and the action
     * button uses it to choose between starting and closing.
     */
    private fun isStartMicCharmPK() = binding.startLayout.isVisible
    private fun showCloseMicCharmPK() {
        binding.startLayout.visibility = View.GONE
        binding.closeLayout.visibility = View.VISIBLE
        binding.actionButton.text = ResourceUtil.getString(com.lanlatix.weparty.R.string.common_close)
    }

    private fun showGrayTimeEditIc() {
        editTimeTag.icon = grayTimeEditIc
        binding.timeTagsLayout.updateTagView(editTimeTag)
    }

    private fun showSelectTimeDialog() {
        // Example: with lastEditDuration 0 and the default 3,600,000 ms, the dialog opens at 1 h 0
        // min; 5,400,000 ms would give hour 1 and minute 30.
        val duration = if (lastEditDuration > 0) {
            lastEditDuration
        } else {
            duration
        }
        val hour = duration / 3600000
        val minute = (duration % 3600000) / 60000
        MicCharmPKSelectTimeDialog.newInstance(hour.toInt(), minute.toInt(), object : TimeSelectCallback {
            override fun onTimeSelected(hours: Int, minutes: Int) {
                this@MicCharmPKFragment.duration = hours * 3600000L + minutes * 60000L
                lastEditDuration = this@MicCharmPKFragment.duration
                // A choice of 0 h 0 min still sets duration to 0 and resets the tag to its blank
                // gray look, and that zero stays in effect until another tag is selected.
                if (this@MicCharmPKFragment.duration == 0L) {
                    editTimeTag.text = ""
                    editTimeTag.icon = grayTimeEditIc
                } else {
                    // For example, hours 2 and minutes 15 give the text "2h 15min" and a duration
                    // of 8,100,000 ms.
                    editTimeTag.text = "${hours}h ${minutes}min"
                    editTimeTag.icon = whiteTimeEditIc
                }
                binding.timeTagsLayout.updateTagView(editTimeTag)
            }
        }).show(childFragmentManager,  "MicCharmPKSelectTimeDialog")
    }

    private fun showStartMicCharmPK() {
        binding.startLayout.visibility = View.VISIBLE
        binding.closeLayout.visibility = View.GONE
        binding.actionButton.text = ResourceUtil.getString(com.lanlatix.weparty.R.string.common_start)
    }

    private fun startMicCharmPK() {
        // The two requests are chained so the PK starts only after canOpenGame succeeds; a failure
        // at either step shows a toast and leaves the start layout visible.
        gameViewModel.canOpenGame(GameType.MIC_PK).observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Success -> {
                    micCharmPKViewModel.startMicCharmPK(duration).observe(viewLifecycleOwner) {
                        when (it) {
                            is Resource.Success -> {
                                showCloseMicCharmPK()
                            }
                            is Resource.Failure -> ToastUtil.showError(it)
                        }
                    }
                }
                is Resource.Failure -> ToastUtil.showError(it)
            }
        }
    }

    override fun initViews() {
        super.initViews()
        if (canStart == true) {
            binding.actionButton.visibility = View.VISIBLE
            binding.actionHint.visibility = View.VISIBLE
        } else {
            binding.actionButton.visibility = View.GONE
            binding.actionHint.visibility = View.GONE
        }

        binding.resultButton.setOnClickListener {
            // Created through its no-argument constructor with no arguments, then shown as a child
            // dialog.
            val fragment = MicCharmPKResultDialog::class.java.newInstance() as BaseDialogFragment
            fragment.arguments = null
            fragment.show(childFragmentManager)
        }

        binding.actionButton.setOnClickListener {
            if (isStartMicCharmPK()) {
                startMicCharmPK()
            } else {
                closeMicCharmPK()
            }
        }

        binding.timeTagsLayout.setTags(selectTimeTags)
        binding.timeTagsLayout.selectTagsListener = object : SelectTagsListener {
            override fun onSelectTagsChanged(selectTags: List<TagsLayout.Tag>) {
                // An empty selection leaves duration unchanged.
                if (selectTags.isEmpty()) {
                    return
                }
                val selectTagId = selectTags[0].id
                if (selectTagId == SelectTimeTagId.ONE_HOUR.id) {
                    // Choosing a preset turns the edit tag icon gray again but keeps its text and
                    // lastEditDuration.
                    duration = 60 * 60 * 1000L
                    showGrayTimeEditIc()
                } else if (selectTagId == SelectTimeTagId.SIX_HOUR.id) {
                    duration = 6 * 60 * 60 * 1000L
                    showGrayTimeEditIc()
                } else if (selectTagId == SelectTimeTagId.TWELVE_HOUR.id) {
                    duration = 12 * 60 * 60 * 1000L
                    showGrayTimeEditIc()
                } else if (selectTagId == SelectTimeTagId.EDIT_TIME.id) {
                    // Selecting the edit tag does not change duration by itself; only the dialog
                    // callback does.
                    showSelectTimeDialog()
                }
            }
        }
    }

    override fun loadData() {
        super.loadData()

        // Sets the starting mode from the view model's running flag, so reopening the sheet during
        // a PK shows the close state.
        if (micCharmPKViewModel.isPKRunning()) {
            showCloseMicCharmPK()
        } else {
            showStartMicCharmPK()
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Every results emission returns the UI to the start state, whatever its payload.
        micCharmPKViewModel.resultsLiveData().observe(viewLifecycleOwner) {
            showStartMicCharmPK()
        }
        micCharmPKViewModel.countDownLiveData().observe(viewLifecycleOwner) {
            // Each countdown value is passed straight to the timer view.
            binding.timerView.setDuration(it)
        }
    }

    /**
     * These ids match the tags in selectTimeTags and are compared in the selection listener.
     */
    enum class SelectTimeTagId(val id: Long) {
        ONE_HOUR(1), SIX_HOUR(2), TWELVE_HOUR(3), EDIT_TIME(4)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.inject(this)
    }
}
