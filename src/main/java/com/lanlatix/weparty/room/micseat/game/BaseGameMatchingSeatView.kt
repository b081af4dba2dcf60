/*
 * Shows one seat of a game matching room by passing each display call to attached decor views,
 * which are grouped by the decor interfaces they implement. updateSeatInfo is the entry point. It
 * stores the new seat info and pushes mute state when the mic status changes. It then redraws the
 * whole seat when the occupant uid changes, or retries a member lookup left pending. Member info
 * arrives through memberInfoListener's callback, and that callback is ignored if the seat's uid
 * has changed meanwhile.
 */
package com.lanlatix.weparty.room.micseat.game

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.R
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.module.room.data.MicSeatStatus
import com.lanlatix.weparty.room.ludo.match.MatchGameListener
import com.lanlatix.weparty.room.micseat.decor.EmotionBindable
import com.lanlatix.weparty.room.micseat.decor.MicSeatDecor2
import com.lanlatix.weparty.room.micseat.decor.DecorMarker
import com.lanlatix.weparty.room.micseat.decor.MuteDecorView
import com.lanlatix.weparty.room.micseat.decor.NameDecor
import com.lanlatix.weparty.room.micseat.decor.SpeakingDecor
import com.lanlatix.weparty.room.micseat.decor.BaseDecorView
import com.lanlatix.weparty.room.micseat.decor.EmotionDecorView
import com.lanlatix.weparty.room.micseat.decor.SpeakingRippleDecorView
import com.lanlatix.weparty.room.micseat.decor.game.GameAvatarDecor
import com.lanlatix.weparty.room.micseat.decor.game.GameMatchingAvatarDecorView
import com.lanlatix.weparty.room.micseat.decor.game.GameMatchingDecor
import com.lanlatix.weparty.room.micseat.decor.game.GameMatchingNameDecorView
import com.lanlatix.weparty.room.micseat.decor.game.GameMatchingRemoveUserDecorView
import com.lanlatix.weparty.room.micseat.decor.game.GameRemoveIconDecor
import com.lanlatix.weparty.room.sdk.data.MicIndex
import emotion.notify.SendEmotionNotify as EmotionNotify
import com.lanlatix.weparty.module.room.data.MicSeatInfo
import listener.MemberInfoListener
import listener.RoleListener

abstract class BaseGameMatchingSeatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), GameAvatarDecor, NameDecor, SpeakingDecor,
    MicSeatDecor2, GameRemoveIconDecor, EmotionBindable, GameMatchingDecor, RoleListener {

    /**
     * Computed on first use, which is during construction, because the default decors are attached
     * from init.
     */
    val baseSize: Int by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        calculateBaseSize()
    }

    var micSeatInfo: MicSeatInfo? = null
        private set
    var gameListener: MatchGameListener? = null
    var memberInfoListener: MemberInfoListener? = null
    var roleListener: RoleListener? = null
    /**
     * Set when a lookup for the current uid returned null, so that the next updateSeatInfo for the
     * same uid asks again. It is cleared by a seat change or by a successful lookup.
     */
    private var memberInfoPending = false
    /**
     * Passed to every decor when it is attached. The default decors are attached in init, so they
     * receive the initial 1f.
     */
    var scale: Float = 1f

    /**
     * Left at WRAP_CONTENT, the measured height comes from ConstraintLayout. Any other value
     * replaces the measured height in onMeasure.
     */
    open val totalHeight: Int = LayoutParams.WRAP_CONTENT

    // key: decorClazz.name, value: 实现该接口的decor view列表
    private val decorViews = HashMap<String, MutableSet<DecorMarker>>()

    /**
     * Runs after the fields declared above it are initialised, decorViews included. An override of
     * addDefaultDecors runs before the subclass's own fields are initialised.
     */
    init {
        addDefaultDecors()
    }

    var index: MicIndex = MicIndex.OWNER

    /**
     * This and the show methods below look up the decors registered for one interface and call
     * each of them. If none is registered, the call does nothing.
     */
    override fun showAvatar(url: String?) {
        getDecorSet(GameAvatarDecor::class.java)?.call {
            showAvatar(url)
        }
    }

    override fun showName(name: String, vipLevel: Int) {
        getDecorSet(NameDecor::class.java)?.call {
            showName(name, vipLevel)
        }
    }

    override fun showRemoveIcon(show: Boolean, micIndex: MicIndex?) {
        getDecorSet(GameRemoveIconDecor::class.java)?.call {
            showRemoveIcon(show, micIndex)
        }
    }

    override fun playEmotion(notify: EmotionNotify, notifyAnimationPlayComplete: Boolean) {
        getDecorSet(EmotionBindable::class.java)?.call {
            playEmotion(notify, notifyAnimationPlayComplete)
        }
    }

    override fun showSpeaking(speaking: Boolean) {
        getDecorSet(SpeakingDecor::class.java)?.call {
            showSpeaking(speaking)
        }
    }

    override fun showMute(mute: Boolean, userMute: Boolean) {
        getDecorSet(MicSeatDecor2::class.java)?.call {
            showMute(mute, userMute)
        }
    }

    override fun onSeatClick(index: MicIndex?) {
        // A null index is ignored. A seat without info reports uid 0.
        if (index != null) {
            val uid = micSeatInfo?.gameMatchingMicUid ?: 0
            gameListener?.onRemoveGameClick(index, uid)
        }
    }

    fun addDecorView(decorView: BaseDecorView) {
        // Attaching a decor twice is skipped, so it is also never registered twice.
        if (decorView.isAttached) return
        decorView.attachTo(this, baseSize, scale)
        // Only interfaces declared directly on the decor's own class count. Each one counts only
        // if it directly extends DecorMarker. For example, a view implementing an interface X :
        // DecorMarker is stored under X's class name.
        decorView.javaClass.interfaces.filter {
            it.interfaces.contains(DecorMarker::class.java)
        }.forEach {
            registerDecor(it.name, decorView)
        }
    }

    private fun registerDecor(name: String, decor: DecorMarker) {
        decorViews.getOrPut(name) {
            HashSet()
        }.add(decor)
    }

    fun <T> Set<T>.call(block: T.() -> Unit) {
        forEach {
            block(it)
        }
    }

    fun updateSeatInfo(micSeatInfo: MicSeatInfo) {
        val oldInfo = this.micSeatInfo
        this.micSeatInfo = micSeatInfo
        // On the first call oldInfo is null, so the mute state is always pushed once.
        if (oldInfo?.micStatus != micSeatInfo.micStatus) onMuteChanged(oldInfo, micSeatInfo)

        // A new occupant or a first call redraws the whole seat. With the same occupant on an
        // unlocked seat, info is fetched again only if the last lookup came back empty.
        if (oldInfo == null || oldInfo.gameMatchingMicUid != micSeatInfo.gameMatchingMicUid) {
            onSeatChanged(oldInfo, micSeatInfo)
        } else if (!micSeatInfo.isLock()) {
            refreshMemberInfo(micSeatInfo)
        }
    }

    private fun <T : DecorMarker> getDecorSet(clazz: Class<T>): Set<T>? {
        // The set was registered under clazz.name, so its members implement clazz.
        return decorViews[clazz.name] as? Set<T>
    }

    protected open fun addDefaultDecors() {
        addDecorView(SpeakingRippleDecorView(context))
        addDecorView(GameMatchingAvatarDecorView(context))
        addDecorView(GameMatchingNameDecorView(context))
        addDecorView(MuteDecorView(context))
        addDecorView(EmotionDecorView(context))
        addDecorView(GameMatchingRemoveUserDecorView(context, this))
    }

    fun isInGame(uid: Long): Boolean {
        return gameListener?.isGameCreator(uid) ?: false
    }

    protected open fun onSeatChanged(oldInfo: MicSeatInfo?, newSeatInfo: MicSeatInfo) {
        memberInfoPending = false
        if (newSeatInfo.isLock()) {
            // A locked seat shows the waiting text and no remove icon.
            showSeatOff(newSeatInfo)
        } else {
            showSeatOn(newSeatInfo)
        }
    }

    /**
     * 座位被禁，获取不到用户信息，不需要等待
     */
    protected open fun showSeatOff(offSeatInfo: MicSeatInfo) {
        showRemoveIcon(false, null)
        showAvatar(null)
        showName(ResourceUtil.getString(R.string.common_waiting))
    }

    /**
     * 展示座位有人时信息
     */
    protected open fun showSeatOn(onSeatInfo: MicSeatInfo) {
        // Clears the avatar before the lookup, which may answer later.
        showAvatar("")
        val uid = onSeatInfo.gameMatchingMicUid
        showMemberInfo(uid)

        val myUid = ProfileManager.getSelfUid()
        // An owner may remove anyone except itself and players in the game. An admin is further
        // barred from owners and admins. For example, an admin viewing another admin gets false.
        val showRemoveUser = when {
            isRoomOwner(myUid) -> !isInGame(uid) && uid != myUid
            isRoomAdmin(myUid) -> !isInGame(uid) && !isRoomOwner(uid) && !isRoomAdmin(uid) && uid != myUid
            else -> false
        }
        showRemoveIcon(showRemoveUser, MicIndex.fromIndex(onSeatInfo.micIndex))
    }

    protected fun refreshMemberInfo(info: MicSeatInfo) {
        // Nothing to do once info has been shown for this uid.
        if (memberInfoPending) {
            showMemberInfo(info.gameMatchingMicUid)
        }
    }

    protected open fun onMuteChanged(oldInfo: MicSeatInfo?, newSeatInfo: MicSeatInfo) {
        // userMute is passed on as given. Only the seat status is compared with MUTE.
        showMute(newSeatInfo.micStatus == MicSeatStatus.MUTE.status, newSeatInfo.userMute)
    }

    private fun showMemberInfo(uid: Long) {
        memberInfoListener?.getMemberInfo(uid) {
            // Drops a late answer for a user who has since left the seat.
            if (this@BaseGameMatchingSeatView.micSeatInfo?.gameMatchingMicUid != uid) return@getMemberInfo
            // Null info blanks avatar and name and marks the lookup as pending.
            if (it == null) {
                memberInfoPending = true
                showAvatar("")
                showName("")
            } else {
                memberInfoPending = false
                showAvatar(it.avatarUrl)
                showName(it.name, it.vipLevel)
            }
        }
    }

    override fun isRoomAdmin(uid: Long): Boolean {
        // With no roleListener set, no one counts as admin, so no remove icon appears.
        return roleListener?.isRoomAdmin(uid) ?: false
    }

    override fun isRoomOwner(uid: Long): Boolean {
        return roleListener?.isRoomOwner(uid) ?: false
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (totalHeight != LayoutParams.WRAP_CONTENT) {
            // Keeps the measured width and forces only the height.
            setMeasuredDimension(measuredWidth, totalHeight)
        }
    }

    companion object {
        private val seatWidth = ScreenUtil.dp2px(60f)
        private val seatHeight = ScreenUtil.dp2px(80f)

        // 16% of the screen width, kept between the seat width and the seat height
        fun calculateBaseSize(): Int {
            // 16% of the screen width, raised to at least seatWidth and capped at seatHeight. For
            // example, with seatWidth 180 px and seatHeight 240 px, a 1080 px screen gives 172.8,
            // which is raised to 180.
            return ((ScreenUtil.screenWidth() * 0.16f).coerceAtLeast(seatWidth * 1f)
                .coerceAtMost(seatHeight * 1f) * 1f).toInt()
        }
    }
}
