package rocketcallback

/** What the rocket reward list tells its dialog: a rewarded user was tapped. */
interface RocketRewardDialogCallback {
    fun clickUser(uid: Long) {}
}
