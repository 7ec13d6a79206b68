/*
 * Lists diary year-month groups as plain strings and lets the user add a new entry from the
 * toolbar. The data is reloaded on every resume, so months added in `AddDiary2Activity` show up
 * after returning.
 */
package com.galvivex.module_love_tool.ui.activity

import com.galvivex.module_love_tool.R
import com.galvivex.module_love_tool.databinding.LoveToolActivityDiary2ListBinding
import com.galvivex.module_love_tool.databinding.LoveToolItemDiary2ListBinding
import com.galvivex.module_love_tool.model.Diary2VM
import com.lansadex.lib_base.adapter.AdapterUtils
import com.lansadex.lib_base.adapter.binding.BindingRvAdapter
import com.lansadex.lib_base.app.BaseActivity
import com.lansadex.lib_base.recycler.goActivity

class Diary2ListActivity :
    BaseActivity<Diary2VM, LoveToolActivityDiary2ListBinding>(
        LoveToolActivityDiary2ListBinding::inflate,
        vmClass = Diary2VM::class.java
    ) {
    override fun initView() {
        setRootStatusBarPadding()
        binding.rv.adapter = yearMonthAdapter
        // Registered once here; the adapter shows this layout whenever the loaded list is empty.
        yearMonthAdapter.setEmptyView(R.layout.love_tool_empty_diary2_list)
        binding.tb.setRightTextClick { goActivity(AddDiary2Activity::class.java) }
    }

    private val yearMonthAdapter: BindingRvAdapter<String, LoveToolItemDiary2ListBinding> by lazy {
        // Each item is only a year-month label, and the item position is ignored.
        AdapterUtils.createBindingAdapter<String, LoveToolItemDiary2ListBinding> { binding, item, _ ->
            binding.tvYearMonth.text = item
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume instead of once in `initView`, so the list also refreshes after the
        // add screen closes.
        model.getAllDiaryYearMonth {
            yearMonthAdapter.setNewData(it)
        }
    }

}
