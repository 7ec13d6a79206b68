/*
 * Shows memorial days as a header for the first record and a list of all records. The database
 * flow is collected in the view's lifecycle scope. Each emitted list refreshes the header and
 * replaces the adapter data, and collectLatest drops handling of an older list once a newer one
 * arrives. When the adapter's top listener fires, the adapter's current data is copied into
 * newList, the header is rebuilt from its first entry, and that order is saved on the IO
 * dispatcher.
 */
package com.galvivex.module_love_tool.ui

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.galvivex.module_love_tool.adapter.MemorialAdapter
import com.galvivex.module_love_tool.databinding.FragmentMemorialDayBinding
import com.galvivex.module_love_tool.room.DataUtil
import com.galvivex.module_love_tool.room.MemorialDayBean
import com.galvivex.module_love_tool.ui.activity.CreateMemorialDayActivity
import com.galvivex.module_love_tool.util.DateUtil
import com.lansadex.lib_base.app.BaseFragment
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.lib_base.recycler.hide
import com.lansadex.lib_base.recycler.show
import com.lansadex.lib_base.utils.TimeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * 重要日子类
 */
class MemorialDayFragment : BaseFragment<BaseViewModel, FragmentMemorialDayBinding>(FragmentMemorialDayBinding::inflate) {
    private val memorialAdapter: MemorialAdapter by lazy { MemorialAdapter() }
    override fun initView() {
        initAdapter()
      // Collection stops when the view is destroyed, so the binding is not touched afterwards.
      viewLifecycleOwner.lifecycleScope.launch {
          DataUtil.queryAllMemorialDayBean().collectLatest {
              if (it.isNotEmpty()){
                  binding.tvNo.hide()
                  //数据不为空 展示第一条数据
                  binding.tvDay.text = DateUtil.countDayBetween(
                      TimeUtils.dateString(System.currentTimeMillis()), DateUtil.replaceDateFormat(it[0].date)
                  ).toString()
                  binding.tvMemorialDay.text = it[0].memorialDay +":"+ it[0].date
              }else{
                  // An empty table resets the header to a zero count and placeholder text.
                  binding.tvNo.show()
                  binding.tvDay.text = "0"
                  binding.tvMemorialDay.text = "暂无内容"
              }
              // This also runs for an empty list, so old rows are cleared.
              memorialAdapter.setNewData(it)
          }
      }
        //添加按钮跳转下个页面
        binding.ivAdd.setOnClickListener {
            startActivity(Intent(requireContext(), CreateMemorialDayActivity::class.java))
        }
    }

    //初始化Adapter
    private fun initAdapter() {
        binding.rvMemorialDay.adapter = memorialAdapter
        // The lambda ignores its arguments and uses whatever order the adapter holds when the
        // listener fires.
        memorialAdapter.setOnTopClickListener {
             newList.clear()
            newList.addAll(memorialAdapter.data)
            // Reading newList[0] expects at least one item, which holds when the tap came from a
            // row.
            binding.tvDay.text = DateUtil.countDayBetween(
                TimeUtils.dateString(System.currentTimeMillis()), DateUtil.replaceDateFormat(newList[0].date)
            ).toString()
            binding.tvMemorialDay.text = newList[0].memorialDay +":"+ newList[0].date
            // The save runs on the IO dispatcher, off the main thread, with the order as it stood at
            // this tap, so a later tap cannot change the list while it is saved.
            val list = newList.toList()
            // This uses the fragment's scope, not the view's, so the save can outlive the view.
            lifecycleScope.launch(Dispatchers.IO) {
                //保存置顶后的数据list
                DataUtil.updateMemorialDayBean(list)
            }
          }
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * The list is shared across taps and cleared before each refill, so it always holds only the
     * latest order.
     */
    val  newList = mutableListOf<MemorialDayBean>()
}
