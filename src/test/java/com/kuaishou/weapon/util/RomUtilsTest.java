package com.kuaishou.weapon.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class RomUtilsTest {
    @Before
    public void reset() {
        RomUtils.romName = null;
        RomUtils.romVersion = null;
    }

    @Test
    public void namesTheRomFromTheFirstVersionPropertySet() {
        ShadowSystemProperties.override(RomUtils.PROP_EMUI_VERSION, "EmotionUI_10");
        ShadowSystemProperties.override(RomUtils.PROP_MIUI_VERSION, "V12");
        assertEquals(RomUtils.TAG_EMUI, RomUtils.getRomName());
        assertEquals("EmotionUI_10", RomUtils.getRomVersion());
        assertTrue(RomUtils.isEmui());
    }
}
