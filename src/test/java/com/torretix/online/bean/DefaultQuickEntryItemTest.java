package com.torretix.online.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.torretix.online.bean.model.QuickEntryItem;

import org.junit.Test;

import java.util.List;

/** The cached default quick entries: the old app's page on the given server, then three empty items. */
public class DefaultQuickEntryItemTest {

    @Test
    public void buildsTheOldAppEntryOnceForTheFirstServer() {
        List<QuickEntryItem> list = DefaultQuickEntryItem.getList("https://site.example");
        assertEquals(4, list.size());
        assertEquals("https://site.example/m/mypage/", list.get(0).getH5_url());
        assertEquals("h5", list.get(0).getType());
        assertNull(list.get(1).getType());
        assertSame(list, DefaultQuickEntryItem.getList("https://other.example"));
    }
}
