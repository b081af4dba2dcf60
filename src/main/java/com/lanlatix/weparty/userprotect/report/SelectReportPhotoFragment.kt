/*
 * Lets the user pick photos from a profile's photo wall as report evidence and submit them.
 * initViews parses userInfo.photoWall, a JSON list of strings, from the activity-scoped view model
 * and builds one choice model per photo, with the first one checked. The choice widget's
 * check-change callback replaces choiceImageUrlList with the checked URLs, and the submit button
 * sends that list to submitEvidences as PROFILE_PHOTO evidence.
 */
package com.lanlatix.weparty.userprotect.report

import android.util.Log
import androidx.fragment.app.activityViewModels
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.weparty.commonui.widget.choicelist.ImageChoiceModel
import com.lanlatix.weparty.commonui.widget.choicelist.OnImageCheckChangeListener
import com.lanlatix.frame.data.json.gson
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.weparty.userprotect.R
import com.lanlatix.weparty.module.userprotect.data.ReportType
import com.lanlatix.weparty.userprotect.databinding.FragmentSelectReportPhotoBinding
import com.lanlatix.weparty.userprotect.viewmodel.ReportViewModel
import com.google.gson.reflect.TypeToken

class SelectReportPhotoFragment : BaseFragment(R.layout.fragment_select_report_photo) {

    /**
     * This is scoped to the activity, so userInfo and submitEvidences are shared with anything
     * else in the same activity that uses ReportViewModel.
     */
    private val reportViewModel by activityViewModels<ReportViewModel>()

    private val binding: FragmentSelectReportPhotoBinding by viewBinding(FragmentSelectReportPhotoBinding::bind)

    private var imageList = ArrayList<ImageChoiceModel>()

    private var choiceImageUrlList = ArrayList<String>()

    /**
     * Subclassing TypeToken keeps the List<String> type argument available at runtime, so Gson can
     * use it.
     */
    private class PhotoListType: TypeToken<List<String>>()

    companion object {
        fun newInstance(): SelectReportPhotoFragment {
            return SelectReportPhotoFragment()
        }
    }

    override fun initViews() {
        super.initViews()
        // The fragment's fields outlive its view, so the lists are cleared before rebuilding when
        // views are created again.
        imageList.clear()
        choiceImageUrlList.clear()
        // If userInfo is null, both lists stay empty and the widget gets an empty list.
        reportViewModel.userInfo?.let{ userInfo ->
            val photoList: List<String>? = try {
                gson.fromJson<List<String>>(userInfo.photoWall, PhotoListType().type)
            } catch (e: Exception) {
                Log.e("tag_gson", "froJsonErrorNull, e:$e")
                null
            }
            // The first photo starts out selected.
            photoList?.firstOrNull()?.let { firstImage ->
                choiceImageUrlList.add(firstImage)
            }
            // For example, [a, b] yields ImageChoiceModel(0, a, true) and ImageChoiceModel(1, b,
            // false), which matches the URL preselected above.
            photoList?.forEachIndexed { index, photoWall ->
                imageList.add(ImageChoiceModel(index, photoWall, index == 0))
            }
        }
        binding.photoChoiceList.setChoiceModelList(imageList)
        binding.photoChoiceList.setOnCheckChangeListener(object : OnImageCheckChangeListener {
            override fun onCheckChanged(chosenModelList: List<ImageChoiceModel>) {
                // Submitting is blocked whenever nothing is checked.
                binding.submitButton.isEnabled = chosenModelList.isNotEmpty()
                choiceImageUrlList = ArrayList(chosenModelList.map { it.url })
            }
        })
        binding.submitButton.setOnClickListener {
            reportViewModel.submitEvidences(ReportType.PROFILE_PHOTO, choiceImageUrlList)
        }
    }
}
