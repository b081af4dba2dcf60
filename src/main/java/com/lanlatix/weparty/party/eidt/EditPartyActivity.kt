/*
 * Builds a form for creating or editing a party activity: topic, description, start time, duration
 * and an optional activity type, all gathered into a PartyActivityStatusInfo. Text watchers and
 * picker callbacks write into statusInfo.configInfo and call updateSubmitButton, which enables
 * Next only when both texts are non-empty and both start time and duration are positive. loadData
 * fetches the activity-type config and rebuilds the tag row, and the tag listener writes the
 * chosen id back into the config. Edit mode prefills the form from an existing statusInfo, while
 * any other editType builds an empty one from the current profile.
 */
package com.lanlatix.weparty.party.eidt

import resource.Resource
import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import androidx.activity.viewModels
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.frame.commonui.widget.tags.TagsLayout
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.formatDateTime
import com.lanlatix.weparty.party.R
import com.lanlatix.weparty.module.party.data.PartyActivityConfigInfo
import com.lanlatix.weparty.module.party.data.PartyActivityStatus
import com.lanlatix.weparty.module.party.data.PartyActivityStatusInfo
import com.lanlatix.weparty.party.data.PartyEditType
import party.activity.PartyActivityTypeInfo
import com.lanlatix.weparty.party.dialog.DurationCallback
import com.lanlatix.weparty.party.dialog.SelectDurationDialog
import com.lanlatix.weparty.party.dialog.SelectStartTimeDialog
import com.lanlatix.weparty.party.dialog.StartTimeCallback
import com.lanlatix.weparty.party.viewmodel.PartyViewModel
import com.lanlatix.weparty.party.viewmodel.PartyViewModelFactory
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.profile.data.Gender
import tagselect.SelectTagsListener
import databinding.ActivityEditPartyBinding
import statusbar.StatusBarUtil

/**
 * 发布活动页
 */
class EditPartyActivity : BaseActivity() {

    /**
     * NONE is used because the binding is only touched from UI callbacks on the main thread. It is
     * inflated on first access, which happens in setContentView.
     */
    private val binding: ActivityEditPartyBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityEditPartyBinding.inflate(layoutInflater)
    }

    private val partyViewModel: PartyViewModel by viewModels { PartyViewModelFactory() }

    /**
     * Compared against PartyEditType.Create and Edit. A null or unknown value gives an empty title
     * and takes the create branch below.
     */
    var editType: Int? = null

    // 活动状态信息
    var statusInfo: PartyActivityStatusInfo? = null

    // 活动类型列表（从活动类型配置中获取）
    private val tags = mutableListOf<PartyActivityTypeInfo>()

    // 暂存的活动类型，刷新标签时写入 statusInfo
    var pendingActivityType: Int? = null

    /**
     * Listeners are attached before fillFormFromStatus, so the prefill's setText calls already run
     * the watchers and refresh the counters.
     */
    override fun onCreate() {
        super.onCreate()
        StatusBarUtil.setImmersive(this)
        setContentView(binding.root)

        binding.topBar.setTitle(
            when (editType) {
                PartyEditType.Create.type -> ResourceUtil.getString(R.string.party_create)
                PartyEditType.Edit.type -> ResourceUtil.getString(R.string.party_edit_activity_title)
                else -> ""
            }
        )

        // 主题输入监听
        binding.etActivityTheme.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Edits made while the field is disabled skip counting and button updates. When a
            // paste makes the text 85 chars, setText cuts it to 80. That setText fires this
            // watcher again with length 80, so the else branch also runs.
            override fun afterTextChanged(s: Editable) {
                if (binding.etActivityTheme.isEnabled) {
                    val length = s.length
                    if (length > 80) {
                        // 超过 80 个字符时，阻止输入并截取到 80
                        binding.etActivityTheme.setText(s.subSequence(0, 80))
                        // The text is read again because setText replaced the Editable. The cursor
                        // is then put at the end of the truncated text.
                        Selection.setSelection(binding.etActivityTheme.text, 80)
                        binding.tvThemeNum.setText(ResourceUtil.getString(R.string.party_activity_theme_num, 80))
                    } else {
                        binding.tvThemeNum.setText(ResourceUtil.getString(R.string.party_activity_theme_num, length))
                    }
                    updateSubmitButton()
                }
            }
        })

        // 活动说明输入监听
        binding.etActivityDesc.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Same flow as the topic watcher, but with a 100-character limit and its own counter.
            override fun afterTextChanged(s: Editable) {
                if (binding.etActivityDesc.isEnabled) {
                    val currentLength = s.length
                    if (currentLength > 100) {
                        // 超过 100 个字符时，阻止输入并截取到 100
                        binding.etActivityDesc.setText(s.subSequence(0, 100))
                        Selection.setSelection(binding.etActivityDesc.text, 100)
                        binding.tvDescNum.setText(ResourceUtil.getString(R.string.party_activity_desc_num, 100))
                    } else {
                        binding.tvDescNum.setText(ResourceUtil.getString(R.string.party_activity_desc_num, currentLength))
                    }
                    updateSubmitButton()
                }
            }
        })

        // 开始时间选择
        binding.layoutStartTime.setOnClickListener {
            showStartTimePicker()
        }

        // 时长选择
        binding.layoutDuration.setOnClickListener {
            showDurationPicker()
        }

        // 下一步按钮
        binding.tvNext.setOnClickListener {
            // 跳转到选择活动封面页面
            val info = statusInfo ?: return@setOnClickListener
            // The watchers only update counters, so the current texts are copied into the config
            // here, just before it is handed on.
            info.configInfo.topic = binding.etActivityTheme.text.toString()
            info.configInfo.description = binding.etActivityDesc.text.toString()

            // The status info is passed as a Parcelable. A null editType is sent as 0.
            Router.build(this, "/party/select_party_cover")
                .putParcelableExtra("extra_activity_status_info", info)
                .putIntExtra("extra_edit_type", editType ?: 0)
                .navigate()
        }

        // 监听活动类型选择
        binding.tagsActivityType.selectTagsListener = object : SelectTagsListener {
            // Only the first selected tag counts. With no selection the type becomes 0, and the
            // Long id is narrowed to Int.
            override fun onSelectTagsChanged(selectTags: List<TagsLayout.Tag>) {
                statusInfo?.configInfo?.let { config ->
                    config.activityType = selectTags.getOrNull(0)?.id?.toInt() ?: 0
                }
            }
        }

        // 根据编辑类型初始化
        // 编辑模式：用已有的活动信息回填
        if (editType == PartyEditType.Edit.type) {
            // 回填主题/说明/开播时间/时长等数据
            fillFormFromStatus()

            // Edit mode enables Next without checking the fields. Any later text or picker change
            // re-evaluates it through updateSubmitButton.
            binding.tvNext.isEnabled = true
        } else {
            // 创建模式：用当前用户信息创建空的 statusInfo
            val curProfile = ProfileManager.getMyUserInfo()
            // In create mode a blank config is used with status Creating. A missing profile falls
            // back to 0, "" or Gender.NO_INIT for each user field.
            statusInfo = PartyActivityStatusInfo(
                0L,
                PartyActivityConfigInfo(0, 0L, 0L, "", "", "", "", false),
                curProfile?.shortId ?: 0L,
                curProfile?.uid ?: 0L,
                curProfile?.name ?: "",
                curProfile?.url ?: "",
                curProfile?.gender ?: Gender.NO_INIT.gender,
                0L,
                0L,
                0L,
                0L,
                false,
                PartyActivityStatus.Creating.status,
            )
            // The button stays disabled until updateSubmitButton sees every required value.
            binding.tvNext.isEnabled = false
        }
    }

    override fun injectExtras() {
        super.injectExtras()
        Router.inject(this)
    }

    override fun loadData() {
        super.loadData()

        // 加载活动类型配置
        partyViewModel.getPartyActivityOfficialConfig(true).observe(this) { result ->
            if (result is Resource.Success) {
                // 只保留可用的类型
                val filteredTags = result.data.selectiveActivityType.filter { it.hasNewActivityChance }
                // Only types with hasNewActivityChance are kept. Non-Success results are ignored,
                // so the section keeps its current visibility.
                if (filteredTags.isEmpty()) {
                    // 如果活动类型配置为空，隐藏添加活动类型模块
                    binding.activityTypeTitle.visibility = android.view.View.GONE
                    binding.activityTypeHint.visibility = android.view.View.GONE
                    binding.activityTypeGroup.visibility = android.view.View.GONE
                } else {
                    // 有配置则显示
                    binding.activityTypeTitle.visibility = android.view.View.VISIBLE
                    binding.activityTypeHint.visibility = android.view.View.VISIBLE
                    binding.activityTypeGroup.visibility = android.view.View.VISIBLE

                    // The list is cleared first so that repeated emissions from the observer do
                    // not duplicate tags.
                    tags.clear()
                    tags.addAll(filteredTags)

                    // 更新标签显示
                    refreshTags()
                }
            }
        }
    }

    /**
     * 从已有活动状态详情回填界面，用于编辑模式补全主题、说明、开播时间、时长等数据。
     */
    private fun fillFormFromStatus() {
        // Nothing happens when statusInfo or its configInfo is null.
        statusInfo?.configInfo?.let { config ->
            binding.etActivityTheme.setText(config.topic)
            binding.etActivityDesc.setText(config.description)
            // The start time is stored in seconds and shown from milliseconds. For example,
            // 1_700_000_000 becomes 1_700_000_000_000.
            binding.tvStartTime.text = formatDateTime(config.activityStartupTime * 1000)
            // The duration is stored in hours and shown through the common_hours string.
            binding.tvDuration.text =
                ResourceUtil.getString(com.lanlatix.weparty.R.string.common_hours, config.activityDuration)
        }
    }

    /**
     * 刷新标签显示
     */
    private fun refreshTags() {
        // 如果有临时保存的分类，同步到 statusInfo
        pendingActivityType?.let {
            // A pending type overrides the stored one before the tags are built, so it decides
            // which tag starts selected.
            statusInfo?.configInfo?.activityType = it
        }

        // A tag is marked selected when its typeId equals the current activityType, compared as
        // Long. A null activityType selects no tag.
        binding.tagsActivityType.setTags(tags.map { config ->
            TagsLayout.Tag(
                config.typeId.toLong(),
                "",
                config.typeName,
                config.typeId.toLong() == (statusInfo?.configInfo?.activityType?.toLong())
            )
        })
    }

    /**
     * 更新提交按钮状态
     */
    private fun updateSubmitButton() {
        // Both values are null only when statusInfo is null, which leaves the button disabled. The
        // activity type is not required.
        val startTime = statusInfo?.configInfo?.activityStartupTime
        val duration = statusInfo?.configInfo?.activityDuration
        // Whitespace-only text still counts as non-empty here.
        binding.tvNext.isEnabled = binding.etActivityTheme.text.isNotEmpty() &&
                binding.etActivityDesc.text.isNotEmpty() &&
                startTime != null &&
                startTime > 0 &&
                duration != null &&
                duration > 0
    }

    /**
     * 显示开始时间选择
     */
    private fun showStartTimePicker() {
        // 初始时间：有时间时以接口时间为准，否则用当前时间
        val initialTimeMs = (statusInfo?.configInfo?.activityStartupTime
            ?: (System.currentTimeMillis() / 1000)) * 1000
        // Earliest time: now (the dialog offers 30 days from it)
        val startTime = System.currentTimeMillis()

        // The initial value is the stored seconds, or the current time truncated to whole seconds,
        // and then converted to milliseconds. The current time in milliseconds is passed as the
        // earliest allowed time.
        val dialog = SelectStartTimeDialog.create(
            initialTimeMs,
            startTime,
            object : StartTimeCallback {
                // The label is updated even without statusInfo, but the stored time only changes
                // when a config exists.
                override fun onTimeSelected(timeMillis: Long, displayTime: String) {
                    // 更新开始时间
                    binding.tvStartTime.text = displayTime
                    statusInfo?.configInfo?.let { config ->
                        config.activityStartupTime = timeMillis / 1000
                        updateSubmitButton()
                    }
                }
            }
        )
        // The tag names the fragment in supportFragmentManager.
        dialog.show(supportFragmentManager, "SelectStartTimeDialog")
    }

    /**
     * 显示时长选择
     */
    private fun showDurationPicker() {
        // 初始时长：有则使用接口时长，否则默认 1 小时
        val initialDuration = statusInfo?.configInfo?.activityDuration ?: 1L
        // A missing duration defaults to 1 hour, and the Long value is narrowed to Int for the
        // dialog.
        val dialog = SelectDurationDialog.create(
            initialDuration.toInt(),
            48,
            object : DurationCallback {
                // The selected hours are stored back as Long. As with the start time, the label
                // updates even when there is no config.
                override fun onDurationSelected(durationHours: Int, displayDuration: String) {
                    // 更新时长
                    binding.tvDuration.text = displayDuration
                    statusInfo?.configInfo?.let { config ->
                        config.activityDuration = durationHours.toLong()
                        updateSubmitButton()
                    }
                }
            }
        )
        // The tag names the fragment in supportFragmentManager.
        dialog.show(supportFragmentManager, "SelectDurationDialog")
    }
}
