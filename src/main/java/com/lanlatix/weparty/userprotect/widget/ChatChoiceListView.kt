/*
 * Shows a vertical list of chat messages, each with an avatar and a check icon, and lets the user
 * pick one or several of them. The caller supplies ReportChatItem objects through
 * setChoiceModelList, and a multi-type adapter picks a text, image or video row binder for each
 * item. Every row reports clicks through itemClickFunction, which flips checked flags on the
 * shared items, redraws the list and pushes the checked items to onCheckChangeListener.
 * getCheckedItemIdList reads the same flags on demand.
 */
package com.lanlatix.weparty.userprotect.widget

import databinding.ViewChatChoiceListBinding
import app.ui.decoration.BottomSpacingDecoration
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemBinder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.MultiTypeAdapter
import com.lanlatix.frame.util.BitmapUtil as MediaUtils
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.R
import com.lanlatix.weparty.message.MessageDynamicModule
import itembinding.ItemChoiceImageBinding
import itembinding.ItemChoiceMediaBinding
import itembinding.ItemChoiceTextBinding
import reportchat.ReportChatItem

class ChatChoiceListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ViewChatChoiceListBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Holds only 0 (single choice) or 1 (multi choice), set once from the XML attribute during
     * construction.
     */
    private var selectionMode = 0 // 默认是单选
    private var choiceModelList: ArrayList<ReportChatItem> = arrayListOf()
    /**
     * Assigned by initView from the init block, so it exists once the constructor returns.
     */
    private lateinit var choiceAdapter: MultiTypeAdapter

    var onCheckChangeListener : OnCheckChangeListener? = null

    /**
     * Clicks write checked flags into these same ReportChatItem objects, and getCheckedItemIdList
     * reads them back. Call this only after construction, once the adapter exists.
     */
    fun setChoiceModelList(list: ArrayList<ReportChatItem>) {
        choiceModelList = list
        choiceAdapter.items = list
        choiceAdapter.notifyDataSetChanged()
    }

    private fun readStyledAttributes(context: Context, attrs: AttributeSet?) {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, com.lanlatix.frame.commonui.R.styleable.CommonChatChoiceListView)
            // Reads index 0 of the CommonChatChoiceListView styleable, and a missing attribute
            // yields 0, so the view defaults to single choice. Without attrs, as in views created
            // in code, the mode stays 0.
            selectionMode = toSelectionMode(typedArray.getInt(0, 0))
            typedArray.recycle()
        }
    }

    // 0：单选模式，其余：多选模式
    private fun toSelectionMode(value: Int): Int {
        // Any nonzero value collapses to 1, so 2 or 5 both give multi choice, since click handling
        // only tests for 1.
        return if(value == 0) 0 else 1
    }
    private fun initView() {
        choiceAdapter = MultiTypeAdapter()
        // Every row holds a ReportChatItem, so the linker below chooses the binder from the
        // message media type. A null content, media or type falls through to the text binder.
        choiceAdapter.registerOneToMany(ReportChatItem::class)
            .to(
                ChoiceTextAdapter(itemClickFunction),
                ChoiceImageAdapter(itemClickFunction),
                ChoiceMediaAdapter(itemClickFunction)
            )
            .withKotlinClassLinker { _, item ->
                when (item.message.content?.media?.type?.toInt()) {
                    // 图片消息
                    3 -> {
                        ChoiceImageAdapter::class
                    }
                    // 视频消息
                    4 -> {
                        ChoiceMediaAdapter::class
                    }
                    else -> {
                        ChoiceTextAdapter::class
                    }
                }
            }
        binding.recyclerView.apply {
            adapter = choiceAdapter
            layoutManager = LinearLayoutManager(context)
            // Adds 24dp of space below each row.
            addItemDecoration(BottomSpacingDecoration(ScreenUtil.dpToPx(24f)))
        }
    }

    // 获取选中的列表id
    fun getCheckedItemIdList(): ArrayList<Int> {
        // Collects the index fields of checked items in list order, not adapter positions, and
        // returns an empty list if nothing is checked.
        val checkedItems = ArrayList<Int>()
        for (item in choiceModelList) {
            if (item.checked) {
                checkedItems.add(item.index)
            }
        }
        return checkedItems
    }
    // 获取选中的消息内容
    private fun notifyCheckedItems() {
        // Builds a fresh list on each call, holding the same item objects, so the listener
        // receives only the currently checked items. The list may be empty after a multi-choice
        // uncheck.
        val checkedItems = ArrayList<ReportChatItem>()
        for (item in choiceModelList) {
            if (item.checked) {
                checkedItems.add(item)
            }
        }
        onCheckChangeListener?.onCheckChange(checkedItems)
    }

    /**
     * Handles a row click by index: find returns the first item with that index, and an unknown
     * index does nothing. For example, in single choice with indices 1, 2, 3 and item 2 checked,
     * clicking 3 checks 3, clears 1 and 2, and reports [3]. Clicking 3 again changes and reports
     * nothing. In multi choice every click toggles the item and reports, even when the result is
     * empty.
     */
    private val itemClickFunction: (Int) -> Unit = { id: Int ->
        // 根据传入的 id 进行处理
        val item = choiceModelList.find { it.index == id }

        item?.let {
            val checked = it.checked
            if (selectionMode == 1) {
                // 多选模式，切换任意数量的 checked 状态
                it.checked = !checked
                // Rebinds every row, because the binders draw the check icon from checked only at
                // bind time.
                choiceAdapter.notifyDataSetChanged()
                notifyCheckedItems()
            } else {
                // 单选模式：选中当前选项
                if (!it.checked) {
                    // 如果当前选项未选中，设置当前选项为选中
                    choiceModelList.forEach { modelList -> modelList.checked = modelList.index == id }
                    choiceAdapter.notifyDataSetChanged()
                    notifyCheckedItems()

                }
                // 在单选模式下，不处理已经选中的选项
            }
        }
    }

    /**
     * Must stay below itemClickFunction, because initializers run in source order and initView
     * passes that lambda to the binders. Moving this block up would hand them an uninitialized
     * value.
     */
    init {
        readStyledAttributes(context, attrs)
        initView()
    }

    /**
     * Binds plain rows: the check icon comes from checked, plus the avatar and text from
     * MessageDynamicModule.formatContent. The click listener is reset on each bind and captures
     * the current item's index, so a recycled row reports the item it now shows.
     */
    private inner class ChoiceTextAdapter(private val onItemClick: (Int) -> Unit) :
        ItemBinder<ReportChatItem, BindingViewHolder<ItemChoiceTextBinding>>() {
        override fun onBindViewHolder(
            holder: BindingViewHolder<ItemChoiceTextBinding>,
            item: ReportChatItem
        ) {

            if (item.checked) {
                holder.binding.ivCheck.setImageResource(R.drawable.commonui_checked_ic)
            } else {
                holder.binding.ivCheck.setImageResource(R.drawable.commonui_unchecked_ic)
            }
            holder.binding.ivAvatar.setImageUrl(item.avatarUrl)

            holder.binding.tvText.text = MessageDynamicModule.formatContent(item.message)
            holder.binding.root.setOnClickListener {
                onItemClick(item.index)  // 点击时传递 item.id
            }
        }

        override fun onCreateViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): BindingViewHolder<ItemChoiceTextBinding> {
            val binding = ItemChoiceTextBinding.inflate(inflater, parent, false)
            return BindingViewHolder(binding)
        }
    }

    private inner class ChoiceMediaAdapter(private val onItemClick: (Int) -> Unit) :
        ItemBinder<ReportChatItem, BindingViewHolder<ItemChoiceMediaBinding>>() {
        override fun onBindViewHolder(
            holder: BindingViewHolder<ItemChoiceMediaBinding>,
            item: ReportChatItem
        ) {
            if (item.checked) {
                holder.binding.ivCheck.setImageResource(R.drawable.commonui_checked_ic)
            } else {
                holder.binding.ivCheck.setImageResource(R.drawable.commonui_unchecked_ic)
            }

            holder.binding.ivAvatar.setImageUrl(item.avatarUrl)
            holder.binding.root.setOnClickListener {
                onItemClick(item.index)  // 点击时传递 item.id
            }

            // Runs only when content, media and video are all present. The box is capped at 43% of
            // screen width and 120dp of height; on a 1080px-wide screen the width cap is 464px,
            // with 464.4 truncated. size[0] becomes the width and size[1] the height.
            item.message.content?.media?.video?.let {
                val size = MediaUtils.calculateScaledSize(
                    it.width,
                    it.height,
                    (ScreenUtil.getScreenWidth() * 0.43f).toInt(),
                    ScreenUtil.dpToPx(120f)
                )
                val lp = holder.binding.ivMedia.layoutParams
                lp.width = size[0]
                lp.height = size[1]
                holder.binding.ivMedia.setImageUrl(it.url)
            }
        }

        override fun onCreateViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): BindingViewHolder<ItemChoiceMediaBinding> {
            val binding = ItemChoiceMediaBinding.inflate(inflater, parent, false)
            return BindingViewHolder(binding)
        }
    }

    /**
     * Binds the rows the linker chose for media type 3, with the same check, avatar and click
     * handling as the other binders.
     */
    private inner class ChoiceImageAdapter(private val onItemClick: (Int) -> Unit) :
        ItemBinder<ReportChatItem, BindingViewHolder<ItemChoiceImageBinding>>() {
        override fun onBindViewHolder(
            holder: BindingViewHolder<ItemChoiceImageBinding>,
            item: ReportChatItem
        ) {
            if (item.checked) {
                holder.binding.ivCheck.setImageResource(R.drawable.commonui_checked_ic)
            } else {
                holder.binding.ivCheck.setImageResource(R.drawable.commonui_unchecked_ic)
            }

            holder.binding.ivAvatar.setImageUrl(item.avatarUrl)
            holder.binding.root.setOnClickListener {
                onItemClick(item.index)  // 点击时传递 item.id
            }

            // 计算图片的尺寸，设置最大宽度和高度
            item.message.content?.media?.image?.let {
                // Uses the image's own dimensions with the same caps as the video binder.
                val size = MediaUtils.calculateScaledSize(
                    it.width,
                    it.height,
                    (ScreenUtil.getScreenWidth() * 0.43f).toInt(),  // 最大宽度
                    ScreenUtil.dpToPx(120f)  // 最大高度
                )
                val lp = holder.binding.ivMedia.layoutParams
                lp.width = size[0]
                lp.height = size[1]

                // 设置图片的url
                holder.binding.ivMedia.setImageUrl(it.url)
            }
        }

        override fun onCreateViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): BindingViewHolder<ItemChoiceImageBinding> {
            val binding = ItemChoiceImageBinding.inflate(inflater, parent, false)
            return BindingViewHolder(binding)
        }
    }
}
