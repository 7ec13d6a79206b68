package com.lansadex.module_jiZhang.model.data

/** A book and how many records it holds. */
data class BillCount(val name: String, val count: Int)
