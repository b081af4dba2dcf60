/*
 * Shows the list of report categories and hands the user's choice to a ReportViewModel shared with
 * the host activity. When the view is set up, seven rows are built and added to one section of the
 * list. Each row has its own tap handler. Most rows confirm a report right away. The IM chat row
 * goes to target selection instead. The photo wall row first checks the user's stored photo list
 * and only continues when that list has entries.
 */
package com.lanlatix.weparty.userprotect.report

import android.util.Log
import androidx.fragment.app.activityViewModels
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.data.json.getGson
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.userprotect.R
import com.lanlatix.weparty.module.userprotect.data.ReportType
import com.lanlatix.weparty.userprotect.databinding.FragmentSelectReportTypeBinding
import com.lanlatix.weparty.userprotect.viewmodel.ReportViewModel
import com.google.gson.reflect.TypeToken
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView
import toast.ToastUtil

class SelectReportTypeFragment : BaseFragment(R.layout.fragment_select_report_type) {
    private val binding: FragmentSelectReportTypeBinding by viewBinding {
        FragmentSelectReportTypeBinding.bind(it)
    }

    /**
     * Scoped to the activity, so every fragment of that activity reads and writes the same
     * instance.
     */
    private val reportViewModel by activityViewModels<ReportViewModel>()

    /**
     * Builds a row with no image and a horizontal layout, titled from a string resource, with the
     * given height in pixels.
     */
    private fun getCommonListItemView(title: Int, height: Int): QMUICommonListItemView{
       return binding.reportTypeListView.createItemView(null, ResourceUtil.getString(title), null, QMUICommonListItemView.HORIZONTAL, height)
    }

    override fun initViews() {
        super.initViews()
        // If the fragment is not attached to an activity, returns without building any rows.
        val context = activity ?: return
        // Converts 52 dp to pixels, giving 156 px at a density of 3.
        val itemHeight = ScreenUtil.dp2px(52f)
        val avatarItem = getCommonListItemView(R.string.user_protect_avatar, itemHeight)
        val roomCoverItem = getCommonListItemView(R.string.user_protect_room_cover, itemHeight)
        val photoWall = getCommonListItemView(R.string.user_protect_user_protect_photo, itemHeight)
        val personNote = getCommonListItemView(R.string.user_protect_person_note, itemHeight)
        val imChat = getCommonListItemView(R.string.user_protect_im_chat, itemHeight)
        val roomChat = getCommonListItemView(R.string.user_protect_room_chat, itemHeight)
        val nickname = getCommonListItemView(R.string.user_protect_nickname, itemHeight)
        // The order of the addItemView calls sets the display order, not the order of the
        // declarations above: room chat first, nickname last.
        QMUIGroupListView.newSection(context)
            .addItemView(roomChat) {
                reportViewModel.confirmReport(ReportType.ROOM_CHAT)
            }
            .addItemView(imChat) {
                // IM chat picks a target first instead of confirming.
                reportViewModel.selectReportTarget(ReportType.IM_CHAT)
            }
            .addItemView(avatarItem) {
                reportViewModel.confirmReport(ReportType.AVATAR)
            }
            .addItemView(roomCoverItem) {
                reportViewModel.confirmReport(ReportType.ROOM_COVER)
            }
            .addItemView(photoWall) {
                // The photo wall is stored as a JSON list; reporting needs at least one entry
                val photoWallJson = reportViewModel.userInfo?.photoWall
                // Stays null when the JSON is missing or fails to parse.
                var photoWallList: List<String>? = null
                try {
                    photoWallList = getGson().fromJson(photoWallJson, object :
                        TypeToken<List<String>>() {}.type)
                } catch (e: Exception) {
                    Log.e("tag_gson", "froJsonErrorNull, e:$e")
                }
                // Null and empty are treated alike: "[]" shows the toast, while a list with one
                // URL goes on.
                if (photoWallList.isNullOrEmpty()) {
                    ToastUtil.showToast(R.string.user_protect_photo_wall_empty, 0)
                } else {
                    // Uses selectReportType, not confirmReport like the other direct rows.
                    reportViewModel.selectReportType(ReportType.PROFILE_PHOTO)
                }
            }
            .addItemView(personNote) {
                reportViewModel.confirmReport(ReportType.PERSONAL_NOTE)
            }
            .addItemView(nickname) {
                reportViewModel.confirmReport(ReportType.NICK_NAME)
            }
            .setUseTitleViewForSectionSpace(false)
            .setShowSeparator(false)
            .addTo(binding.reportTypeListView)
    }

    companion object {
        /**
         * Takes no arguments, since the fragment reads its data from the shared view model.
         */
        fun create(): SelectReportTypeFragment {
            return SelectReportTypeFragment()
        }
    }
}
