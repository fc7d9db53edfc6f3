package com.github.norlafen.chatmessageview.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;
import java.util.TimeZone;

public class MessageTest {

    @Test
    public void builderMakesATextBubbleWithStatusTimeAndDateTexts() {
        ChatUser user = new ChatUser();
        Message message = new Message.Builder()
                .withUser(user)
                .withText("See you in class")
                .withDelivered(true)
                .withStatus(2)
                .withStatusTextFormatter((status, delivered) -> delivered && status == 2 ? "Read" : "Sent")
                .build();
        Calendar at = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        at.clear();
        at.set(2026, Calendar.DECEMBER, 17, 9, 5);
        message.setCalendar(at);

        assertSame(user, message.getUser());
        assertEquals(Message.Type.TEXT, message.getType());
        assertTrue(message.getShowAvatar());
        assertTrue(message.isShowDate());
        assertFalse(message.isRead());
        assertEquals("Read", message.getStatusText());
        assertEquals("09:05", message.getTimeText());
        assertEquals("2026/12/17", message.getDateText());
    }
}
