package activitypopup

/** The activity pop-up view model of a screen, as OperationService hands it out. */
interface ActivityPopupViewModelContract
