/*
 * Fixed record type names for each BillMode, in list order.
 */
package com.lansadex.module_jiZhang.model.data

import com.lansadex.module_jiZhang.type.BillMode

/** A record type. */
data class BillTypeData(val text: String) {

    companion object {
        /**
         * Exhaustive over BillMode, so a new mode needs its own list.
         */
        fun createData(mode: BillMode): List<BillTypeData> = when (mode) {
            BillMode.ShouRu -> listOf("工资", "奖金", "理财", "兼职", "红包", "其他")
            BillMode.ZhiChu -> listOf("餐饮", "购物", "交通", "住房", "娱乐", "医疗", "其他")
        }.map { BillTypeData(it) }
    }
}
