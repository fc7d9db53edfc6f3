/*
 * Builds the ticket list's adapter: a BroccoliSimpleDelegateAdapter laid out by a linear vlayout
 * helper. It binds each TicketLog's name and id into an adapter_item_ticket row.
 */
package com.torretix.online.ext

import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.torretix.online.R
import com.torretix.online.adapter.base.BroccoliSimpleDelegateAdapter
import com.torretix.online.bean.model.TicketLog
import com.torretix.online.fragment.ticket.TicketListFragment
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder
import me.samlss.broccoli.Broccoli

/**
 * The ticket list's adapter: one row per ticket (name and number), placeholders until it loads.
 */
fun getLAdapter(fragment: TicketListFragment): BroccoliSimpleDelegateAdapter<TicketLog> =
    object : BroccoliSimpleDelegateAdapter<TicketLog>(R.layout.adapter_item_ticket, LinearLayoutHelper()) {
        override fun onBindData(holder: RecyclerViewHolder, model: TicketLog, position: Int) {
            holder.text(R.id.tv_ticket_name, model.ticket_name)
            // The id is prefixed with "#", so a ticket_log_id of 42 shows as "#42".
            holder.text(R.id.tv_ticket_id, "#" + model.ticket_log_id)
        }

        // Registers nothing with Broccoli, so no row view gets a placeholder.
        override fun onBindBroccoli(holder: RecyclerViewHolder, broccoli: Broccoli) {
        }
    }
