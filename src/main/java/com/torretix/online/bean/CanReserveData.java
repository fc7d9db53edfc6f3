/*
 * Reservation options: the allowed payment ids, the default points cost, and the usable tickets.
 * Two helpers map tickets to a name array for a picker and find the picker index of a
 * ticket_log_id.
 */
package com.torretix.online.bean;

import java.util.List;

/**
 * 是否可以预约：可用的支付方式（1 点数，2 课时券，6 每日课）、需要的点数、可用的课时券
 */
public class CanReserveData {

    private List<Integer> paid_by_id;
    private int default_points;
    private List<TicketsBean> tickets;

    public List<Integer> getPaid_by_id() {
        return paid_by_id;
    }

    public int getDefault_points() {
        return default_points;
    }

    public List<TicketsBean> getTickets() {
        return tickets;
    }

    /** The ticket names, in the order of getTickets(). */
    public CharSequence[] getTicketsForArray() {
        // A null ticket list gives an empty array, not null.
        CharSequence[] names = new CharSequence[tickets == null ? 0 : tickets.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = tickets.get(i).getTicket_name();
        }
        return names;
    }

    /** The index of the ticket with this ticket_log_id, 0 when none has it. */
    public int InIndex(int ticketLogId) {
        // The null check sits in the loop condition, so null tickets fall through to 0.
        for (int i = 0; tickets != null && i < tickets.size(); i++) {
            if (tickets.get(i).getTicket_log_id() == ticketLogId) {
                return i;
            }
        }
        // Example: with ticket ids [7, 9], InIndex(9) returns 1, while InIndex(5) returns 0, the
        // same as InIndex(7).
        return 0;
    }

    public static class TicketsBean {
        private int ticket_log_id;
        private String ticket_name;

        public int getTicket_log_id() {
            return ticket_log_id;
        }

        public String getTicket_name() {
            return ticket_name;
        }
    }
}
