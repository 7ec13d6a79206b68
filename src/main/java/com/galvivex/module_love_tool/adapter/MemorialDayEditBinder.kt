/*
 * Wires the two actions of a memorial day's popup dialog; both dismiss the dialog first. Edit
 * passes the entry to CreateMemorialDayActivity, and pin reorders the adapter's list and reports
 * the item.
 */
package com.galvivex.module_love_tool.adapter

import android.annotation.SuppressLint
import android.view.View
import com.galvivex.module_love_tool.databinding.DialogEditMemorialDayBinding
import com.galvivex.module_love_tool.room.MemorialDayBean
import com.galvivex.module_love_tool.ui.activity.CreateMemorialDayActivity
import com.google.gson.Gson
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.lansadex.lib_base.recycler.goActivity

/**
 * The row's edit dialog: edit opens the entry in CreateMemorialDayActivity; pin moves it to the
 * adapter's first place and tells the adapter's pin listener.
 */
class MemorialDayEditBinder(
    private val item: MemorialDayBean,
    private val adapter: MemorialAdapter,
    private val position: Int,
    layoutId: Int
) : OnBindView<CustomDialog>(layoutId) {

    @SuppressLint("NotifyDataSetChanged")
    override fun onBind(dialog: CustomDialog, v: View) {
        // v is the inflated layoutId view, so layoutId must be the dialog_edit_memorial_day layout
        // for bind to find its views.
        val binding = DialogEditMemorialDayBinding.bind(v)
        binding.tvEdit.setOnClickListener {
            dialog.dismiss()
            v.context.goActivity(CreateMemorialDayActivity::class.java) {
                // The entry travels as its Gson JSON text under the activity's MEMORIAL_DAY key.
                putExtra(CreateMemorialDayActivity.MEMORIAL_DAY, Gson().toJson(item))
            }
        }
        binding.tvTop.setOnClickListener {
            dialog.dismiss()
            // Moves the entry at the captured position to index 0; e.g. position 2 of [a, b, c, d]
            // gives [c, a, b, d].
            adapter.data.add(0, adapter.data.removeAt(position))
            adapter.notifyDataSetChanged()
            adapter.onTopClickListener?.onItemClick(item)
        }
    }
}
