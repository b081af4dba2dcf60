/*
 * Shows short-lived chat bubbles next to each player in a game screen and toggles a quick-chat
 * panel fragment. Emotion-send notifications and quick messages from the chat list become Bubble
 * objects, which are queued per sender uid so that a uid shows one bubble at a time. On the first
 * bubble for a uid, the player's position is looked up, an anchor view and a bubble view are laid
 * out in emotionContainer, and both the location and the view are cached for later bubbles. A
 * bubble ends when its 3-second timer fires or its effect completes or fails; that callback
 * dequeues the next bubble for the same uid. onClickEmotion opens or closes the panel, and
 * fragment2 tracks the panel that is currently shown.
 */
package com.lanlatix.weparty.zalvovo.chat.component

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.frame.effect.view.EffectView
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.frame.util.postOnUiThreadDelayed
import com.lanlatix.weparty.zalvovo.chat.fragment.QuickChatFragment
import com.lanlatix.weparty.zalvovo.data.ClickEmotionOpData
import com.lanlatix.weparty.zalvovo.data.CocosPosition
import com.lanlatix.weparty.zalvovo.data.CocosViewLocation
import com.lanlatix.weparty.zalvovo.data.CocosViewSize
import com.lanlatix.weparty.zalvovo.data.Game
import com.lanlatix.weparty.zalvovo.viewmodel.ZalvoVoDataSource
import com.lanlatix.weparty.module.emotion.EmotionModule
import com.lanlatix.weparty.module.emotion.data.EmotionInfo
import com.lanlatix.weparty.module.emotion.effect.EmotionEffectConfig
import com.lanlatix.weparty.module.room.RoomModule
import com.lanlatix.weparty.module.room.chat.data.MessageType
import com.lanlatix.weparty.module.room.data.SendEmotionScene
import app.common.Result2
import app.common.lazyNone
import app.bubble.Bubble
import app.bubble.EmotionBubble
import app.bubble.QuickTextBubble
import app.cocos.gameflow.CocosViewData
import app.effect.listener.PlayListener
import app.emotion.EmotionService
import app.chat.message2.EmotionMsgContent
import app.chat.message2.Message2
import app.chat.message2.QuickMsgContent
import app.ui.binding.EmotionBubbleBottomBinding
import app.ui.binding.EmotionBubbleLeftBinding
import app.ui.binding.EmotionBubbleRightBinding
import app.ui.binding.EmotionBubbleTopBinding
import app.ui.binding.QuickTextBubbleBinding
import app.ui.binding.QuickTextBubbleBottomBinding
import app.ui.binding.QuickTextBubbleRightBinding
import app.ui.binding.QuickTextBubbleTopBinding
import app.ui.extensions.setGone
import app.ui.extensions.setVisible
import app.ui.toast.showFailure
import room.chat.ChatSendPanel
import emotion.notify.SendEmotionNotify
import java.util.LinkedList
import java.util.Queue

/**
 * vEmotion is moved and resized to the tapped or dashboard position, panelContainer hosts the
 * panel fragment, and emotionContainer receives the anchor and bubble views. When cocosViewModel
 * is null, a uid with no cached views gets no position lookup, so its bubble is not shown.
 */
class QuickChatComp(
    lifecycleOwner: LifecycleOwner,
    private val game: Game,
    private val vEmotion: View,
    private val panelContainer: FrameLayout,
    private val emotionContainer: ConstraintLayout,
    private val cocosViewModel: ZalvoVoDataSource<*, *, *, *>?
) : ViewComponent(lifecycleOwner) {

    // region VM

    private val chatViewModel: ChatSendPanel? by lazyNone {
        // Resolved on first access from the host activity. If it is null, quick messages are not
        // observed and game-scene emotions are not echoed into the chat list.
        RoomModule.getVoiceController(requireActivity())
    }

    /**
     * If this is null, neither emotion sends nor send notifications are observed, and
     * onEmotionClick sends nothing.
     */
    private val emotionViewModel: EmotionService? by lazyNone {
        EmotionModule.observeEmotions(requireActivity())
    }

    // endregion VM

    // region Cache

    // 表情气泡：uid -> (位置, 气泡 view)
    private val emotionBubbleCache = HashMap<Long, Pair<CocosViewLocation, View>>(4)

    // 快捷短语气泡：uid -> (位置, 气泡 view)
    private val quickTextBubbleCache = HashMap<Long, Pair<CocosViewLocation, View>>(4)

    // 每个 uid 有一个待显示队列
    private val pendingQueues = HashMap<Long, Queue<Bubble>>(4)

    // uid whose first bubble is still waiting for its position lookup
    private val loadingUids = HashSet<Long>(4)

    // endregion Cache

    // region Fragment

    private var fragment2: QuickChatFragment? = null

    // endregion Fragment

    override fun onCreate() {
        super.onCreate()
        noop()
        observeViewModel()
    }

    private fun noop() {
    }

    private fun observeViewModel() {
        // ZalvoVoViewModel
        cocosViewModel?.apply {
            // Each dashboard update re-anchors vEmotion to the reported centre and size, using the
            // same maths as a tap.
            dashBoardLiveData?.observe(viewLifecycleOwner) { data -> layoutAnchor(data.position, data.size) }
        }

        // 表情模型事件
        emotionViewModel?.apply {
            // Each send request is a pair of emotion and scene, which onEmotionClick sends to the
            // server.
            sendEmotionEvent.observeNoSend(viewLifecycleOwner) { onEmotionClick(it.first, it.second) }
            // Each emitted SendEmotionNotify is routed by its scene in dispatchEmotionEvent.
            panelSwitchState.observeNoSend(viewLifecycleOwner) { dispatchEmotionEvent(it) }
        }

        chatViewModel?.apply {
            // Every QUICK_MESSAGE entry in each emitted list is queued as a bubble for its sender.
            // The quick text's timestamp is overwritten with sendUid before the bubble is queued.
            messageList?.observeNoSend(viewLifecycleOwner) { messages ->
                messages.forEach { m ->
                    if (m.nonNullType == MessageType.QUICK_MESSAGE) {
                        (m.content as? QuickMsgContent)?.quickText
                            ?.also { it.timestamp = m.sendUid }
                            ?.let { enqueue(QuickTextBubble(uid = m.sendUid, quickText = it)) }
                    }
                }
            }
        }
    }

    // region Emotion

    private fun onEmotionClick(emotion: EmotionInfo, scene: SendEmotionScene) {
        // 1. 获取当前房间 id
        val roomId = RoomModule.currentRoomId
        // A missing or non-positive room id returns before any request is made, and no failure is
        // shown.
        if (roomId == null || roomId <= 0L) return
        // 2. 调用接口，成功后关闭快捷面板
        emotionViewModel?.sendEmotion(roomId, emotion.id, scene)?.observe(viewLifecycleOwner) { r2 ->
            if (r2 is Result2.Success) dismissFragment() else r2.showFailure()
        }
    }

    // endregion Emotion

    // region Private Methods: 内容加载

    private fun enqueue(bubble: Bubble) {
        val uid = bubble.uid
        // The queue for a uid is created on its first bubble. The same queue holds both emotion
        // and quick-text bubbles, so the two kinds take turns for one player.
        val q = pendingQueues.getOrPut(uid) { LinkedList<Bubble>() }
        q.offer(bubble)

        // 若当前无气泡显示 → 立即出队第一条
        if (isBubbleVisible(uid)) return
        // This step starts a bubble only when the uid is idle; otherwise the running bubble's end
        // callback dequeues it. Example: bubble A for uid 7 is showing and B arrives, so B waits;
        // 3 s later A hides and dequeueNext shows B.
        dequeueNext(uid)
    }

    private fun isBubbleVisible(uid: Long): Boolean {
        // A uid counts as busy while its first position lookup is pending. Without that check, a
        // second bubble arriving during the lookup would start another lookup and inflate a
        // duplicate bubble view.
        return (emotionBubbleCache[uid]?.second?.isVisible == true) ||
                (quickTextBubbleCache[uid]?.second?.isVisible == true) ||
                uid in loadingUids
    }

    private fun dequeueNext(uid: Long) {
        // An empty or missing queue leaves the uid idle, so the next enqueue for it shows
        // immediately.
        val bubble = pendingQueues[uid]?.poll() ?: return
        // Only EmotionBubble and QuickTextBubble are rendered; each kind goes through its own view
        // cache.
        when (bubble) {
            is EmotionBubble -> showEmotionBubble(bubble)
            is QuickTextBubble -> showQuickTextBubble(bubble)
        }
    }

    /**
     * Views already added to emotionContainer stay attached, and loadingUids is left as is. After
     * a clear, the next bubble for a uid repeats the lookup, reuses the anchor it finds by tag and
     * inflates a new bubble view.
     */
    fun clearCaches() {
        emotionBubbleCache.clear()
        quickTextBubbleCache.clear()
        pendingQueues.clear()
    }

    /**
     * 是否正在显示快捷短语面板
     */
    private fun hasFragment(): Boolean = fragment2 != null

    fun dismissFragment() {
        fragment2?.also {
            // The removal is committed through a transaction, while the reference is cleared
            // straight away. hasFragment therefore reports false at once, and calling this with no
            // panel open does nothing.
            fragmentManager.beginTransaction().remove(it).commit()
        }
        fragment2 = null
    }

    // endregion Private Methods: 内容加载

    // region Event

    /**
     * 响应点击表情事件
     *
     * @param data 点击表情事件所携带的数据
     */
    fun onClickEmotion(data: ClickEmotionOpData) {
        // A tap toggles the panel: an open panel is closed; otherwise vEmotion is first aligned to
        // the tap and then the panel is opened.
        if (hasFragment()) {
            dismissFragment()
        } else {
            layoutAnchor(data.position, data.size)
            showEmotionQuickTextPanel(data)
        }
    }

    // endregion Event

    // region 对齐与布局

    private fun layoutAnchor(item: CocosPosition, size: CocosViewSize) {
        // Converts a centre point into left and bottom margins, so x is measured from the left
        // edge and y from the bottom. Example: centre (300, 500) with size 100×80 gives leftMargin
        // 250 and bottomMargin 460, and fractions are truncated by toInt.
        vEmotion.updateLayoutParams<ConstraintLayout.LayoutParams> {
            width = size.width.toInt()
            height = size.height.toInt()
            leftMargin = (item.x - size.width / 2).toInt()
            bottomMargin = (item.y - size.height / 2).toInt()
        }
    }

    // endregion 对齐与布局

    private fun showEmotionQuickTextPanel(data: ClickEmotionOpData) {
        // Any existing panel is removed first, so at most one QuickChatFragment is tracked.
        dismissFragment()
        fragment2 = QuickChatFragment.newInstance(data).apply {
            // The fragment closes itself through the same path, which also clears fragment2.
            hidePanelCallback = { dismissFragment() }
        }
        // The panel is added by container id, so panelContainer must have an id.
        fragmentManager.beginTransaction()
            .add(panelContainer.id, fragment2!!)
            .commit()
    }

    // region UI Related

    /**
     * 按发送场景把表情加入气泡队列；游戏内发送时同时写入公屏消息
     */
    private fun dispatchEmotionEvent(notify: SendEmotionNotify) {
        // Scene values that are unknown or not listed produce no bubble.
        when (SendEmotionScene.fromValue(notify.scene)) {
            SendEmotionScene.ROOM_CHAT,
            SendEmotionScene.SESSION_DETAIL,
            SendEmotionScene.MIC -> enqueue(EmotionBubble(notify.fromUid, notify.emotionInfo, notify.resultIndex))
            // A game-scene send is also posted to the chat list as an EMOTION message from the
            // sender, then shown as a bubble like the other listed scenes.
            SendEmotionScene.COCOS_GAME -> {
                (chatViewModel)?.sendMessages(listOf(Message2.of(MessageType.EMOTION, EmotionMsgContent(notify), notify.fromUid)))
                enqueue(EmotionBubble(notify.fromUid, notify.emotionInfo, notify.resultIndex))
            }

            else -> {}
        }
    }

    private fun showQuickTextBubble(bubble: QuickTextBubble) {
        val uid = bubble.uid
        val cache = quickTextBubbleCache[uid]
        // With cached views, the bubble is shown immediately. The isActive guards skip visibility
        // changes once the component is inactive, but the timer still dequeues the next bubble.
        if (cache != null) {
            showQuickText(
                getTextView(cache.first, cache.second),
                bubble,
                { if (isActive()) cache.second.setVisible() },
                { if (isActive()) cache.second.setGone() }
            )
            return
        }
        // 首次：计算锚点与定位
        cocosViewModel?.getUserLeague(uid)?.also { loadingUids.add(uid) }?.observe(lifecycleOwner) {
            // The loading flag is cleared first, so from here on only the cached views decide
            // whether the uid is busy.
            loadingUids.remove(uid)
            if (it !is Result2.Success) {
                // If the lookup fails, this bubble is dropped and the next one is tried, which
                // repeats the lookup because nothing was cached.
                dequeueNext(uid)
                return@observe
            }
            val position = it.data.position
            val size = it.data.size
            val location = resolveLocation(it.data)

            // The anchor is shared with emotion bubbles through the tag playerAvatar_<uid>. If the
            // quick-text path creates it first, it has no background; if the emotion path creates
            // it first, it does.
            val container = emotionContainer.findViewWithTag<View?>("playerAvatar_$uid") ?: View(context2).apply {
                id = View.generateViewId()
                tag = "playerAvatar_$uid" // 用于获取容器
                this@QuickChatComp.emotionContainer.addView(this)
            }
            // The anchor is pinned to the parent's start and bottom so its margins place its
            // centre at the player's position. Example: position (200, 900) with size 120×120
            // gives margins 140 and 840.
            container.updateLayoutParams<ConstraintLayout.LayoutParams> {
                width = size.width.toInt()
                height = size.height.toInt()
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                leftMargin = (position.x - size.width / 2).toInt()
                bottomMargin = (position.y - size.height / 2).toInt()
            }

            // The bubble view is constrained to the anchor's id, and its location is cached with
            // it because the binding used to read it back depends on the location.
            val view = location.createView(context2, emotionContainer, container.id)
            quickTextBubbleCache[uid] = location to view
            showQuickText(
                getTextView(location, view),
                bubble,
                { if (isActive()) view.setVisible() },
                { if (isActive()) view.setGone() }
            )
        }
    }

    /**
     * The bubble is shown and its text is set; the hide and dequeue step runs 3 s later. That
     * timer is the only thing that advances the queue for quick text.
     */
    private fun showQuickText(
        textView: TextView,
        bubble: QuickTextBubble,
        showBubble: () -> Unit,
        hideBubble: () -> Unit,
    ) {
        // 显示
        showBubble()
        val uid = bubble.uid
        val quickText = bubble.quickText
        // 更新内容
        textView.text = quickText.localizedText
        // 自动隐藏
        postOnUiThreadDelayed({
            hideBubble()
            // 隐藏后继续出队
            dequeueNext(uid)
        }, 3_000L)
    }

    private fun getTextView(location: CocosViewLocation, view: View): TextView {
        // The binding chosen here must match the layout that createView inflated for the same
        // location. Top and right layouts expose tvText, while bottom and left layouts expose
        // text.
        return when (location) {
            CocosViewLocation.TOP,
            CocosViewLocation.TOP_LEFT,
            CocosViewLocation.TOP_RIGHT -> QuickTextBubbleTopBinding.bind(view).tvText

            CocosViewLocation.CENTER,
            CocosViewLocation.BOTTOM,
            CocosViewLocation.BOTTOM_LEFT,
            CocosViewLocation.BOTTOM_RIGHT -> QuickTextBubbleBottomBinding.bind(view).text

            CocosViewLocation.LEFT -> QuickTextBubbleBinding.bind(view).text

            CocosViewLocation.RIGHT -> QuickTextBubbleRightBinding.bind(view).tvText
        }
    }

    private fun showEmotionBubble(bubble: EmotionBubble) {
        val uid = bubble.uid
        val cache = emotionBubbleCache[uid]
        // With cached views, the effect is replayed in the cached view. Completion and error both
        // hide the view through the guarded callbacks.
        if (cache != null) {
            playEmotionEffect(
                cache.second.getEffectView(cache.first),
                bubble,
                { if (isActive()) cache.second.setVisible() },
                { if (isActive()) cache.second.setGone() },
                { if (isActive()) cache.second.setGone() }
            )
            return
        }
        // 首次：计算锚点与定位
        cocosViewModel?.getUserLeague(uid)?.also { loadingUids.add(uid) }?.observe(lifecycleOwner) {
            loadingUids.remove(uid)
            // If the lookup fails, this bubble is skipped and the queue moves on, as in the
            // quick-text path.
            if (it !is Result2.Success) {
                dequeueNext(uid)
                return@observe
            }

            val position = it.data.position
            val size = it.data.size
            val location = resolveLocation(it.data)
            // An anchor created on this path gets a rounded background drawable; an anchor already
            // created by the quick-text path keeps none.
            val container = emotionContainer.findViewWithTag<View?>("playerAvatar_$uid") ?: View(context2).apply {
                id = View.generateViewId()
                tag = "playerAvatar_$uid"
                background = ResourceHelper.getDrawable(com.lanlatix.weparty.R.drawable.common_33000000_radius_12_bg)
                this@QuickChatComp.emotionContainer.addView(this)
            }
            container.updateLayoutParams<ConstraintLayout.LayoutParams> {
                width = size.width.toInt()
                height = size.height.toInt()
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                leftMargin = (position.x - size.width / 2).toInt()
                bottomMargin = (position.y - size.height / 2).toInt()
            }
            // The inflated view and its location are cached so later emotions for this uid skip
            // the lookup.
            val view = location.createEmotionView(context2, emotionContainer, container.id)
            emotionBubbleCache[uid] = location to view
            playEmotionEffect(
                view.getEffectView(location),
                bubble,
                { if (isActive()) view.setVisible() },
                { if (isActive()) view.setGone() },
                { if (isActive()) view.setGone() }
            )
        }
    }

    /**
     * A bubble with no local emotion path is skipped without being shown, and the next bubble is
     * dequeued. Otherwise the bubble is shown and the effect is queued on effectView.
     */
    private fun playEmotionEffect(
        effectView: EffectView,
        bubble: EmotionBubble,
        showBubble: () -> Unit,
        hideBubble: () -> Unit,
        hideOnError: () -> Unit
    ) {
        val uid = bubble.uid
        val emotionInfo = bubble.emotion
        // 播放
        val path = EmotionModule.getEmotionPath(emotionInfo)
        if (path.isNullOrEmpty()) {
            dequeueNext(uid)
            return
        }
        showBubble()
        val index = bubble.resultIndex
        // resultNumSpecified carries the bubble's resultIndex, and keepLastFrame is false.
        val config = EmotionEffectConfig(
            path,
            emotion = emotionInfo,
            resultNumSpecified = index,
            loopCount = 0,
            mute = false,
            keepLastFrame = false,
            listener = object : PlayListener {
                // Completion and error are the only points that dequeue after playback starts. If
                // neither fires, the uid stays busy and its later bubbles wait.
                override fun onComplete() {
                    hideBubble()
                    // 隐藏后继续出队
                    dequeueNext(uid)
                }

                override fun onError(code: Int) {
                    hideOnError()
                    // 隐藏后继续出队
                    dequeueNext(uid)
                }
            }
        )
        effectView.addEntity(config)
    }

    /**
     * Each binding is inflated straight into the container and constrained to the anchor. Top
     * locations sit below the anchor, centre and bottom locations sit above it, LEFT sits after
     * its end, and RIGHT sits before its start. TOP_LEFT and similar corners are centred
     * horizontally on the anchor.
     */
    private fun CocosViewLocation.createEmotionView(context: Context, container: ViewGroup?, anchorId: Int): View {
        val inflater = LayoutInflater.from(context)
        return when (this) {
            CocosViewLocation.TOP,
            CocosViewLocation.TOP_LEFT,
            CocosViewLocation.TOP_RIGHT -> EmotionBubbleTopBinding.inflate(inflater, container, true).root.apply {
                updateLayoutParams<ConstraintLayout.LayoutParams> {
                    startToStart = anchorId
                    endToEnd = anchorId
                    topToBottom = anchorId
                }
            }

            CocosViewLocation.CENTER,
            CocosViewLocation.BOTTOM,
            CocosViewLocation.BOTTOM_LEFT,
            CocosViewLocation.BOTTOM_RIGHT -> EmotionBubbleBottomBinding.inflate(inflater, container, true).root.apply {
                updateLayoutParams<ConstraintLayout.LayoutParams> {
                    startToStart = anchorId
                    endToEnd = anchorId
                    bottomToTop = anchorId
                }
            }

            CocosViewLocation.LEFT -> EmotionBubbleLeftBinding.inflate(inflater, container, true).root.apply {
                updateLayoutParams<ConstraintLayout.LayoutParams> {
                    startToEnd = anchorId
                    topToTop = anchorId
                    bottomToBottom = anchorId
                }
            }

            CocosViewLocation.RIGHT -> EmotionBubbleRightBinding.inflate(inflater, container, true).root.apply {
                updateLayoutParams<ConstraintLayout.LayoutParams> {
                    endToStart = anchorId
                    topToTop = anchorId
                    bottomToBottom = anchorId
                }
            }
        }
    }

    /**
     * The binding chosen here must match the layout that createEmotionView inflated for the same
     * location; otherwise bind would target a different layout.
     */
    private fun View.getEffectView(location: CocosViewLocation): EffectView {
        return when (location) {
            CocosViewLocation.TOP,
            CocosViewLocation.TOP_LEFT,
            CocosViewLocation.TOP_RIGHT -> EmotionBubbleTopBinding.bind(this).evEmotion

            CocosViewLocation.CENTER,
            CocosViewLocation.BOTTOM,
            CocosViewLocation.BOTTOM_LEFT,
            CocosViewLocation.BOTTOM_RIGHT -> EmotionBubbleBottomBinding.bind(this).evEmotion

            CocosViewLocation.LEFT -> EmotionBubbleLeftBinding.bind(this).evEmotion

            CocosViewLocation.RIGHT -> EmotionBubbleRightBinding.bind(this).evEmotion
        }
    }

    /**
     * This follows the same placement rules as createEmotionView but uses the quick-text layouts;
     * getTextView must stay in step with this mapping.
     */
    private fun CocosViewLocation.createView(context: Context, container: ViewGroup?, anchorId: Int): View {
        val inflater = LayoutInflater.from(context)
        return when (this) {
            CocosViewLocation.TOP,
            CocosViewLocation.TOP_LEFT,
            CocosViewLocation.TOP_RIGHT -> QuickTextBubbleTopBinding.inflate(inflater, container, true).root.apply {
                updateLayoutParams<ConstraintLayout.LayoutParams> {
                    topToBottom = anchorId
                    startToStart = anchorId
                    endToEnd = anchorId
                }
            }

            CocosViewLocation.CENTER,
            CocosViewLocation.BOTTOM,
            CocosViewLocation.BOTTOM_LEFT,
            CocosViewLocation.BOTTOM_RIGHT -> QuickTextBubbleBottomBinding.inflate(inflater, container, true).root.apply {
                updateLayoutParams<ConstraintLayout.LayoutParams> {
                    bottomToTop = anchorId
                    startToStart = anchorId
                    endToEnd = anchorId
                }
            }

            CocosViewLocation.LEFT -> QuickTextBubbleBinding.inflate(inflater, container, true).root.apply {
                updateLayoutParams<ConstraintLayout.LayoutParams> {
                    startToEnd = anchorId
                    topToTop = anchorId
                    bottomToBottom = anchorId
                }
            }

            CocosViewLocation.RIGHT -> QuickTextBubbleRightBinding.inflate(inflater, container, true).root.apply {
                updateLayoutParams<ConstraintLayout.LayoutParams> {
                    endToStart = anchorId
                    topToTop = anchorId
                    bottomToBottom = anchorId
                }
            }
        }
    }

    /**
     * An explicit location from the game wins, and an unrecognised value falls back to BOTTOM.
     * Otherwise the position is compared with the screen centre: x above half the width gives
     * RIGHT and anything else gives LEFT, then a Gravity vertical flag is ORed in. Example: on a
     * 1080×2340 screen, (900, 300) yields RIGHT.location or Gravity.TOP. That value is passed to
     * fromValue, and BOTTOM is used when fromValue returns null.
     */
    private fun resolveLocation(cocosViewData: CocosViewData): CocosViewLocation {
        // 优先使用 location
        cocosViewData.location?.let { locationValue ->
            return CocosViewLocation.fromValue(locationValue) ?: CocosViewLocation.BOTTOM
        }

        val item = cocosViewData.position
        // 参考屏幕中心
        // 水平: X > axisX == 右 <= 是左
        val locationValue = if (item.x > ScreenUtil.screenWidth / 2) {
            CocosViewLocation.RIGHT.location
        } else {
            CocosViewLocation.LEFT.location
        }
        // 垂直: Y > axisY == BOTTOM <= 是 TOP
        val landscapeValue = if (item.y > ScreenUtil.screenHeight / 2) {
            locationValue or Gravity.BOTTOM
        } else {
            locationValue or Gravity.TOP
        }
        // 返回
        return CocosViewLocation.fromValue(landscapeValue) ?: CocosViewLocation.BOTTOM
    }

    // endregion UI Related
}
