package activitypopup

import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel

/** The activity pop-up view model OperationService.getActivityPopupViewModel builds for a screen. */
class ActivityPopupViewModel : BaseViewModel(), ActivityPopupViewModelContract
