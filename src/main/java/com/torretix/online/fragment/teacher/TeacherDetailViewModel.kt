/*
 * Holds the teacher shown on the detail page and sends the bookmark toggle request for it.
 * loadData must run first: bookmark returns without a request while no teacher is set. The request
 * carries only teacher_id, and the local flag is left for the page to update from the response
 * event.
 */
package com.torretix.online.fragment.teacher

import androidx.fragment.app.Fragment
import com.torretix.online.bean.model.Teacher
import com.torretix.online.core.http.Api
import com.xuexiang.xhttp2.model.HttpParams

/**
 * 老师详情：当前老师和收藏。收藏的结果由 TeacherDetailViewModelAddBookmark1 / RemoveBookmark1 通过
 * EventBus（"teacher_follow"）发给页面。
 */
class TeacherDetailViewModel(fragment: Fragment) {

    enum class TeacherFollow { ADD_BOOKMARK, REMOVE_BOOKMARK }

    private var teacher: Teacher? = null

    fun loadData(teacher: Teacher) {
        this.teacher = teacher
    }

    /** 已收藏就取消收藏，否则收藏 */
    fun bookmark() {
        val t = teacher ?: return
        val params = HttpParams().put("teacher_id", t.id)
        // A flag of 1 sends a remove request; any other value, 0 included, sends an add request.
        if (t.isBookMarked == 1) {
            Api.removeBookmark(TeacherDetailViewModelRemoveBookmark1(), params)
        } else {
            Api.addBookmark(TeacherDetailViewModelAddBookmark1(), params)
        }
    }
}
