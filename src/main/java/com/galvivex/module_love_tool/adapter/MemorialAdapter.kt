/*
 * Fills each memorial-day row with its name, its stored date and a day count that DateUtil
 * computes between today's date string and the reformatted stored date. Tapping a row's edit icon
 * opens a CustomDialog built from a MemorialDayEditBinder, which gets the item, this adapter and
 * the row position. The top-click listener is only stored here, and it is internal so code in the
 * same module that holds the adapter can reach it.
 */
package com.galvivex.module_love_tool.adapter

import android.graphics.Color
import android.view.View
import com.galvivex.module_love_tool.R
import com.galvivex.module_love_tool.databinding.ItemMemorialDayBinding
import com.galvivex.module_love_tool.room.MemorialDayBean
import com.galvivex.module_love_tool.util.DateUtil
import com.lansadex.lib_base.adapter.BaseRvAdapter
import com.lansadex.lib_base.adapter.listener.OnItemClickListener
import com.lansadex.lib_base.utils.TimeUtils
import com.kongzue.dialogx.dialogs.CustomDialog

class MemorialAdapter : BaseRvAdapter<MemorialDayBean>() {
    //置顶点击事件
    internal var onTopClickListener: OnItemClickListener<MemorialDayBean>? = null

    override fun getLayoutId(): Int = R.layout.item_memorial_day

    override fun onBind(itemView: View, item: MemorialDayBean, position: Int) {
        val binding = ItemMemorialDayBinding.bind(itemView)
        binding.tvMemorialDay.text = item.memorialDay
        binding.tvDate.text = item.date
        // Today comes first and the item's date second, and the date is read again at every bind.
        binding.tvOffsetDay.text = DateUtil.countDayBetween(
            TimeUtils.dateString(System.currentTimeMillis()), DateUtil.replaceDateFormat(item.date)
        ).toString()
        //点击编辑按钮
        binding.ivEdit.setOnClickListener {
            // The position is the one captured when the row was bound.
            val dialog = CustomDialog.build(
                MemorialDayEditBinder(
                    item, this@MemorialAdapter, position, R.layout.dialog_edit_memorial_day
                )
            )
            // The ARGB string puts a translucent black mask behind the dialog.
            dialog.maskColor = Color.parseColor("#88000000")
            dialog.show()
        }
    }

    /**
     * 设置置顶点击事件
     * @param onTopClickListener [OnItemClickListener]
     */
    fun setOnTopClickListener(onTopClickListener: OnItemClickListener<MemorialDayBean>) {
        this.onTopClickListener = onTopClickListener
    }
}
