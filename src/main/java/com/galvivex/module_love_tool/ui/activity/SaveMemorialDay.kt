package com.galvivex.module_love_tool.ui.activity

import android.app.Activity
import com.galvivex.module_love_tool.room.DataUtil
import com.galvivex.module_love_tool.room.MemorialDayBean

/** Stores the bean (a new entry when its id is null, else that entry), then closes the activity. */
suspend fun saveMemorialDay(bean: MemorialDayBean, activity: Activity) {
    DataUtil.insertMemorialDay(bean)
    activity.finish()
}
