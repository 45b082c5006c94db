/*
 * Decodes a station's status message into the list of its cameras, each with serial text, status
 * and battery figure, reading the protobuf wire format by hand with CodedInputStream.
 * ZRTStationStatus.parseFrom walks the outer fields and hands each embedded camera's bytes to
 * ZRTCameraStatus.parseFrom, which fills a fresh object per entry.
 */
package com.solvodor.zrt.p2p.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holder for the station status messages, in the protobuf wire format:
 * ZRTStationStatus { repeated ZRTCameraStatus camStatus = 1; }
 * ZRTCameraStatus { string sn = 1; int32 status = 2; int32 batcap = 3; }
 */
public final class Station {
    private Station() {
    }

    public static final class ZRTStationStatus {
        private final List<ZRTCameraStatus> camStatus = new ArrayList<ZRTCameraStatus>();

        public int getCamStatusCount() {
            return camStatus.size();
        }

        public List<ZRTCameraStatus> getCamStatusList() {
            // Read-only view of the live list, so callers can't add or remove cameras after
            // parsing.
            return Collections.unmodifiableList(camStatus);
        }

        public static ZRTStationStatus parseFrom(byte[] data) throws InvalidProtocolBufferException {
            ZRTStationStatus s = new ZRTStationStatus();
            try {
                CodedInputStream in = CodedInputStream.newInstance(data);
                for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                    // Tag 10 is field 1 as length-delimited bytes; each occurrence adds one camera
                    // in wire order, so input with none yields an empty list.
                    if (tag == 10) s.camStatus.add(ZRTCameraStatus.parseFrom(in.readByteArray()));
                    else if (!in.skipField(tag)) break;
                }
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                // Any other I/O failure, including those from the nested camera parse, is rethrown
                // as the protobuf exception this method declares.
                throw new InvalidProtocolBufferException(e.getMessage());
            }
            return s;
        }
    }

    public static final class ZRTCameraStatus {
        private String sn = "";
        private int status;
        private int batcap;

        public String getSn() {
            return sn;
        }

        public int getStatus() {
            return status;
        }

        public int getBatcap() {
            return batcap;
        }

        static ZRTCameraStatus parseFrom(byte[] data) throws IOException {
            ZRTCameraStatus c = new ZRTCameraStatus();
            CodedInputStream in = CodedInputStream.newInstance(data);
            for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
                switch (tag) {
                    // Tags 10, 16 and 24 are fields 1, 2 and 3; a field missing from the bytes
                    // keeps its default of empty text or zero.
                    case 10: c.sn = in.readString(); break;
                    case 16: c.status = in.readInt32(); break;
                    case 24: c.batcap = in.readInt32(); break;
                    default: if (!in.skipField(tag)) return c;
                }
            }
            return c;
        }
    }
}
