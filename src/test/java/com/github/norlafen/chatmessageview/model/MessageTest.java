/*
 * Builds a delivered Message with status 2 and a custom status formatter, sets a UTC calendar, and
 * checks that the user id comes back as a string. It also checks that the status text comes from
 * the formatter and that the time and date texts use zero-padded hour:minute and year/month/day.
 */
package com.github.norlafen.chatmessageview.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;
import java.util.TimeZone;

public class MessageTest {

    @Test
    public void messageMakesItsStatusTimeAndDateTexts() {
        Message message = new Message.Builder()
                .withDelivered(true)
                .withStatus(2)
                .withUser(new ChatUser(7, "Ann", null))
                .withStatusTextFormatter((status, delivered) -> delivered && status == 2 ? "Read" : "Sent")
                .build();
        Calendar at = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // clear() zeroes every field, including seconds and milliseconds, so only the fields set
        // next shape the texts.
        at.clear();
        at.set(2026, Calendar.DECEMBER, 17, 9, 5);
        message.setCalendar(at);

        assertEquals("7", message.getUser().getId());
        assertEquals("Read", message.getStatusText());
        assertEquals("09:05", message.getTimeText());
        assertEquals("2026/12/17", message.getDateText());
    }
}
