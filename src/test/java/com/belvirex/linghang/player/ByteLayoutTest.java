/*
 * Checks the byte layouts the playback code uses. The time written by P2PPacket.LongToBytes must
 * read back the same through PlayerUtil.getPlayBackVideo, and the same field appears in the list
 * request and the play command. getPlayBackVideo's record filtering and its stop at a truncated
 * record are also checked. recordList builds a record-list reply by hand so the parser can be fed
 * exact bytes.
 */
package com.belvirex.linghang.player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.belvirex.linghang.data.bean.base.PlaybackBean;
import com.belvirex.linghang.ui.activity.play.PlayerUtil;
import com.belvirex.p2p.camera.AVIOCtrlDefine;
import com.belvirex.p2p.camera.P2PPacket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The byte layouts the player writes to the camera and reads back from it. */
@RunWith(RobolectricTestRunner.class)
public class ByteLayoutTest {

    /** A 793 reply: header (channel, total, index, end flag, count), then one 16-byte record per entry. */
    private static byte[] recordList(byte[][] startTimes, int[] types, int[] durations) {
        // A 16-byte header plus 16 bytes per record; four records make 80 bytes.
        byte[] out = new byte[16 + 16 * startTimes.length];
        // The total count goes at offset 4, the end flag at 9 and the count at 10; channel and
        // index stay 0.
        out[4] = (byte) startTimes.length;
        out[9] = 1;
        out[10] = (byte) startTimes.length;
        for (int i = 0; i < startTimes.length; i++) {
            // Each record holds the start time in bytes 0–7, the type in byte 8, and a
            // little-endian duration in bytes 10–11 (600 gives 0x58, 0x02).
            System.arraycopy(startTimes[i], 0, out, 16 + 16 * i, 8);
            out[16 + 16 * i + 8] = (byte) types[i];
            out[16 + 16 * i + 10] = (byte) durations[i];
            out[16 + 16 * i + 11] = (byte) (durations[i] >> 8);
        }
        return out;
    }

    @Test
    public void playbackTimeIsWrittenInTheByteOrderTheRecordListIsReadIn() {
        long start = 1797469500L; // seconds
        byte[] written = P2PPacket.LongToBytes(start);
        // The low four bytes come out little-endian and the high four are zero, since the value
        // fits in 32 bits.
        assertArrayEquals(written, new byte[]{(byte) start, (byte) (start >> 8), (byte) (start >> 16), (byte) (start >> 24), 0, 0, 0, 0});
        List<PlaybackBean> read = PlayerUtil.getPlayBackVideo(new ArrayList<PlaybackBean>(),
                recordList(new byte[][]{written}, new int[]{0}, new int[]{600}));
        assertEquals(start, read.get(0).startDate);
        // the same field in the list request (792) and the play command (794)
        byte[] list = AVIOCtrlDefine.SMsgAVIoctrlListEventReq.parseConent(0, start, (byte) 0, (byte) 0);
        byte[] play = AVIOCtrlDefine.SMsgAVIoctrlPlayRecord.parseContent(16, written);
        // Both packets carry the time at offset 4; the play command also holds its first argument,
        // 16, at offset 0.
        assertEquals(start, P2PPacket.byteArrayToLong_Little(list, 4));
        assertEquals(start, P2PPacket.byteArrayToLong_Little(play, 4));
        assertEquals(16, P2PPacket.byteArrayToInt_Little(play, 0));
    }

    @Test
    public void recordListKeepsPlainRecordingsWithADurationAndStopsAtATruncatedRecord() {
        // Four records at 1000–4000, with types 0, 1, 0, 0 and durations 30, 30, 0, 45.
        byte[] packet = recordList(new byte[][]{P2PPacket.LongToBytes(1000), P2PPacket.LongToBytes(2000),
                P2PPacket.LongToBytes(3000), P2PPacket.LongToBytes(4000)}, new int[]{0, 1, 0, 0}, new int[]{30, 30, 0, 45});
        List<PlaybackBean> read = PlayerUtil.getPlayBackVideo(new ArrayList<PlaybackBean>(), packet);
        // The type-1 record at 2000 and the zero-duration record at 3000 are dropped, which leaves
        // 1000 and 4000.
        assertEquals(2, read.size());
        assertEquals(1000, read.get(0).startDate);
        // A duration of 30 becomes 30000 between startTime and endTime.
        assertEquals(30000, read.get(0).endTime - read.get(0).startTime);
        assertEquals(4000, read.get(1).startDate);

        // Removing 8 bytes leaves only the last record's start time.
        byte[] cut = new byte[packet.length - 8]; // the last record lacks its duration
        System.arraycopy(packet, 0, cut, 0, cut.length);
        // Parsing stops at the cut record: 1000 is kept, 2000 and 3000 are filtered out, and 4000
        // is lost, which gives 1.
        assertEquals(1, PlayerUtil.getPlayBackVideo(new ArrayList<PlaybackBean>(), cut).size());
    }
}
