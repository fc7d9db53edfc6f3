/*
 * Checks static lookups on the master tables, each a single call with a known key, including
 * misses that return null. Lookups match exactly, so a code without its plus sign or a lowercase
 * zone label finds nothing.
 */
package com.torretix.online.master;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torretix.online.master.lesson.Time;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The master tables, read from their assets or embedded lists as the setting pages read them. */
@RunWith(RobolectricTestRunner.class)
public class MasterTablesTest {

    @Test
    public void siteConfigComesFromTheAssetAndIsLookedUpBySiteId() {
        // The overload with an extra first argument is called with null there and still resolves
        // the site from the asset.
        assertEquals("Asia/Shanghai", MasterSiteConfig.getSiteConfig(null, 113).getDefault_time_zone());
        assertEquals(102, MasterSiteConfig.getSiteConfig(102).getSite_id());
        // An unknown site id gives null rather than a default config.
        assertNull(MasterSiteConfig.getSiteConfig(999));
    }

    @Test
    public void telephoneCodesByIdAndByCode() {
        assertEquals("+81", MasterTelephoneCode.getDataBean(103).getCode());
        assertEquals(103, MasterTelephoneCode.getDataBeanForCode("+81").getId());
        // Codes are matched with their leading plus, so the bare digits find nothing.
        assertNull(MasterTelephoneCode.getDataBeanForCode("81"));
        assertEquals(87, MasterTelephoneCode.getDataBeanForCode("+224").getId());
    }

    @Test
    public void timeZonesByLabel() {
        assertEquals("+09:00", MasterTimeZone.getTimeZone("Asia/Tokyo").getOffset());
        // Zone labels are matched case-sensitively.
        assertNull(MasterTimeZone.getTimeZone("asia/tokyo"));
    }

    @Test
    public void genderRatingPointsLessonTimeAndCancelReasons() {
        assertEquals(2, Gender.getGenderBeanForLabel("female").getId());
        assertEquals("4.5", Rating.getIdToName(45));
        assertEquals("5pts", MasterPoints.getPoints("0.20").getName());
        assertEquals(25, MasterLessonTime.getLessonTimeReal(30));
        assertEquals("50min", Time.getIdToName(60));
        assertTrue(MasterCancelReason.isAlert_to_student(1));
        assertFalse(MasterCancelReason.isAlert_to_student(2));
        assertFalse(MasterCancelReason.isAlert_to_student(9));
    }
}
