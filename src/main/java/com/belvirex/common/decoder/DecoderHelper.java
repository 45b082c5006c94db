/*
 * Decides whether the device has a hardware video codec by scanning the system codec list XML for
 * MediaCodec entries. A single method does the work and no state is kept between calls, so the
 * file is read again on every call.
 */
package com.belvirex.common.decoder;

import java.io.File;
import java.io.FileInputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 判断是否支持硬解码工具
 */
public class DecoderHelper {

    public boolean isSupportHardDecoder() {
        boolean hasHardDecoder = false;
        File mediaCodecsFile = new File("/system/etc/media_codecs.xml");
        FileInputStream in = null;
        try {
            in = new FileInputStream(mediaCodecsFile);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If the file could not be opened, in stays null, parsing is skipped and the method
        // returns false.
        if (in != null) {
            try {
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                XmlPullParser parser = factory.newPullParser();
                parser.setInput(in, "UTF-8");
                while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
                    String name = parser.getName();
                    // 非谷歌软件实现的OMX编解码器视为硬解码
                    if (parser.getEventType() == XmlPullParser.START_TAG && "MediaCodec".equals(name)) {
                        // The first attribute is taken as the codec name. A MediaCodec tag with no
                        // attributes throws here, and the outer catch then ends the scan, keeping
                        // whatever result was found so far.
                        String value = parser.getAttributeValue(0);
                        if (value.startsWith("OMX.") && !value.startsWith("OMX.google.")) {
                            hasHardDecoder = true;
                        }
                    }
                    parser.next();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return hasHardDecoder;
    }
}
