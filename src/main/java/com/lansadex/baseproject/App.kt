package com.lansadex.baseproject

import com.galvivex.module_love_tool.room.DataUtil
import com.kongzue.dialogx.DialogX
import com.lansadex.lib_base.app.BaseApplication
import com.lansadex.module_jiZhang.model.db.BillDatabase

/**
 * Sets up what the screens need: DialogX, the two modules' databases and, through
 * BaseApplication, the key-value store.
 */
class App : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        DialogX.init(this)
        DataUtil.init(this)
        BillDatabase.init(this)
    }
}
