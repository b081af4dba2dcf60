/*
 * Same selection logic as the plain choice list, but for ImageChoiceModel items shown in a
 * three-column grid through ImageItemViewBinder. Creation reads choice_type, then sets up the
 * adapter, a GridLayoutManager and a GridSpacingDecoration built with 5dp values. Callers supply
 * data with setChoiceModelList. Clicks then rewrite isChecked on that list, call
 * notifyDataSetChanged on the whole adapter and pass the checked models to onCheckChangeListener.
 * getCheckedItemIdList reads the flags at any time.
 */
package com.lanlatix.frame.commonui.widget.choicelist

import databinding.ChoiceListBinding
import app.ui.decoration.GridSpacingDecoration
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.R
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.MultiTypeAdapter
import com.lanlatix.frame.util.ScreenUtil

class CommonImageChoiceListView @JvmOverloads constructor(context: Context, attrs: AttributeSet ?= null, defStyle: Int = 0) : ConstraintLayout(context,attrs,defStyle) {

    // 视图绑定
    private val binding = ChoiceListBinding.inflate(LayoutInflater.from(context),this)
    // adapter
    private lateinit var choiceAdapter: MultiTypeAdapter
    // 控件属性-选择类型。0单选 1多选
    private var choiceType: Int = 0
    // 回调
    var onCheckChangeListener: OnImageCheckChangeListener? = null
    // data
    private var choiceModelList: ArrayList<ImageChoiceModel> = ArrayList()

    /**
     * utils-点击事件处理方法--fun 引用点击事件块
     */
    private val itemClickFunction: (Int) -> Unit = { itemId: Int ->
        // 获取点击的Item
        val model = choiceModelList.firstOrNull { item -> item.id == itemId }
        model?.let {
            // 记录状态
            val isPreChecked = it.isChecked
            // Multi mode (1) toggles the tapped cell. Any other value behaves as single mode,
            // where tapping an already checked cell changes nothing and sends no callback.
            // Example: ids 4,5 with 4 checked; tapping 5 leaves only 5 checked and reports [5].
            if (choiceType == 1) {
                // 多选
                it.isChecked = !isPreChecked
                // 通知数据更新
                choiceAdapter.notifyDataSetChanged()
                // 回调选择项
                dispatchCheckedItems()
            } else {
                // 单选。当前是否已经是选中状态
                if (!it.isChecked) {
                    // 1、清空其他的选中状态
                    for (item in choiceModelList) {
                        // Rows are compared by id, so duplicate ids would all end up checked
                        // together.
                        val flag = itemId == item.id
                        // 选中状态
                        item.isChecked = flag
                    }
                    // 通知数据更新
                    choiceAdapter.notifyDataSetChanged()
                    // 回调选择项
                    dispatchCheckedItems()
                }
            }
        }
    }


    /**
     * itemClickFunction is declared above this block, so it is initialized by the time
     * initRecyclerView passes it to the binder.
     */
    init {
        // choiceType must be resolved before the grid becomes clickable.
        parseAttributes(context,attrs)
        // 初始化列表
        initRecyclerView()
    }

    /**
     * 设置数据并刷新列表
     */
    fun setChoiceModelList(list: ArrayList<ImageChoiceModel>) {
        // Stored before the adapter update so later clicks search this list. The caller's list
        // object is kept, so external edits to it also change what clicks and queries see.
        choiceModelList = list
        choiceAdapter.setItems(list)
        // The whole grid is redrawn, as the view does not track which cells changed.
        choiceAdapter.notifyDataSetChanged()
    }

    /**
     * 获取选择项的id列表
     */
    fun getCheckedItemIdList(): ArrayList<Int> {
        val result = ArrayList<Int>()
        for (item in choiceModelList) {
            // 条件判断
            val flag = item.isChecked
            if (flag) {
                result.add(item.id)
            }
        }
        // Order follows the data list; an empty list gives an empty result.
        return result
    }


    /**
     * 解析属性
     */
    private fun parseAttributes(context: Context, attrs: AttributeSet?) {
        // Without XML attributes the view keeps the default single mode.
        attrs?.let {
            val ta = context.obtainStyledAttributes(it, R.styleable.CommonImageChoiceListView)
            // default:Int = 0
            val choiceTypeInt = ta.getInt(R.styleable.CommonImageChoiceListView_choice_type,0)
            // 解析属性
            choiceType = resolveChoiceType(choiceTypeInt)
            // Recycled only after the value has been read into choiceType.
            ta.recycle()
        }
    }
    /**
     * 解析属性-类型
     */
    fun resolveChoiceType(int: Int): Int {
        // Only 0 maps to single; 1, 2 or -1 all map to multi.
        return when (int) {
            0 -> 0
            else -> 1
        }
    }

    /**
     * utils-从选择的数据集中找到checked的项，回调出去
     */
    private fun dispatchCheckedItems() {
        // 遍历列表，找出选中项，回调出去
        val checkedList: MutableList<ImageChoiceModel> = mutableListOf()
        // Scans the whole list, so the callback always carries the complete current selection
        // rather than just the change.
        for (item in choiceModelList) {
            if (item.isChecked) {
                checkedList.add(item)
            }
        }
        // Skipped when no listener is set, although selection state has already been updated.
        onCheckChangeListener?.onCheckChanged(checkedList)
    }


    /**
     * utils_初始化列表区域
     */
    private fun initRecyclerView() {
        // 适配器初始化
        choiceAdapter = MultiTypeAdapter()
        // 注册item-选择项类型
        choiceAdapter.register(ImageChoiceModel::class.java, ImageItemViewBinder(itemClickFunction))
        // 列表初始化
        binding.recyclerView.apply {
            // 设置适配器
            adapter = choiceAdapter
            // 网格布局管理器Manager，每行3列
            layoutManager = GridLayoutManager(context,3, RecyclerView.VERTICAL,false)
            // 添加间距
            addItemDecoration(GridSpacingDecoration(3,ScreenUtil.dpToPx(5f),ScreenUtil.dpToPx(5f),false))
        }
    }
}
