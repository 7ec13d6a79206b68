/*
 * Shows each diary's picture, text and date in a row and opens AddDiary2Activity with the tapped
 * diary as Gson JSON. The base adapter creates the rows through getItemBinding and routes taps to
 * the listener set in init.
 */
package com.galvivex.module_love_tool.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.galvivex.module_love_tool.databinding.LoveToolItemDiary2Binding
import com.galvivex.module_love_tool.room.DiaryBean2
import com.galvivex.module_love_tool.ui.activity.AddDiary2Activity
import com.google.gson.Gson
import com.lansadex.lib_base.adapter.binding.BaseBindingHolder
import com.lansadex.lib_base.adapter.binding.BindingRvAdapter
import com.lansadex.lib_base.recycler.goActivity

/**
 * Diary rows: picture, text and date; a tap opens the diary for editing.
 */
class Diary2BindingAdapter(private val fragment: Fragment) :
    BindingRvAdapter<DiaryBean2, LoveToolItemDiary2Binding>() {

    init {
        setOnClickListener { diary ->
            fragment.requireContext().goActivity(AddDiary2Activity::class.java) {
                putExtra(AddDiary2Activity.DIARY_BEAN2, Gson().toJson(diary))
            }
        }
    }

    override fun getItemBinding(parent: ViewGroup): LoveToolItemDiary2Binding =
        LoveToolItemDiary2Binding.inflate(LayoutInflater.from(parent.context), parent, false)

    override fun onBind(holder: BaseBindingHolder, item: DiaryBean2) {
        val binding = holder.binding as LoveToolItemDiary2Binding
        // Loads are tied to the fragment's lifecycle through Glide.with(fragment).
        Glide.with(fragment).load(item.img).into(binding.ivPic)
        binding.tvContent.text = item.content
        binding.tvDate.text = item.date
    }
}
