/*
 * Builds and shows the action sheets for reporting a user, a room or an IM session, and for adding
 * that user to or removing them from the blacklist. The public entry points look up the blacklist
 * state first, find the current FragmentActivity, and then build a CommonTextActionDialog on
 * Dispatcher.UI whose items depend on flags and on that state. A listener routes each item id:
 * blacklist changes run as coroutines in this manager's own scope and end in a result toast, while
 * report items open a routed dialog fragment filled with a Bundle of extras. A stat event is
 * reported for report and blacklist clicks, but not for the IM-limit item or the session sheet's
 * report item. The scope uses a SupervisorJob, so one failed launch does not cancel the others.
 */
package com.lanlatix.weparty.userprotect.manager

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.weparty.commonui.dialogfragment.CommonTextActionDialog
import com.lanlatix.weparty.commonui.widget.CommonDialog
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.ext.SpannableExt
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.follow.manager.followManager
import com.lanlatix.weparty.profile.stat.ProfileMenuStatEvent
import com.lanlatix.weparty.userprotect.R
import com.lanlatix.weparty.module.userprotect.data.ReportFrom
import com.lanlatix.weparty.module.userprotect.data.ReportType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import resource.Resource
import toast.ToastUtil

/**
 * A launch with no dispatcher runs on the worker pool, so any code that shows UI must switch to
 * Dispatcher.UI explicitly, as the entry points below do.
 */
class ReportManager : IReportManager, CoroutineScope by CoroutineScope(SupervisorJob() + Dispatcher.WENEXT_THREAD_POOL) {

    /**
     * The request runs in the manager's scope rather than a view's, so it keeps running after the
     * dialog that triggered it closes; the toast reflects whatever result addToBlacklist returns.
     */
    private fun addToBlackList(uid: Long) {
        launch {
            val result = followManager.addToBlacklist(uid)
            ToastUtil.showResult(result)
        }
    }

    // A failed lookup counts as not blacklisted
    private suspend fun isInBlackList(uid: Long) = followManager.checkIsBlacklist(uid, true).let { result ->
        if (result is Resource.Success) result.data else false
    }

    /**
     * Mirrors addToBlackList: it runs without confirmation in the manager's scope and toasts the
     * returned result.
     */
    private fun deleteBlackList(uid: Long) {
        launch {
            val result = followManager.delBlacklist(uid)
            ToastUtil.showResult(result)
        }
    }

    /**
     * The caller must supply a FragmentManager that can show dialogs, and every caller in this
     * class invokes this on Dispatcher.UI. For example, showReport=true with showRemove=false
     * gives a sheet with a single Report item.
     */
    fun showReportUserActionDialog(
        fragmentManager: FragmentManager,
        uid: Long? = null,
        roomId: Long? = null,
        showReport: Boolean,
        type: ReportType = ReportType.OTHER,
        from: ReportFrom,
        contents: List<String>? = null,
        showRemove: Boolean,
        isInBlackList: Boolean = false,
    ) {
        val builder = CommonTextActionDialog.Builder()
        if (showReport) {
            builder.addTextResource(R.id.key_user_protect_report, R.string.user_protect_report)
        }
        // isInBlackList only picks the label and id of the blacklist item, and it is ignored when
        // showRemove is false.
        if (showRemove) {
            if (isInBlackList) {
                builder.addTextResource(R.id.key_user_protect_remove_blacklist, R.string.user_protect_remove_black_list)
            } else {
                builder.addTextResource(R.id.key_user_protect_add_blacklist, R.string.user_protect_add_to_black_list)
            }
        }
        builder.withListener(object : CommonTextActionDialog.ActionListener {

            override fun onActionSelected(id: Int) {
                when (id) {
                    // The add-to-blacklist stat is reported when the item is tapped, before the
                    // confirmation, so it is counted even if the user cancels.
                    R.id.key_user_protect_add_blacklist -> {
                        ProfileMenuStatEvent(CommonEventValue.Action.BTN_CLICK).apply {
                            btnStat.setValue(ProfileMenuStatEvent.Btn.ADD_BLOCKED_LIST)
                        }.report()
                        // A null uid still shows the confirmation, but confirming it does nothing.
                        CommonDialog.Builder().setTitle(ResourceUtil.getString(R.string.user_protect_add_black_confirm_title))
                            .setMessage(ResourceUtil.getString(R.string.user_protect_add_black_confirm))
                            .setOnPositive { if (uid != null) addToBlackList(uid) }
                            .setOnNegative {}
                            .setCancelable(true)
                            .build()
                            .show(fragmentManager, "AddBlackListConfirm")
                    }

                    // Removal asks for no confirmation, and its stat is reported even when uid is
                    // null and nothing is removed.
                    R.id.key_user_protect_remove_blacklist -> {
                        if (uid != null) {
                            deleteBlackList(uid)
                        }
                        ProfileMenuStatEvent(CommonEventValue.Action.BTN_CLICK).apply {
                            btnStat.setValue(ProfileMenuStatEvent.Btn.REMOVE_BLOCKED_LIST)
                        }.report()
                    }

                    // The target depends on from. SESSION_DETAIL opens the IM report with only the
                    // uid. The six listed sources open the new common report, which also gets the
                    // room id. Every other source opens the common report without a room id. A
                    // null uid or roomId is sent as 0, and a null route result means nothing is
                    // shown.
                    R.id.key_user_protect_report -> {
                        when (from) {
                            ReportFrom.SESSION_DETAIL -> {
                                (Router.getFragment("/im_report") as BaseDialogFragment?)?.apply {
                                    val bundle = Bundle()
                                    bundle.putLong("extra_uid", uid ?: 0L)
                                    arguments = bundle
                                }
                                    ?.show(fragmentManager)
                            }

                            ReportFrom.USER_PROFILE, ReportFrom.ROOM_DETAIL, ReportFrom.ROOM_MEMBER, ReportFrom.CHAT_MESSAGE, ReportFrom.IMAGE_PREVIEW, ReportFrom.VIDEO_PREVIEW -> {
                                (Router.getFragment("/new_common_report") as BaseDialogFragment?)?.apply {
                                    val bundle = Bundle()
                                    bundle.putLong("extra_uid", uid ?: 0L)
                                    bundle.putLong("extra_room_id", roomId ?: 0L)
                                    bundle.putSerializable("extra_report_from", from)
                                    bundle.putSerializable("extra_report_type", type)
                                    // putStringArrayList needs an ArrayList, so the list is copied
                                    // into one; when contents is null the key is left out
                                    // entirely.
                                    contents?.let { bundle.putStringArrayList("extra_report_items", ArrayList<String>().apply { addAll(contents) }) }
                                    arguments = bundle
                                }
                                    ?.show(fragmentManager)
                            }

                            else -> {
                                (Router.getFragment("/common_report") as BaseDialogFragment?)?.apply {
                                    val bundle = Bundle()
                                    bundle.putLong("extra_uid", uid ?: 0L)
                                    bundle.putSerializable("extra_report_from", from)
                                    bundle.putSerializable("extra_report_type", type)
                                    contents?.let { bundle.putStringArrayList("extra_report_items", ArrayList<String>().apply { addAll(contents) }) }
                                    arguments = bundle
                                }
                                    ?.show(fragmentManager)
                            }
                        }

                        // The report stat is logged after the show call, whichever route was
                        // taken.
                        ProfileMenuStatEvent(CommonEventValue.Action.BTN_CLICK).apply {
                            btnStat.setValue(ProfileMenuStatEvent.Btn.REPORT)
                        }.report()
                    }
                }
            }
        })
        builder.build().show(fragmentManager, "ProfileMoreActionDialog")
    }

    /**
     * The blacklist lookup runs on the worker pool, and then a nested launch shows the sheet on
     * the UI dispatcher. Both the Report item and a blacklist item are always shown; for a user
     * who is already blacklisted the sheet reads Report, then Remove from blacklist.
     */
    override fun showReportUserChatDialog(reportedUid: Long, reportFrom: ReportFrom, reportType: ReportType, contents: List<String>) {
        launch {
            val isInBlackList = isInBlackList(reportedUid)
            // The activity is read after the lookup returns, so the sheet attaches to whichever
            // activity is current at that moment; if none is a FragmentActivity, nothing is shown.
            val fragmentManager = (AppUtil.currentActivity() as? FragmentActivity)?.supportFragmentManager ?: return@launch
            launch(Dispatcher.UI) {
                showReportUserActionDialog(fragmentManager, reportedUid, null, true, reportType, reportFrom, contents, true, isInBlackList)
            }
        }
    }

    /**
     * Unlike the other entry points, the whole coroutine, including the suspending lookup, runs on
     * Dispatcher.UI. Items appear in this order: IM limit, report, then the blacklist item, which
     * is always added.
     */
    override fun showReportImSessionDialog(showImLimit: Boolean, reportedUid: Long, showReportAction: Boolean) {
        launch(Dispatcher.UI) {
            val isInBlackList = isInBlackList(reportedUid)
            val currentActivity = (AppUtil.currentActivity() as? FragmentActivity) ?: return@launch
            val fragmentManager = currentActivity.supportFragmentManager
            val builder = CommonTextActionDialog.Builder()
            if (showImLimit) {
                val title = ResourceUtil.getString(R.string.user_protect_im_limit)
                val subTitle = ResourceUtil.getString(R.string.user_protect_im_limit_tips)
                // Title and subtitle share one item, separated by a space, and only the subtitle
                // is coloured. With a five-character title, indexOf returns 6, and the span covers
                // subTitle.length characters from there. If the title itself contained the
                // subtitle text, the first match would fall inside the title.
                val target = "$title $subTitle"
                val span = SpannableStringBuilder(target).apply {
                    val start = target.indexOf(subTitle)
                    if (start >= 0) {
                        val color = ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_8A8F99)
                        SpannableExt.applySpan(this, ForegroundColorSpan(color), start, start + subTitle.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
                builder.addTextItem(R.id.key_user_protect_im_limit, span)
            }

            if (showReportAction) {
                builder.addTextResource(R.id.key_user_protect_report, R.string.user_protect_report)
            }
            if (isInBlackList) {
                builder.addTextResource(R.id.key_user_protect_remove_blacklist, R.string.user_protect_remove_black_list)
            } else {
                builder.addTextResource(R.id.key_user_protect_add_blacklist, R.string.user_protect_add_to_black_list)
            }
            builder.withListener(object : CommonTextActionDialog.ActionListener {

                override fun onActionSelected(id: Int) {
                    when (id) {
                        R.id.key_user_protect_add_blacklist -> {
                            ProfileMenuStatEvent(CommonEventValue.Action.BTN_CLICK).apply {
                                btnStat.setValue(ProfileMenuStatEvent.Btn.ADD_BLOCKED_LIST)
                            }.report()
                            CommonDialog.Builder().setTitle(ResourceUtil.getString(R.string.user_protect_add_black_confirm_title))
                                .setMessage(ResourceUtil.getString(R.string.user_protect_add_black_confirm))
                                .setOnPositive { addToBlackList(reportedUid) }
                                .setOnNegative {}
                                .setCancelable(true)
                                .build()
                                .show(fragmentManager, "AddBlackListConfirm")
                        }

                        // Navigation uses the activity captured when the sheet was built, not
                        // whichever activity is current at tap time.
                        R.id.key_user_protect_im_limit -> {
                            Router.build(currentActivity, "/im_limit").navigate()
                        }

                        R.id.key_user_protect_remove_blacklist -> {
                            deleteBlackList(reportedUid)
                            ProfileMenuStatEvent(CommonEventValue.Action.BTN_CLICK).apply {
                                btnStat.setValue(ProfileMenuStatEvent.Btn.REMOVE_BLOCKED_LIST)
                            }.report()
                        }

                        // Session reports always go to the IM report fragment with only the uid;
                        // this branch reports no stat event.
                        R.id.key_user_protect_report -> {
                            (Router.getFragment("/im_report") as BaseDialogFragment?)?.apply {
                                val bundle = Bundle()
                                bundle.putLong("extra_uid", reportedUid)
                                arguments = bundle
                            }
                                ?.show(fragmentManager)
                        }
                    }
                }
            })
            builder.build().show(fragmentManager, "IMSessionMoreDialog")
        }
    }

    /**
     * Same flow as showReportUserChatDialog, but with no contents, so the report fragment gets no
     * extra_report_items key.
     */
    override fun showReportUserDialog(reportedUid: Long, reportFrom: ReportFrom, reportType: ReportType) {
        launch {
            val isInBlackList = isInBlackList(reportedUid)
            val fragmentManager = (AppUtil.currentActivity() as? FragmentActivity)?.supportFragmentManager ?: return@launch
            launch(Dispatcher.UI) {
                showReportUserActionDialog(fragmentManager, reportedUid, null, true, reportType, reportFrom, null, true, isInBlackList)
            }
        }
    }

    /**
     * No blacklist lookup is needed, so this runs directly on the UI dispatcher.
     */
    override fun showReportRoomDialog(reportedRoomId: Long, reportFrom: ReportFrom) {
        launch(Dispatcher.UI) {
            (AppUtil.currentActivity() as? FragmentActivity)?.supportFragmentManager?.let {
                // Only ROOM_DETAIL maps to ReportType.ROOM; for example, ROOM_MEMBER maps to OTHER
                // but is still routed to the new common report together with the room id.
                val type = when (reportFrom) {
                    ReportFrom.ROOM_DETAIL -> {
                        ReportType.ROOM
                    }

                    else -> {
                        ReportType.OTHER
                    }
                }
                // Rooms have no uid, so showRemove is false and the sheet holds only the Report
                // item.
                showReportUserActionDialog(it, null, reportedRoomId, true, type, reportFrom, null, false, false)
            }
        }
    }
}
