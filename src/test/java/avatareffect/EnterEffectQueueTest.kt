/*
 * Runs with the program's application on a bare activity that holds an EffectView. Two enter
 * effects for other users are queued, then one for the current user. Each records its name when
 * its callback completes, and the main looper is run for ten seconds of looper time so all three
 * can finish.
 */
package avatareffect

import android.app.Activity
import android.os.Looper
import com.lanlatix.frame.effect.view.EffectView
import effect.EffectConstants
import effectcallback.EffectCallback
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import roomenter.TransferRecord
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StartsTheProgram
import org.junit.experimental.categories.Category
import org.robolectric.annotation.Config

/**
 * The room's enter effects queue, in the program: the current user's own entry plays before the other entries waiting
 * (each shows the user's avatar for its time, then the next plays).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class EnterEffectQueueTest {

    @Test
    fun theUsersOwnEnterEffectPlaysBeforeTheOthersWaiting() {
        // setup takes the activity to resumed, so the effect view is shown in a window while it
        // plays.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val effectView = EffectView(activity)
        activity.setContentView(effectView)
        val played = mutableListOf<String>()
        // The self or other tag is what the queue orders by; the nickname only names the entry in
        // played when its onComplete runs.
        fun enter(name: String, self: Boolean) = AvatarEffectRequest(
            "",
            if (self) EffectConstants.getSelfTag() else EffectConstants.getOtherTag(),
            TransferRecord(nickname = name),
            isAvatar = true,
            callback = object : EffectCallback {
                override fun onComplete() {
                    played += name
                }
            }
        )

        // "first" is queued while nothing plays, so it starts at once and "other" waits; "me"
        // comes last, passed with true, yet goes ahead of "other", which gives first, me, other.
        effectView.playEffect(enter("first", false), false)
        effectView.playEffect(enter("other", false), false)
        effectView.playEffect(enter("me", true), true)
        // Ten seconds of looper time is enough for all three effects to play one after another.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))

        assertEquals(listOf("first", "me", "other"), played)
    }
}
