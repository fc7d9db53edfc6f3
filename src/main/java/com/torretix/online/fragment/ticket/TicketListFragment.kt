/*
 * Displays a list of TicketLog entries on top of AListBaseFragment. initView hands the refresh
 * layout, status view and configured recycler view to the base class, then has TicketListVM fetch
 * the data. The adapter comes from the base class's adapter field and is created on first use. The
 * base class also receives the view model through getListVm and the empty-list text through
 * getEmptyRefreshStringRes.
 */
package com.torretix.online.fragment.ticket

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.torretix.online.R
import com.torretix.online.adapter.base.BroccoliSimpleDelegateAdapter
import com.torretix.online.bean.model.TicketLog
import com.torretix.online.databinding.FragmentListBinding
import com.torretix.online.ext.getLAdapter
import com.torretix.online.fragment.abs.AListBaseFragment
import com.torretix.online.fragment.abs.AListBaseViewModel
import com.xuexiang.xui.utils.ResUtils
import com.xuexiang.xui.widget.actionbar.TitleBar

open class TicketListFragment : AListBaseFragment<TicketLog, FragmentListBinding>() {

    /**
     * The getter creates the base adapter through getLAdapter on first access and reuses it
     * afterwards, so it assumes the stored adapter is a BroccoliSimpleDelegateAdapter.
     */
    val adp: BroccoliSimpleDelegateAdapter<TicketLog>
        get() {
            if (adapter == null) {
                adapter = getLAdapter(this@TicketListFragment)
            }
            return adapter as BroccoliSimpleDelegateAdapter<TicketLog>
        }

    override fun initList() {
    }

    override fun initOther() {
    }

    override fun initView() {
        binding?.apply {
            setRefresh(refreshLayout)
            setStatusView(multipleStatusView)
            val rcv = recyclerView.apply {
                setBackgroundColor(ResUtils.getColor(R.color.appbackground))
                layoutManager = LinearLayoutManager(context)
                itemAnimator = DefaultItemAnimator()
                // Inside apply, this adapter is the RecyclerView's property, so reading adp here
                // fills the fragment's adapter field as well.
                adapter = adp
            }
            setRc(rcv)
        }
        // The fetch runs last, after the refresh and status views are registered with the base
        // class.
        vm.getHttpData()
    }

    override fun initTitle(): TitleBar {
        val tb = super.initTitle()
        tb.setTitle(R.string.VT_Mine_Ticket)
        return tb
    }

    override fun initViewModel() {
        super.initViewModel()
    }


    /**
     * The base class uses this string for the empty-list state.
     */
    override fun getEmptyRefreshStringRes(): Int = R.string.VT_Ticket_NoTicket

    //region MVVM

    override val vm: TicketListVM by lazy { TicketListVM(this) }

    override fun getListVm(): AListBaseViewModel? = vm

    override fun viewBindingInflate(inflater: LayoutInflater, container: ViewGroup): FragmentListBinding =
        FragmentListBinding.inflate(inflater, container, false)

    //endregion MVVM

}
