/*
 * Shows a dialog of invite reward records, with a title whose counts are highlighted and a list
 * below it. Data comes from BigSupportInviteViewModel. loadData uses its cached recordData or
 * starts loadRecords(true), and the recordLiveData observer later fills the title and list.
 * setRecords turns records into a mixed list: a KickOutRoomData header with one RewardRecordItem
 * per record, or a single EmptyRecordItem. The dialog is also the InviteDialogListener handed to
 * the binders: an avatar click opens a profile, and an invite click closes the dialog.
 */
package com.lanlatix.weparty.operation.invite

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.MultiTypeAdapter
import com.lanlatix.frame.ext.safeSetSpan
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.operation.R
import com.lanlatix.weparty.operation.databinding.DialogBigSupportInviteRecordBinding
import com.lanlatix.weparty.operation.invite.viewmodel.BigSupportInviteViewModel
import record.EmptyRecordItem
import record.InviteRecord
import record.KickOutRoomData
import record.RewardRecordItem
import binder.EmptyRecordBinder
import binder.InviteDialogListener
import binder.KickOutRoomBinder
import binder.RewardRecordBinder
import app.ui.decoration.BottomSpacingDecoration
import viewext.dp

class BigSupportRewardRecordDialog : BaseDialogFragment(R.layout.dialog_big_support_invite_record), InviteDialogListener {
    private val binding by viewBinding(DialogBigSupportInviteRecordBinding::bind)
    /**
     * With a parent fragment, the view model and its cached recordData are shared with that
     * parent; otherwise they are scoped to this dialog.
     */
    private val viewModel by viewModels<BigSupportInviteViewModel>(ownerProducer = { parentFragment ?: this })
    private val adapter = MultiTypeAdapter()
    private var cancelOnTouchOutside: Boolean = false

    /**
     * For example, 3 records become 4 items, the header then 3 rows, while no records become only
     * the empty placeholder. The whole list is then redrawn.
     */
    private fun setRecords(records: List<InviteRecord>) {
        val items = mutableListOf<Any>()
        if (records.isEmpty()) {
            // 空记录
            items.add(EmptyRecordItem)
        } else {
            items.add(KickOutRoomData)
            items.addAll(records.map { RewardRecordItem(it) })
        }

        adapter.setItems(items)
        adapter.notifyDataSetChanged()
    }

    /**
     * The middle count is the unrewarded number, clamped at zero: total 5 and rewarded 2 give "5",
     * "3", "2", and rewarded 7 of total 5 gives "0".
     */
    private fun setTitle(totalCount: Int, rewardedCount: Int, ) {
        val total = totalCount.toString()
        val content = maxOf(totalCount - rewardedCount, 0).toString()
        val received = rewardedCount.toString()
        val text = ResourceUtil.getString(R.string.operation_big_support_invite_record_title, total, content, received)
        val spanBuilder = SpannableStringBuilder(text)
        // Each call highlights the first place its digits occur in the formatted text, so equal
        // counts, such as total 2 and received 2, mark the same characters.
        setTitleHighLightSpan(spanBuilder, text, total)
        setTitleHighLightSpan(spanBuilder, text, content)
        setTitleHighLightSpan(spanBuilder, text, received)
        binding.titleView.text = spanBuilder
    }

    private fun setTitleHighLightSpan(spanBuilder: SpannableStringBuilder, text: String, spanText: String) {
        // indexOf gives -1 when the digits are absent, and then no span is set.
        val start = text.indexOf(spanText)
        if (start >= 0) {
            spanBuilder.safeSetSpan(
                ForegroundColorSpan(ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FFC55E00)),
                start, start + spanText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spanBuilder.safeSetSpan(StyleSpan(Typeface.BOLD), start, start + spanText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Uses the same sizing as the rule dialog: width is the smaller of 310dp and 82% of screen
     * width, height wraps content, the window is centered and dimmed to 0.7, and the background is
     * transparent.
     */
    private fun resetDialogAttributes() {
        val d = dialog ?: return
        val win = d.window ?: return
        win.setWindowAnimations(com.lanlatix.weparty.R.style.CommonDialogAnim)
        win.setLayout(minOf(310f.dp, (ScreenUtil.screenWidth() * 0.82f).toInt()), ViewGroup.LayoutParams.WRAP_CONTENT)
        win.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val lp = win.attributes
        lp.gravity = Gravity.CENTER
        lp.dimAmount = 0.7f
        win.attributes = lp
    }

    override val canceledOnTouchOutside get() = cancelOnTouchOutside

    override fun initViews() {
        super.initViews()
        binding.closeButton.setOnClickListener { dismiss() }
        // 注册绑定器
        adapter.register(KickOutRoomData::class.java, KickOutRoomBinder())
        adapter.register(RewardRecordItem::class.java, RewardRecordBinder(this))
        adapter.register(EmptyRecordItem::class.java, EmptyRecordBinder(this))
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.addItemDecoration(BottomSpacingDecoration(12f.dp))
    }

    override fun loadData() {
        super.loadData()
        val recordData = viewModel.recordData
        // Cached data fills the title and the list at once. Otherwise a load is started, and the
        // observer fills the title and the list.
        if (recordData == null) {
            viewModel.loadRecords(true)
        } else {
            setTitle(recordData.totalCount, recordData.rewardedCount)
            setRecords(recordData.records)
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Updates follow the dialog's lifecycle. A null value leaves the title as it was and shows
        // only the empty placeholder.
        viewModel.recordLiveData.observe(this) { data ->
            data?.let { setTitle(it.totalCount, it.rewardedCount) }
            setRecords(data?.records.orEmpty())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.inject(this)
    }

    override fun onStart() {
        super.onStart()
        resetDialogAttributes()
    }

    // InviteDialogListener 适配
    override fun onAvatarClick(uid: Long) {
        // A uid of 0 opens nothing, and without an attached activity nothing opens either.
        if (uid == 0L) return
        activity?.let { hostActivity ->
            val navigator = Router.build(hostActivity, "/userProfile")
                .putLongExtra("extra_uid", uid)
            navigator.navigate()
        }
    }

    /**
     * The invite action only closes the dialog.
     */
    override fun onInviteClick() {
        dismiss()
    }
}
