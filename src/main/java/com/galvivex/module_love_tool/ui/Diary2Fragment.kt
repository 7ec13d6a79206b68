/*
 * Shows the diary screen: a list of every diary that Diary2VM loads, plus buttons that open the
 * full diary list and the add-diary page. initView sets the status bar padding and then attaches
 * the adapter with its empty layout. It then asks the view model for all diaries, and the callback
 * replaces the adapter's data with the result.
 */
package com.galvivex.module_love_tool.ui

import com.galvivex.module_love_tool.R
import com.galvivex.module_love_tool.databinding.LoveToolFragmentDiary2Binding
import com.galvivex.module_love_tool.databinding.LoveToolItemDiary2Binding
import com.galvivex.module_love_tool.model.Diary2VM
import com.galvivex.module_love_tool.room.DiaryBean2
import com.galvivex.module_love_tool.ui.activity.AddDiary2Activity
import com.galvivex.module_love_tool.ui.activity.Diary2ListActivity
import com.lansadex.lib_base.adapter.binding.BindingRvAdapter
import com.lansadex.lib_base.app.BaseFragment
import com.lansadex.lib_base.recycler.goActivity

/**
 * 趣记日记
 */
class Diary2Fragment : BaseFragment<Diary2VM, LoveToolFragmentDiary2Binding>(
    LoveToolFragmentDiary2Binding::inflate, Diary2VM::class.java
) {
    /**
     * Lazy creation builds one adapter on its first use in initAdapter, and it gets this fragment.
     */
    private val adapter: BindingRvAdapter<DiaryBean2, LoveToolItemDiary2Binding> by lazy {
        // 直接将实例化的适配器连同其继承的父类类型一起传递给 by lazy
        Diary2BindingAdapter(this)
    }

    override fun initView() {
        setRootStatusBarPadding()
        initAdapter()
        //更多日志按钮点击事件
        binding.ivMore.setOnClickListener {
            goActivity(Diary2ListActivity::class.java)
        }
        //添加按钮点击事件
        binding.ivAdd.setOnClickListener {
            //跳转到添加日记
            goActivity(AddDiary2Activity::class.java)
        }
    }

    /**
     * 绑定列表并加载全部日记
     */
    private fun initAdapter() {
        binding.rv.adapter = adapter
        adapter.setEmptyView(R.layout.love_tool_empty_diary2)
        // Each callback replaces the whole data set instead of appending to it.
        model.getAllDiary { adapter.setNewData(it) }
    }
}
