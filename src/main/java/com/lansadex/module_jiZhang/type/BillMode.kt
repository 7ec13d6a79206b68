/*
 * The two record kinds; type is the text stored in BillEntity.billType.
 */
package com.lansadex.module_jiZhang.type

enum class BillMode(val type: String) {
    ShouRu("ShouRu"),
    ZhiChu("ZhiChu")
}
