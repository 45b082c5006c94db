/*
 * Decodes an event-list response: a 12-byte header (channel, total, index, end flag, count,
 * reserved) followed by count 12-byte RecordFile entries, each an 8-byte STimeDay then event,
 * status and two reserved bytes. RecordFile.getData writes one entry back in that layout.
 */
package com.solvodor.zrt.p2p.bean;

import com.solvodor.zrt.p2p.utils.Packet;

/**
 * Response listing recorded events.
 * 
 * @ingroup Stream
 */
public class ListEventResp {
	public int channel;
	public int total;
	public byte index;
	public boolean endflag;
	public byte count;
	public byte reserved;
	public RecordFile[] stEvent;

	public static ListEventResp parseContentToListEventResp(byte[] buffer,
			int size) {
		int offset = 0;
		if (size < 12)
			return null;

		ListEventResp pThis = new ListEventResp();
		pThis.channel = Packet.byteArrayToInt_Little(buffer, offset);
		offset += 4;
		pThis.total = Packet.byteArrayToInt_Little(buffer, offset);
		offset += 4;
		pThis.index = buffer[offset++];

		pThis.endflag = buffer[offset++] == 1 ? true : false;
		pThis.count = buffer[offset++];
		pThis.reserved = buffer[offset++];

		// The mask reads count as unsigned, so a byte of 0xFF means 255 entries, not -1.
		int count = pThis.count & 0xFF;

		// The declared size and the real array length must both hold every entry; for example, a
		// count of 3 needs 12 + 3*12 = 48 bytes, or null is returned.
		if (size < RecordFile.getTotalSize() * count + offset
				|| buffer.length < RecordFile.getTotalSize() * count + offset)
			return null;

		pThis.stEvent = new RecordFile[count];

		RecordFile rf;
		// One scratch buffer is reused for each entry's time bytes.
		byte[] timeByte = new byte[8];
		for (int i = 0; i < count; i++) {
			rf = new RecordFile();
			System.arraycopy(buffer, offset, timeByte, 0, 8);
			offset += 8;
			rf.utctime = new STimeDay(timeByte);
			rf.event = buffer[offset++];
			rf.status = buffer[offset++];
			System.arraycopy(buffer, offset, rf.reserved, 0, 2);
			offset += 2;
			pThis.stEvent[i] = rf;
		}

		return pThis;
	}

	public static class RecordFile {
		public STimeDay utctime;
		public byte event;
		public byte status;
		public byte[] reserved = new byte[2];

		public static int getTotalSize() {
			return 12;
		}

		public byte[] getData() {
			byte[] b = new byte[RecordFile.getTotalSize()];
			System.arraycopy(utctime.toByteArray(), 0, b, 0, 8);
			b[8] = event;
			b[9] = status;
			b[10] = reserved[0];
			b[11] = reserved[1];
			return b;
		}
	}
}
