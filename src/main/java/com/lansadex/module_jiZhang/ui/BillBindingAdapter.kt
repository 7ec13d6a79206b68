/*
 * Binds each record to one list row, inflated without attaching so that the list adds it.
 */
package com.lansadex.module_jiZhang.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lansadex.lib_base.adapter.binding.BaseBindingHolder
import com.lansadex.lib_base.adapter.binding.BindingRvAdapter
import com.lansadex.lib_base.utils.DateTimeUtils
import com.lansadex.module_jiZhang.databinding.ItemJiZhangBillBinding
import com.lansadex.module_jiZhang.model.entity.BillEntity
import com.lansadex.module_jiZhang.type.BillMode
import java.util.Locale

/** Record rows: type, signed amount and date. */
class BillBindingAdapter : BindingRvAdapter<BillEntity, ItemJiZhangBillBinding>() {

    override fun getItemBinding(parent: ViewGroup): ItemJiZhangBillBinding =
        ItemJiZhangBillBinding.inflate(LayoutInflater.from(parent.context), parent, false)

    override fun onBind(holder: BaseBindingHolder, item: BillEntity) {
        val binding = holder.binding as ItemJiZhangBillBinding
        // Only ShouRu gets +; every other billType, including ZhiChu, shows -.
        val sign = if (item.billType == BillMode.ShouRu.type) "+" else "-"
        binding.tvType.text = item.type
        // Uses two decimals in the default locale: 12.5 as ShouRu shows +12.50.
        binding.tvAmount.text = sign + String.format(Locale.getDefault(), "%.2f", item.amount)
        // Shows month and day only; the year is left out.
        binding.tvDate.text = DateTimeUtils.toDateTime(item.date, "MM月dd日")
    }
}
