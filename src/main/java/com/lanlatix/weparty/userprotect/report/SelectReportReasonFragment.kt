/*
 * A bottom dialog lists report reasons as single choices and sends a report about one user with
 * the chosen reason. The public fields are the inputs that the submit click passes to
 * ReportViewModel.reportUser, together with curReason, which the choice listener keeps up to date.
 * observeViewModel closes the loop: a Success result shows a success toast and dismisses the
 * dialog, and any other result shows a failure toast and leaves it open for another try.
 */
package com.lanlatix.weparty.userprotect.report

import android.os.Bundle
import androidx.fragment.app.viewModels
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.widget.BottomDialogFragment
import com.lanlatix.weparty.commonui.widget.choicelist.ChoiceModel as ChoiceItem
import com.lanlatix.weparty.commonui.widget.choicelist.OnCheckChangeListener
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.userprotect.R
import com.lanlatix.weparty.module.userprotect.data.ReportFrom
import com.lanlatix.weparty.userprotect.data.ReportReason
import com.lanlatix.weparty.module.userprotect.data.ReportType
import com.lanlatix.weparty.userprotect.databinding.FragmentSelectReportReasonBinding
import com.lanlatix.weparty.userprotect.viewmodel.ReportViewModel
import log.Logger
import resource.Resource
import toast.ToastUtil

class SelectReportReasonFragment : BottomDialogFragment(R.layout.fragment_select_report_reason) {
    companion object {

        fun create(): SelectReportReasonFragment {
            return SelectReportReasonFragment()
        }
    }

    /**
     * Zero is the unset value; submitting with uid 0 still sends the report and only logs a debug
     * line.
     */
    var uid = 0L
    var reportItemList: List<String>? = null
    /**
     * These defaults can become null when the binder finds no matching argument, because it
     * assigns the result of an as? cast; the submit click copes with that null.
     */
    var reportFrom: ReportFrom? = ReportFrom.NO_INIT
    var reportType: ReportType? = ReportType.OTHER
    private val reportViewModel by viewModels<ReportViewModel>()
    private val binding by viewBinding(FragmentSelectReportReasonBinding::bind)

    /**
     * Holds the id of the checked reason; initViews sets it to PORN's value to match the
     * pre-checked item.
     */
    private var curReason = 0;

    private val reasonList = ArrayList<ChoiceItem>()

    override fun initViews() {
        super.initViews()
        // PORN is the only item created with checked = true, so it is preselected.
        reasonList.add(ChoiceItem(id = ReportReason.PORN.value, title = ResourceUtil.getString(com.lanlatix.weparty.R.string.common_porn), checked = true))
        curReason = ReportReason.PORN.value
        reasonList.add(ChoiceItem(id = ReportReason.MALICIOUS_INSULTS.value, title = ResourceUtil.getString(com.lanlatix.weparty.R.string.common_malicious_insults)))
        reasonList.add(ChoiceItem(id = ReportReason.SWINDLE.value, title = ResourceUtil.getString(com.lanlatix.weparty.R.string.common_fraud)))
        reasonList.add(ChoiceItem(id = ReportReason.VIOLENCE.value, title = ResourceUtil.getString(com.lanlatix.weparty.R.string.common_violence)))
        reasonList.add(ChoiceItem(id = ReportReason.ADS.value, title = ResourceUtil.getString(com.lanlatix.weparty.R.string.common_ads)))
        reasonList.add(ChoiceItem(id = ReportReason.HARASSMENT.value, title = ResourceUtil.getString(com.lanlatix.weparty.R.string.common_harassment)))
        reasonList.add(ChoiceItem(id = ReportReason.OTHER.value, title = ResourceUtil.getString(com.lanlatix.weparty.R.string.common_other)))
        binding.choiceList.setChoiceModelList(reasonList);
        binding.choiceList.setOnCheckChangeListener(object : OnCheckChangeListener {
            override fun onCheckChanged(chosenModel: List<ChoiceItem>) {
                // Submit is enabled only while at least one item is checked. When the selection
                // empties, curReason keeps the last id, but the button cannot be pressed.
                binding.submitButton.isEnabled = chosenModel.isNotEmpty()
                if (chosenModel.isNotEmpty()) {
                    // Only the first chosen item is used as the reason.
                    curReason = chosenModel[0].id
                }
            }
        })
        binding.submitButton.setOnClickListener { view ->
            if (uid == 0L) {
                Logger.d("tag_report", "report uid is 0, reportFrom:${reportFrom.toString()}")
            }
            // A null reportType falls back to OTHER, and a null reportFrom sends a null scene.
            reportViewModel.reportUser(uid, reportType ?: ReportType.OTHER, curReason, reportItemList, reportFrom?.scene)
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Anything other than Resource.Success, whatever its state, counts as a failure here.
        reportViewModel.reportResult.observe(viewLifecycleOwner) { result ->
            if (result is Resource.Success) {
                ToastUtil.show(R.string.user_protect_report_success, 0)
                dismiss()
            } else {
                ToastUtil.show(R.string.user_protect_report_failed, 0)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the router bind this fragment's fields. create() sets no arguments, so the values
        // depend on arguments the caller attaches.
        Router.inject(this)
    }
}
