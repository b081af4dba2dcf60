/*
 * Shows ImageChoiceModel items in a three-column grid and keeps their checked flags itself, in
 * single-choice or multi-choice mode read from the choice_type attribute. setChoiceModelList gives
 * the caller's list to the adapter, whose registered ChoiceListAdapter is handed the onItemClick
 * lambda. onItemClick changes flags on those shared objects, redraws the grid and sends all
 * checked items to OnImageCheckChangeListener. getCheckedItemIdList reads the same flags back on
 * demand.
 */
package com.lanlatix.weparty.commonui.widget.choicelist

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.ChoiceListBinding
import app.ui.decoration.GridSpacingDecoration
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.R
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.MultiTypeAdapter as MultiAdapter

/**
 * 多选：
 *  choice_type="1"+OnCheckChangeListener+给定的列表中有默认选中项
 *
 * 单选：
 *  choice_type="0"+OnCheckChangeListener+给定的列表中有默认选中项
 */
class CommonImageChoiceListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding = ChoiceListBinding.inflate(LayoutInflater.from(context), this)
    private lateinit var choiceAdapter: MultiAdapter
    private var choiceType = 0 // 选择类型，0：单选，1：多选
    private var onCheckChangeListener: OnImageCheckChangeListener? = null
    fun getOnCheckChangeListener(): OnImageCheckChangeListener? {
        return onCheckChangeListener
    }

    fun setOnCheckChangeListener(listener: OnImageCheckChangeListener?) {
        onCheckChangeListener = listener
    }

    /**
     * setChoiceModelList stores this reference, not a copy, so checked flags change on the
     * caller's objects.
     */
    private var choiceModelList: ArrayList<ImageChoiceModel> = arrayListOf()

    fun setChoiceModelList(list: ArrayList<ImageChoiceModel>){
        choiceModelList = list
        choiceAdapter.items = list
        choiceAdapter.notifyDataSetChanged()
    }

    // 获取勾选项的id集合
    fun getCheckedItemIdList(): ArrayList<Int> {
        val result = arrayListOf<Int>()
        choiceModelList.forEach {
            if (it.checked) {
                result.add(it.id)
            }
        }
        return result
    }

    /**
     * Must stay declared before init, since initializers run top to bottom and setupRecyclerView
     * captures this value. Multi mode flips the first item whose id matches; an id not in the list
     * is ignored and sends no callback.
     */
    private val onItemClick: (id: Int) -> Unit = onItemClick@{
        val item = choiceModelList.firstOrNull { subItem ->
            subItem.id == it
        }
        if (item != null) {
            val checked = item.checked
            if (choiceType == 1) {
                item.checked = !checked
                choiceAdapter.notifyDataSetChanged()
                notifyCheckedListener()
            } else {
                // In single mode a tap on the checked item returns early without notifying.
                // Otherwise every item is rewritten, so after tapping id 4 in a list of ids 3, 4,
                // 5 only id 4 is checked.
                if (item.checked) {
                    return@onItemClick
                }
                choiceModelList.forEach { subItem ->
                    if (subItem.id == it) {
                        subItem.checked = true
                    }else{
                        subItem.checked = false
                    }
                }
                choiceAdapter.notifyDataSetChanged()
                notifyCheckedListener()
            }
            return@onItemClick
        }
    }

    init {
        readAttributes(context, attrs)
        setupRecyclerView()
    }

    private fun notifyCheckedListener(){
        val result = arrayListOf<ImageChoiceModel>()
        choiceModelList.forEach {
            if (it.checked) {
                result.add(it)
            }
        }
        onCheckChangeListener?.onCheckChanged(result)
    }

    /**
     * Any value other than 0, for example 7, becomes 1, so only 0 gives single choice.
     */
    private fun toChoiceType(type: Int): Int {
        return when (type) {
            0 -> 0
            else -> 1
        }
    }

    private fun setupRecyclerView() {
        choiceAdapter = MultiAdapter()
        // 注册 Item 委托
        choiceAdapter.register(ImageChoiceModel::class.java, ChoiceListAdapter(onItemClick))

        binding.rvChoice.apply {
            adapter = choiceAdapter
            // Three columns filled row by row; the spacing decoration is given the same span count
            // of 3, so the two must change together.
            layoutManager = GridLayoutManager(this.context, 3, LinearLayoutManager.VERTICAL, false)
            addItemDecoration(
                GridSpacingDecoration(
                    3,
                    ScreenUtil.dpToPx(5f),
                    ScreenUtil.dpToPx(5f), false
                )
            )
        }
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        // With no attrs the default choiceType of 0, single choice, stays in place.
        attrs?.let {
            val typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.CommonImageChoiceListView).apply {
                    choiceType =
                        toChoiceType(getInt(R.styleable.CommonImageChoiceListView_choice_type, 0))
                }
            // A TypedArray must be recycled after its values are read.
            typedArray.recycle()
        }
    }


}
