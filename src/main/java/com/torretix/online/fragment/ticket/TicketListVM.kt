/*
 * Loads the student's ticket log for the list page. getHttpData requests it without parameters and
 * passes the response to the base class's onData. On failure it first runs TipCallBack's own error
 * handling, then the base class's onError.
 */
package com.torretix.online.fragment.ticket

import com.torretix.online.bean.model.TicketLog
import com.torretix.online.core.http.Api
import com.torretix.online.core.http.ApiParams
import com.torretix.online.core.http.callback.TipCallBack
import com.torretix.online.fragment.abs.AListBaseViewModel
import com.xuexiang.xhttp2.exception.ApiException

/**
 * 课时券列表的 ViewModel: the student's ticket log from the server.
 */
class TicketListVM(fragment: TicketListFragment) : AListBaseViewModel(fragment) {

    override fun getHttpData() {
        Api.getTicketLogList(object : TipCallBack<List<TicketLog>>() {
            override fun onSuccess(response: List<TicketLog>?) {
                // The response may be null; it is passed on unchanged.
                onData(response)
            }

            override fun onError(e: ApiException) {
                super.onError(e)
                // The this@TicketListVM qualifier is needed because a plain onError here would
                // call the callback's own method again.
                this@TicketListVM.onError(e)
            }
        }, ApiParams.getNullParams())
    }
}
