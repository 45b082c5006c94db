/*
 * Pins down VersionCompareUtil.compare(current, candidate), which answers true when the second
 * version is above the first in the cases shown. Dot-separated segments compare as numbers from
 * the left, missing trailing segments count as zero, and a null current or an empty candidate
 * gives false.
 */
package com.belvirex.linghang.push;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belvirex.biz.util.VersionCompareUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The update rule the app and firmware checks rest on: is the new version above the current? */
@RunWith(RobolectricTestRunner.class)
public class VersionCompareUtilTest {

    @Test
    public void segmentsCompareAsNumbersFromTheLeft() {
        // 9 is below 10 as a number, though the text 1.9 sorts after 1.10.
        assertTrue(VersionCompareUtil.compare("1.9", "1.10"));
        assertFalse(VersionCompareUtil.compare("1.10", "1.9"));
        assertTrue(VersionCompareUtil.compare("1.9.9", "2.0.0"));
        assertFalse(VersionCompareUtil.compare("2.0.0", "1.9.9"));
    }

    @Test
    public void zeroOrMissingSegmentsMeanTheSameVersion() {
        // 1.2 and 1.2.0 compare equal both ways, so neither is an update.
        assertFalse(VersionCompareUtil.compare("1.2", "1.2.0"));
        assertFalse(VersionCompareUtil.compare("1.2.0", "1.2"));
        assertTrue(VersionCompareUtil.compare("1.2", "1.2.1"));
        assertFalse(VersionCompareUtil.compare("1.2.1", "1.2"));
        assertFalse(VersionCompareUtil.compare("1.2", "1.2"));
    }

    @Test
    public void anUnknownVersionIsNeverAnUpdate() {
        // A null current version and an empty candidate both give false rather than throwing.
        assertFalse(VersionCompareUtil.compare(null, "1.0"));
        assertFalse(VersionCompareUtil.compare("1.0", ""));
    }
}
