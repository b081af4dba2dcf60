/*
 * Shows a vertical list of ChoiceModel rows in single-choice or multi-choice mode, taken from the
 * choice_type attribute. setChoiceModelList gives the caller's list to the adapter, and
 * ChoiceItemDelegate reports row taps by id to onItemClick. onItemClick changes the checked flags
 * on those same objects, redraws all rows and sends the checked models to the listener. No setter
 * changes the mode after construction.
 */
package com.lanlatix.weparty.commonui.widget.choicelist

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.ChoiceListBinding
import com.lanlatix.weparty.R
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.MultiTypeAdapter as MultiAdapter

/**
 * 多选：
 *  choice_type="1"+OnCheckChangeListener+给定的列表中有默认选中项
 *
 * 单选：
 *  choice_type="0"+OnCheckChangeListener+给定的列表中有默认选中项
 */
class CommonChoiceListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding = ChoiceListBinding.inflate(LayoutInflater.from(context), this)
    private lateinit var choiceAdapter: MultiAdapter
    private var choiceType = 0 // 选择类型，0：单选，1：多选
    private var onCheckChangeListener: OnCheckChangeListener? = null
    fun getOnCheckChangeListener(): OnCheckChangeListener? {
        return onCheckChangeListener
    }

    fun setOnCheckChangeListener(listener: OnCheckChangeListener?) {
        onCheckChangeListener = listener
    }

    /**
     * setChoiceModelList stores the caller's list itself, so taps change the checked flags on the
     * caller's objects.
     */
    private var choiceModelList: ArrayList<ChoiceModel> = arrayListOf()

    fun setChoiceModelList(list: ArrayList<ChoiceModel>){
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
     * Declared above init because properties and init blocks run in source order, and
     * setupRecyclerView hands this lambda to the delegate. With duplicate ids, multi mode toggles
     * only the first match, while single mode checks every row with that id.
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
                // In single mode, tapping the row that is already checked does nothing and sends
                // no callback, so a tap cannot uncheck the last selection.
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

    fun notifyCheckedListener(){
        val result = arrayListOf<ChoiceModel>()
        choiceModelList.forEach {
            if (it.checked) {
                result.add(it)
            }
        }
        onCheckChangeListener?.onCheckChanged(result)
    }

    /**
     * Clamps the attribute: 0 stays single choice, and any other value, such as 2 or -1, becomes 1
     * (multi choice).
     */
    fun toChoiceType(type: Int): Int {
        return when (type) {
            0 -> 0
            else -> 1
        }
    }

    private fun setupRecyclerView() {
        choiceAdapter = MultiAdapter()
        // 注册 Item 委托
        choiceAdapter.register(ChoiceModel::class.java, ChoiceItemDelegate(onItemClick))

        binding.rvChoice.apply {
            adapter = choiceAdapter
            layoutManager = LinearLayoutManager(context)
        }
        binding.rvChoice.isNestedScrollingEnabled = false
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        // A view built from code has no attrs, so choiceType stays 0 and the view is single
        // choice.
        attrs?.let {
            val typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.CommonChoiceListView).apply {
                    choiceType =
                        toChoiceType(getInt(R.styleable.CommonChoiceListView_choice_type, 0))
                }
            typedArray.recycle()
        }
    }


}
