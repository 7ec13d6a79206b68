package com.galvivex.module_love_tool.model

import androidx.lifecycle.viewModelScope
import com.galvivex.module_love_tool.room.DataUtil
import com.galvivex.module_love_tool.room.DiaryBean2
import com.lansadex.lib_base.app.BaseViewModel
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Diaries; callbacks run on the main thread. Writes and one-shot reads share one thread, in order,
 * so a read after a save sees it.
 */
@OptIn(ExperimentalCoroutinesApi::class, DelicateCoroutinesApi::class)
class Diary2VM : BaseViewModel() {

    /** All diaries, newest date first, again after every change. */
    fun getAllDiary(callback: (List<DiaryBean2>) -> Unit) {
        viewModelScope.launch { DataUtil.diaryDao().queryAll().collect { callback(it) } }
    }

    /** The distinct "yyyy年MM月" of the diaries, newest first. */
    fun getAllDiaryYearMonth(callback: (List<String>) -> Unit) {
        viewModelScope.launch { callback(withContext(db) { DataUtil.diaryDao().queryYearMonths() }) }
    }

    /** A null id adds the diary, an id replaces that one; it completes even when the screen closes. */
    fun insertDiary(bean: DiaryBean2) {
        GlobalScope.launch(db) { DataUtil.diaryDao().insert(bean) }
    }

    private companion object {
        val db = Dispatchers.IO.limitedParallelism(1)
    }
}
