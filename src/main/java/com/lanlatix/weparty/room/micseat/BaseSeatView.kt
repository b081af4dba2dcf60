/*
 * Mic seat view that passes each display call on to the decor views registered with it.
 * addDecorView files a decor under each interface its class declares directly, if that interface
 * itself extends DecorMarker; each show method then looks up one interface's set and calls every
 * member. updateSeat compares the incoming MicSeatInfo with the cached one to choose between
 * refreshing status, rebinding the whole seat or retrying failed loads. Loads through
 * memberInfoListener finish in callbacks, which are dropped once the seat's uid has changed. Size
 * comes lazily from type, scale and screen width, and onMeasure forces the height for NORMAL
 * seats.
 */
package com.lanlatix.weparty.room.micseat

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.module.operation.brironix.data.BriroNixStatus
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.module.room.data.MicSeatStatus
import com.lanlatix.weparty.room.micseat.decor.AvatarBindable
import com.lanlatix.weparty.room.micseat.decor.AvatarDecorView
import com.lanlatix.weparty.room.micseat.decor.AvatarFrameDecorView
import com.lanlatix.weparty.room.micseat.decor.BaseDecorView
import com.lanlatix.weparty.room.micseat.decor.DecorMarker
import com.lanlatix.weparty.room.micseat.decor.DiamondsBindable
import com.lanlatix.weparty.room.micseat.decor.EmotionBindable
import com.lanlatix.weparty.room.micseat.decor.EmotionDecorView
import com.lanlatix.weparty.room.micseat.decor.FrameDecorBindable
import com.lanlatix.weparty.room.micseat.decor.BriroNixBindable
import com.lanlatix.weparty.room.micseat.decor.MicSeatDecor
import com.lanlatix.weparty.room.micseat.decor.MicSeatDecor2
import com.lanlatix.weparty.room.micseat.decor.MuteDecorView
import com.lanlatix.weparty.room.micseat.decor.NameDecor
import com.lanlatix.weparty.room.micseat.decor.SeatDecorAvatar
import com.lanlatix.weparty.room.micseat.decor.SpeakingDecor
import com.lanlatix.weparty.room.micseat.decor.SpeakingRippleDecorView
import com.lanlatix.weparty.room.sdk.data.MicIndex
import emotion.notify.SendEmotionNotify as EmotionNotify
import com.lanlatix.weparty.module.profile.decorate.data.AvatarFrame
import com.lanlatix.weparty.module.room.data.MicSeatInfo
import listener.MemberInfoListener
import resource.Resource

/**
 * 麦位信息展示的父类
 */
abstract class BaseSeatView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr), AvatarBindable, NameDecor, SeatDecorAvatar, MicSeatDecor2, MicSeatDecor,
    SpeakingDecor, EmotionBindable, FrameDecorBindable, DiamondsBindable, BriroNixBindable {

    companion object {
        /**
         * Lower and upper bounds, before scaling, for the width-derived NORMAL seat size in
         * baseSize.
         */
        val smallSize = ScreenUtil.dp(45f)
        val largeSize = ScreenUtil.dp(80f)
        private val gapSize = ScreenUtil.dp(55f)
    }

    enum class Type(val type: Int) {
        NORMAL(0), LUDO(1);

        companion object {
            /**
             * Unknown values fall back to NORMAL, so an attribute value of 5 yields NORMAL.
             */
            fun fromValue(value: Int): Type = values().find { it.type == value } ?: NORMAL
        }
    }

    /**
     * Written only by updateSeat, and it is the reference every async callback compares its uid
     * against.
     */
    var micSeatInfo: MicSeatInfo? = null
        private set

    /**
     * Set when a frame load fails and cleared when one succeeds or the seat is rebound; while it
     * is true, a same-uid update retries the frame load.
     */
    private var avatarFrameHidden = false
    /**
     * LUDO 类型的麦位大小
     */
    var specificBaseSize = 0
    /**
     * 缩放比例
     */
    var scale = 1f
    /**
     * 麦位类型
     * [Type]
     */
    var type = Type.NORMAL

    /**
     * Lazy, so type, scale and specificBaseSize must be final before first access; later changes
     * have no effect. For NORMAL with a 1080-pixel width the raw size is 158.4, clamped to the
     * scaled small and large bounds and then multiplied by scale again; at scale 1 that gives 158
     * if 158.4 lies within the bounds.
     */
    val baseSize by lazy {
        when (type) {
            Type.NORMAL -> ((ScreenUtil.getScreenWidth() * 0.14666666f)
                .coerceAtLeast(smallSize * scale)
                .coerceAtMost(largeSize * scale) * scale).toInt()
            Type.LUDO -> specificBaseSize
        }
    }

    /**
     * Seat height as a multiple of baseSize; 158 gives 303.
     */
    open val totalHeight by lazy {
        (baseSize * 1.92f).toInt()
    }

    var memberInfoListener: MemberInfoListener? = null

    /**
     * Set when the member lookup returned null, so a later same-uid update retries it.
     */
    private var memberMissing = false

    /**
     * Keyed by the fully qualified interface name; getDecorsOf reads with the same key. It must be
     * declared above the init block, since initializers run in textual order and addDefaultDecors
     * writes to it.
     */
    private val decorViews = HashMap<String, MutableSet<DecorMarker>>()

    init {
        val array = context.obtainStyledAttributes(
            attrs,
            R.styleable.BaseSeatView
        )
        // Attributes are read by their position in the styleable array: position 1 is scale, 2 is
        // type and 0 is the LUDO size as a dimension.
        scale = array.getFloat(1, 1f)
        type = Type.fromValue(array.getInt(2, 0))
        specificBaseSize = array.getDimension(0, 0f).toInt()
        array.recycle()
        // Called during construction, so a subclass override runs before the subclass's own
        // properties are initialized.
        addDefaultDecors()
    }

    /**
     * 麦位
     * [MicIndex]
     */
    var index = MicIndex.OWNER

    /**
     * 绑定头像
     */
    override fun showAvatar(url: String) {
        getDecorsOf(AvatarBindable::class.java)?.call { showAvatar(url) }
    }

    /**
     * 绑定头像框
     */
    override fun showAvatarFrame(avatarFrame: app.decor.DecorItem?) {
        // When the frame is disallowed, decors still receive null, which clears any frame already
        // shown.
        if (canShowAvatarFrame(micSeatInfo)) {
            getDecorsOf(FrameDecorBindable::class.java)?.call { showAvatarFrame(avatarFrame) }
        } else {
            getDecorsOf(FrameDecorBindable::class.java)?.call { showAvatarFrame(null) }
        }
    }

    /**
     * 绑定用户名
     */
    override fun showName(name: String, vipLevel: Int) {
        getDecorsOf(NameDecor::class.java)?.call { showName(name, vipLevel) }
    }

    /**
     * 展示麦位的编号
     */
    override fun showMicIndex(mic: Int?) {
        getDecorsOf(MicSeatDecor::class.java)?.call { showMicIndex(mic) }
    }

    /**
     * 绑定表情
     */
    override fun playEmotion(notify: EmotionNotify, notifyAnimationPlayComplete: Boolean) {
        getDecorsOf(EmotionBindable::class.java)?.call { playEmotion(notify, notifyAnimationPlayComplete) }
    }

    /**
     * 展示说话状态
     */
    override fun showSpeaking(speaking: Boolean) {
        getDecorsOf(SpeakingDecor::class.java)?.call { showSpeaking(speaking) }
    }

    /**
     * 展示钻石
     */
    override fun showDiamonds(diamonds: Long) {
        getDecorsOf(DiamondsBindable::class.java)?.call { showDiamonds(diamonds) }
    }

    /**
     * 展示关麦状态
     * mute 为true代表闭麦
     */
    override fun showMute(mute: Boolean, userMute: Boolean) {
        getDecorsOf(MicSeatDecor2::class.java)?.call { showMute(mute, userMute) }
    }

    override fun showBriroNixStatus(uid: Long, status: BriroNixStatus?) {
        getDecorsOf(BriroNixBindable::class.java)?.call { showBriroNixStatus(uid, status) }
    }

    /**
     * 展示锁定状态
     * [lock true:锁定 false:没锁定]
     */
    override fun showLock(lock: Boolean) {
        getDecorsOf(SeatDecorAvatar::class.java)?.call { showLock(lock) }
    }

    /**
     * 注册SeatView里面的视图
     */
    fun registerDecor(name: String, decor: DecorMarker) {
        // Creates the set on first use; being a HashSet, registering the same decor twice under
        // one name keeps a single entry.
        val set = decorViews[name] ?: HashSet<DecorMarker>().also {
            decorViews[name] = it
        }
        set.add(decor)
    }

    /**
     * 添加装饰视图，用于处理和麦位一起的数据刷新
     */
    fun addDecorView(decorView: BaseDecorView) {
        // An attached decor returns early, which keeps it from being registered or invoked twice.
        if (decorView.isAttached) return
        decorView.attach(this)
        // Only interfaces declared directly on the decor's own class are seen, and only those that
        // directly extend DecorMarker become keys.
        val interfaces = decorView.javaClass.interfaces
        val registerKeys = interfaces.filter { clazz ->
            clazz.interfaces.contains(DecorMarker::class.java)
        }
        registerKeys.forEach { clazz ->
            registerDecor(clazz.name, decorView)
        }
    }

    fun <T> Set<T>.call(block: T.() -> Unit) {
        forEach { decor ->
            decor.block()
        }
    }

    /**
     * Returns null when no decor implements the interface, so callers using ?. simply do nothing.
     */
    fun <T : DecorMarker> getDecorsOf(clazz: Class<T>): Set<T>? {
        @Suppress("UNCHECKED_CAST")
        return decorViews[clazz.name] as? Set<T>
    }

    inline fun <reified T : DecorMarker> getDecorsOf(): Set<T>? = getDecorsOf(T::class.java)

    /**
     * 更新麦位
     * 这里做了一层缓存逻辑处理，如果麦位头像更换了[uid]发生变化，则需要从新绑定麦位数据
     * [newSeatInfo] 新麦位信息
     */
    fun updateSeat(newSeatInfo: MicSeatInfo) {
        val old = this.micSeatInfo
        // Stored before either branch so canShowAvatarFrame and the uid checks in pending
        // callbacks already see the new info.
        this.micSeatInfo = newSeatInfo
        if (old == null ||
            (old.status != newSeatInfo.status) ||
            (old.userMute != newSeatInfo.userMute)
        ) {
            updateSeatStatus(old, newSeatInfo)
        }
        // Same uid with status 1 changing to 2 runs only updateSeatStatus and then retries failed
        // loads; a different uid rebinds everything.
        if (old == null || (old.uid != newSeatInfo.uid)) {
            bindSeat(old, newSeatInfo)
        } else if (!newSeatInfo.isSeatEmpty()) {
            refreshUserInfo(newSeatInfo)
        }
    }

    private fun refreshUserInfo(newSeatInfo: MicSeatInfo) {
        // Only loads that failed for this occupant are repeated; successful data is not refetched.
        if (memberMissing) loadMemberInfo(newSeatInfo.uid)
        if (avatarFrameHidden) loadAvatarFrame(newSeatInfo.uid)
    }

    protected open fun addDefaultDecors() {
        addDecorView(EmotionDecorView(context))
        addDecorView(SpeakingRippleDecorView(context))
        addDecorView(AvatarDecorView(context))
        addDecorView(AvatarFrameDecorView(context))
        addDecorView(MuteDecorView(context))
    }

    /**
     * 绑定离麦位信息
     */
    open fun bindOffSeat(offSeatInfo: MicSeatInfo) {
        // Resets per-user content to neutral values, with zero diamonds, no frame and a null
        // BriroNix status under uid 0.
        showMicIndex(offSeatInfo.micIndex)
        showAvatarFrame(null)
        showLock(offSeatInfo.status == MicSeatStatus.LOCK.status)
        showDiamonds(0L)
        showBriroNixStatus(0L, null)
    }

    /**
     * 绑定在麦位信息
     */
    open fun bindOnSeat(onSeatInfo: MicSeatInfo) {
        // Clearing avatar and frame first keeps the previous occupant's images from showing while
        // the new loads are pending.
        showAvatar("")
        showAvatarFrame(null)
        loadMemberInfo(onSeatInfo.uid)
        loadAvatarFrame(onSeatInfo.uid)
        loadDiamonds(onSeatInfo.uid)
        loadBriroNixStatus(onSeatInfo.uid)
    }

    /**
     * 绑定麦位信息
     */
    protected open fun bindSeat(oldInfo: MicSeatInfo?, newSeatInfo: MicSeatInfo) {
        // Retry flags describe the previous occupant, so they are reset before binding a new one.
        memberMissing = false
        avatarFrameHidden = false
        if (newSeatInfo.isSeatEmpty()) {
            bindOffSeat(newSeatInfo)
        } else {
            bindOnSeat(newSeatInfo)
        }
    }

    /**
     * 麦位状态更新
     * 1、静音处理
     * 2、离麦时的锁麦处理
     */
    protected open fun updateSeatStatus(oldInfo: MicSeatInfo?, newSeatInfo: MicSeatInfo) {
        // Mute state is pushed on every status change, while lock is shown only for an empty seat.
        showMute(newSeatInfo.status == MicSeatStatus.MUTE.status, newSeatInfo.userMute)
        if (newSeatInfo.isSeatEmpty()) {
            showLock(newSeatInfo.status == MicSeatStatus.LOCK.status)
        }
    }

    /**
     * load用户昵称和头像
     */
    protected fun loadMemberInfo(uid: Long) {
        // With no listener nothing loads; the callback ignores results for a uid that no longer
        // holds the seat.
        memberInfoListener?.getMemberInfo(uid) {
            if (micSeatInfo?.uid != uid) return@getMemberInfo
            when (it) {
                null -> {
                    // Flags the miss and blanks avatar and name so the next same-uid update tries
                    // again.
                    memberMissing = true
                    showAvatar("")
                    showName("")
                }
                else -> {
                    memberMissing = false
                    showAvatar(it.avatarUrl)
                    showName(it.name, it.vipLevel)
                }
            }
        }
    }

    /**
     * Hook for subclasses; the default always allows frames.
     */
    open fun canShowAvatarFrame(micSeatInfo: MicSeatInfo?): Boolean = true

    /**
     * load用户头像框
     */
    fun loadAvatarFrame(uid: Long) {
        // Checks the current seat info rather than the uid argument, and clears the frame when it
        // is disallowed.
        if (!canShowAvatarFrame(micSeatInfo)) {
            showAvatarFrame(null)
            return
        }
        memberInfoListener?.getAvatarFrame(uid) {
            if (micSeatInfo?.uid != uid) return@getAvatarFrame
            when (it) {
                is Resource.Success -> {
                    avatarFrameHidden = false
                    showAvatarFrame(it.data)
                }
                is Resource.Failure -> {
                    // A failure leaves the frame unchanged and only marks it for a retry.
                    avatarFrameHidden = true
                }
            }
        }
    }

    /**
     * load用户收到钻石数量
     */
    protected fun loadDiamonds(uid: Long) {
        memberInfoListener?.getDiamonds(uid) {
            if (micSeatInfo?.uid != uid) return@getDiamonds
            showDiamonds(it)
        }
    }

    /**
     * load用户愿望单状态
     */
    protected fun loadBriroNixStatus(uid: Long) {
        memberInfoListener?.getBriroNixStatus(uid) {
            if (micSeatInfo?.uid != uid) return@getBriroNixStatus
            showBriroNixStatus(uid, it)
        }
    }

    /**
     * Returns the avatar view of the first AvatarDecorView among avatar decors; with several,
     * HashSet order decides which one.
     */
    override val avatarView: View?
        get() {
            getDecorsOf(AvatarBindable::class.java)?.forEach { decor ->
                if (decor is AvatarDecorView) {
                    return decor.avatarView
                }
            }
            return null
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Non-NORMAL seats, or a totalHeight equal to WRAP_CONTENT (-2), keep the normal
        // measurement.
        if (type != Type.NORMAL || totalHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
            //自适应
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        // Keeps the measured width but forces the height to totalHeight.
        setMeasuredDimension(measuredWidth, totalHeight)
    }

    override fun setDiamondsDecorVisibility(visibility: Int) {
        // Passed to every diamonds decor; with none registered it does nothing.
        getDecorsOf(DiamondsBindable::class.java)?.call { setDiamondsDecorVisibility(visibility) }
    }
}
