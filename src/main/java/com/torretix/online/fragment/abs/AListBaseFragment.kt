package com.torretix.online.fragment.abs

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.torretix.online.adapter.base.MyBroccoliRecyclerAdapter
import com.torretix.online.core.MBaseFragment
import com.xuexiang.xui.widget.statelayout.MultipleStatusView

/**
 * 列表页: a list of T from its view model, with pull to refresh and an empty state (the text of
 * getEmptyRefreshStringRes). Pages wire their views in initView (setRefresh, setStatusView, setRc).
 */
abstract class AListBaseFragment<T, VB : ViewBinding> : MBaseFragment<VB>() {

    /** The list's adapter, made by the page. */
    var adapter: RecyclerView.Adapter<*>? = null

    private var refreshLayout: SmartRefreshLayout? = null
    private var statusView: MultipleStatusView? = null
    private var recyclerView: RecyclerView? = null

    abstract fun initView()

    abstract fun initList()

    abstract fun initOther()

    /** The page's list view model. */
    abstract fun getListVm(): AListBaseViewModel?

    /** The text of the empty list. */
    open fun getEmptyRefreshStringRes(): Int = 0

    override fun initViews() {
        initView()
        initList()
        initOther()
    }

    fun setRefresh(refresh: SmartRefreshLayout) {
        refreshLayout = refresh
        refresh.setEnableRefresh(true)
        refresh.setEnableLoadMore(false)
        refresh.setOnRefreshListener { getListVm()?.refresh() }
    }

    fun setStatusView(view: MultipleStatusView) {
        statusView = view
    }

    fun setRc(rc: RecyclerView) {
        recyclerView = rc
    }

    /** Shows the rows, or the empty state when there are none. */
    @Suppress("UNCHECKED_CAST")
    fun showListData(list: List<*>) {
        refreshLayout?.finishRefresh()
        (adapter as? MyBroccoliRecyclerAdapter<Any?>)?.refresh(list as List<Any?>)
        if (list.isEmpty()) {
            val res = getEmptyRefreshStringRes()
            statusView?.showEmpty(if (res == 0) "" else getString(res))
        } else {
            statusView?.showContent()
        }
    }

    /** Shows why the list couldn't load (in place of the rows). */
    fun showListError(message: String) {
        refreshLayout?.finishRefresh()
        statusView?.showEmpty(message)
    }
}
