/*
 * Runs ZRTAPI over a new P2P object in each test, with audio and video callbacks that drop their
 * data. The tests cover init followed by reading and raising the play volume, a PIR setting read
 * back, and every call failing after deinitialize. There is no Robolectric runner, so these run as
 * plain JUnit tests.
 */
package com.belvirex.linghang.solvodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solvodor.zrt.p2p.OnReceiveAudioData;
import com.solvodor.zrt.p2p.OnReceiveVideoData;
import com.solvodor.zrt.p2p.P2P;
import com.solvodor.zrt.p2p.ZRTAPI;
import com.solvodor.zrt.p2p.bean.PirSensor;

import org.junit.Test;

/** The README's ZRTAPI example, run through the stand-in P2P link. */
public class ZrtApiExampleTest {
    /**
     * The empty callbacks only satisfy the constructor; no test reads any media.
     */
    private final OnReceiveAudioData audio = (data, length) -> { };
    private final OnReceiveVideoData video = (data, length) -> { };

    @Test
    public void readmeExampleGetsAndSetsThePlayVolume() {
        ZRTAPI api = new ZRTAPI(new P2P(), audio, video);
        assertTrue(api.init());
        int volume = api.getPlayVolume();
        // Success returns 4, and the next read must show the raised value, for example 10 higher
        // than the first read.
        assertEquals(4, api.setPlayVolume(volume + 10));
        assertEquals(volume + 10, api.getPlayVolume());
    }

    @Test
    public void pirSettingReadsBackBothIntsOfItsPayload() {
        ZRTAPI api = new ZRTAPI(new P2P(), audio, video);
        api.setPirStatus(true, 45);
        PirSensor pir = api.getPirStatus();
        assertTrue(pir.enable);
        assertEquals(45, pir.interval);
    }

    @Test
    public void afterDeinitializeEveryCallFails() {
        ZRTAPI api = new ZRTAPI(new P2P(), audio, video);
        assertTrue(api.deinitialize());
        // Once deinitialized, init cannot restart the object; the numeric calls return -1 and the
        // PIR read returns null.
        assertFalse(api.init());
        assertEquals(-1, api.getPlayVolume());
        assertEquals(-1, api.setPlayVolume(10));
        assertNull(api.getPirStatus());
    }
}
