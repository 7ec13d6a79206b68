/*
 * Hosts the app's screens in one container and switches between them on tab clicks.
 */
package com.lansadex.baseproject

import androidx.fragment.app.Fragment
import com.galvivex.module_love_tool.ui.Diary2Fragment
import com.galvivex.module_love_tool.ui.MemorialDay2Fragment
import com.galvivex.module_love_tool.ui.MemorialDayFragment
import com.lansadex.baseproject.databinding.ActivityMainBinding
import com.lansadex.lib_base.app.BaseActivity
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.module_jiZhang.ui.JiZhangFragment

/**
 * The launcher: one tab for each screen, 记账 first.
 */
class MainActivity : BaseActivity<BaseViewModel, ActivityMainBinding>(ActivityMainBinding::inflate) {

    override fun initView() {
        binding.tabJiZhang.setOnClickListener { show(JiZhangFragment()) }
        binding.tabDiary.setOnClickListener { show(Diary2Fragment()) }
        binding.tabMemorialDay2.setOnClickListener { show(MemorialDay2Fragment()) }
        binding.tabMemorialDay.setOnClickListener { show(MemorialDayFragment()) }
        // The first screen shown; every tap builds a new fragment, so a screen's state is not kept
        // when switching back.
        show(JiZhangFragment())
    }

    private fun show(fragment: Fragment) {
        // replace swaps out whatever fragment is in fl_content; without a back stack entry, Back
        // leaves the activity rather than returning to the previous tab.
        supportFragmentManager.beginTransaction().replace(R.id.fl_content, fragment).commit()
    }
}
