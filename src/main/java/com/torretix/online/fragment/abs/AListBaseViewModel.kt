package com.torretix.online.fragment.abs

import com.xuexiang.xhttp2.exception.ApiException

/**
 * 列表页的 ViewModel: loads the rows (getHttpData) and hands them, or the failure, to its list page.
 */
abstract class AListBaseViewModel(val fragment: AListBaseFragment<*, *>) {

    /** Loads the list from the server; answers through onData / onError. */
    abstract fun getHttpData()

    /** Loads the list again (pull to refresh). */
    open fun refresh() {
        getHttpData()
    }

    protected fun onData(list: List<*>?) {
        fragment.showListData(list ?: emptyList<Any>())
    }

    protected fun onError(e: ApiException) {
        fragment.showListError(e.message ?: "")
    }
}
