/*
 * Backs a screen that reports either a user or a room. pullReportConfig loads the reason list, the
 * type list and the help-quota numbers from the server; if the request does not succeed, it builds
 * the lists from the local ReportReason and ReportType enums instead, and publishes everything
 * through LiveData. The selection and toggle methods change the private lists and flags and post
 * them again. reportUser and reportRoom read the currently selected type and reason and post the
 * response to reportResult. setReportType should run before pullReportConfig, because the type
 * list's initial selection is fixed when that list is built.
 */
package com.lanlatix.weparty.userprotect.viewmodel

import androidx.lifecycle.MutableLiveData
import com.lanlatix.frame.locale.language.getLanguageManager
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.weparty.App
import com.lanlatix.weparty.userprotect.data.ReportReason
import com.lanlatix.weparty.module.userprotect.data.ReportType
import com.lanlatix.weparty.module.userprotect.data.ReportUserReq
import app.socket.ApiResponse
import service.UserReportHttpService
import item.ReasonItem
import item.TypeItem
import resource.Resource
import resource.toResource
import kotlinx.coroutines.launch

class ReportNewViewModel : BaseViewModel() {

    /**
     * The service is fetched from the App network service on first use, not when the view model is
     * constructed.
     */
    private val userReportHttpService: UserReportHttpService by lazy { App.instance.getNetworkService().getService(
        UserReportHttpService::class.java) }

    /**
     * Only toggled and published; neither reporting method reads it.
     */
    private var roomFlag = true
    val roomFlagLive = MutableLiveData<Boolean>()
    private var reasonItems = mutableListOf<ReasonItem>()
    val reasonItemsLive = MutableLiveData<List<ReasonItem>>()
    private var ruleChecked = true
    val ruleCheckedLive = MutableLiveData<Boolean>()
    private var typeItems = mutableListOf<TypeItem>()
    val typeItemsLive = MutableLiveData<List<TypeItem>>()
    private var showHelp = false
    private var anonymous = false
    val anonymousLive = MutableLiveData<Boolean>()
    val statusLive = MutableLiveData<ReportStatus>()
    /**
     * Read only while the type list is being built, to mark the initially selected item, so
     * changing it later does not move an existing selection.
     */
    private var reportType: Int = ReportType.OTHER.value
    private var myHelpNum: Int = 0
    private var totalHelpNum: Int = 0

    val reportResult = MutableLiveData<Resource<ApiResponse<Any>>>()
    fun pullReportConfig() {
        scope().launch {
            val reportConfigResourceResult  =  userReportHttpService.getReportConfig().toResource()

            val language = getLanguageManager().getLanguage()


            when (reportConfigResourceResult) {
                is Resource.Success -> {
                    // The first reason gets selected (index == 0), so a report can be sent even if
                    // the user never picks a reason.
                    reportConfigResourceResult.data.data?.reportReasons?.let { reportReasons ->

                        reasonItems.clear()
                        reasonItems.addAll(reportReasons.mapIndexed { index, reportReasonItem ->
                            ReasonItem(reportReasonItem.type, reportReasonItem.getDesc(language), index == 0)
                        })
                        postLiveValue(reasonItemsLive, reasonItems)
                    }

                    // An item is selected only if its type equals reportType. If none matches,
                    // both reporting methods return without sending until the user picks a type.
                    reportConfigResourceResult.data.data?.reportTypes?.let { reportTypes ->
                        typeItems.clear()
                        typeItems.addAll( reportTypes.map {
                            TypeItem(it.type, it.getDesc(language), it.type == reportType)
                        })
                        postLiveValue(typeItemsLive, typeItems)
                    }

                    // A missing showHelp counts as true here, while the failure branch sets it to
                    // false.
                    showHelp = reportConfigResourceResult.data.data?.showHelp ?: true
                    myHelpNum = reportConfigResourceResult.data.data?.myHelpNum ?: 0
                    totalHelpNum = reportConfigResourceResult.data.data?.totalHelpNum ?: 0
                    postLiveValue(statusLive, ReportStatus(showHelp, myHelpNum, totalHelpNum))

                }

                else -> {

                    reasonItems.addAll(ReportReason.getAllReportReason().mapIndexed { index, reportReason ->
                        ReasonItem(reportReason.value, reportReason.reportReasonDesc, index == 0)
                    })
                    postLiveValue(reasonItemsLive, reasonItems)

                    typeItems.addAll(ReportType.getAllReportType().map { reportType ->
                        TypeItem(reportType.value, reportType.reportTypeDesc, reportType.value == this@ReportNewViewModel.reportType)
                    })
                    postLiveValue(typeItemsLive, typeItems)

                    showHelp = false
                    myHelpNum = 0
                    totalHelpNum = 0
                    // The UI receives a total of 3, but the stored totalHelpNum stays 0, so
                    // myHelpNum < totalHelpNum is false and forHelp is sent as 0.
                    postLiveValue(statusLive , ReportStatus(false,0,3))
                }
            }
        }
    }


    fun toggleRoomFlag() {
        roomFlag = !roomFlag
        postLiveValue(roomFlagLive,roomFlag)
    }

    fun updateReasonSelection(selectedValue: Int) {
        // Single choice: each item is selected exactly when its value matches. A value that is not
        // in the list leaves nothing selected.
        reasonItems.forEach { item -> item.selected = item.value == selectedValue }
        postLiveValue(reasonItemsLive,reasonItems)
    }

    fun updateTypeSelection(selectedValue: Int) {
        typeItems.forEach { item -> item.selected = item.value == selectedValue }
        postLiveValue(typeItemsLive,typeItems)
    }


    fun toggleAnonymous() {
        anonymous = !anonymous
        postLiveValue(anonymousLive,anonymous)
    }

    fun toggleRuleChecked() {
        ruleChecked = !ruleChecked
        postLiveValue(ruleCheckedLive, ruleChecked)
    }

    fun reportUser(uid: Long) {
        scope().launch {
            // If no type or reason is selected, the coroutine ends silently and reportResult is
            // not posted.
            val type = typeItems.firstOrNull { it.selected }?.value ?: return@launch
            val reasonType = reasonItems.firstOrNull { it.selected }?.value ?: return@launch
            // Sends 1 only when help is shown, anonymous is on and quota is left. For example,
            // with myHelpNum 2 and totalHelpNum 3 it sends 1; with 3 and 3 it sends 0.
            val hideName  =  if (showHelp && anonymous && myHelpNum<totalHelpNum) 1 else 0
            val reportResultResource = userReportHttpService.report(
                ReportUserReq(
                    reason = reasonType,
                    reportedUid = uid,
                    reportType = type,
                    forHelp = hideName
                )
            ).toResource()

            postLiveValue(reportResult,reportResultResource)
        }
    }

    fun reportRoom(roomCode: Long) {
        scope().launch {
            val type = typeItems.firstOrNull { it.selected }?.value ?: return@launch
            val reasonType = reasonItems.firstOrNull { it.selected }?.value ?: return@launch
            // Unlike reportUser, this does not check showHelp; only the anonymous flag and the
            // quota decide the value.
            val hideName  =  if (anonymous && myHelpNum<totalHelpNum) 1 else 0
            val reportResultResource = userReportHttpService.report(
                ReportUserReq(
                    reason = reasonType,
                    reportType = type,
                    reportedRoomId = roomCode,
                    forHelp = hideName
                )
            ).toResource()

            postLiveValue(reportResult,reportResultResource)
        }
    }

    fun setReportType(type: Int?) {
        // A null type falls back to OTHER.
        reportType = type?:ReportType.OTHER.value
    }

    companion object
}
