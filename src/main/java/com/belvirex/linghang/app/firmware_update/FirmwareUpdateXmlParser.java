/*
 * Downloads a firmware description XML and decides whether the device should be told about new
 * firmware. Each getFwUpdateInfo call stores the URL, the device model and the current version in
 * fields, then runs the inner parser, which reads those fields. The parser fills a
 * FirmwareUpdateInfoBean from the known tags while streaming the document, closes the stream and
 * the connection, and then sets hasNew by comparing versions. A version listed under noPush never
 * triggers a prompt.
 */
package com.belvirex.linghang.app.firmware_update;

import android.text.TextUtils;

import com.belvirex.basic.log.LogUtil;
import com.belvirex.biz.firmware_update.bean.FirmwareUpdateInfoBean;
import com.belvirex.biz.util.VersionCompareUtil;
import com.belvirex.common.device.DeviceBean;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 固件更新信息解析类
 */
public class FirmwareUpdateXmlParser {

    private final String VERSION_TAG = "version";

    private final String VERSION_NEW_TAG = "versionNew";

    private final String URL_TAG = "url";

    private final String URL_NEW_TAG = "urlNew";

    private final String VERSION_MCU_TAG = "versionMcu";

    private final String ITEM_TAG = "item";

    private final String MING_XI = "mingxi";

    private final String MING_XI_NEW = "mingxiNew";

    private final String NO_PUSH_TAG = "noPush";

    private final String DEVICE_TYPE_TAG = "deviceType";

    /**
     * These three fields are the inner parser's only input, so they must be assigned before
     * getUpdateInfo runs.
     */
    private String deviceModel;

    private String currentVersion;

    private String xmUrl;

    public class MyXmlParser {
        /**
         * Opens a plain HTTP connection to xmUrl, pull-parses the reply as UTF-8, and returns the
         * filled bean with hasNew decided.
         */
        public FirmwareUpdateInfoBean getUpdateInfo() throws Exception {
            FirmwareUpdateInfoBean info = null;
            List<String> news = new ArrayList<String>();

            URL url = new URL(xmUrl);
            LogUtil.i("xmUrl = " + xmUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            InputStream is = null;

            try {
            is = conn.getInputStream();
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parserXml = factory.newPullParser();
            parserXml.setInput(is, "utf8");
            int eventType = parserXml.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        // The bean is created at the start of the document, so no tag can be
                        // stored before it exists.
                        info = new FirmwareUpdateInfoBean();
                        break;
                    case XmlPullParser.START_TAG:
                        String name = parserXml.getName();
                        // Tags are matched by two independent chains; their names are all
                        // different, so each tag sets at most one value, and nextText consumes the
                        // element's text.
                        if (name.equals(VERSION_TAG)) {
                            info.setVersion(parserXml.nextText());
                        } else if (name.equals(VERSION_NEW_TAG)) {
                            info.setVersionNew(parserXml.nextText());
                        } else if (name.equals(VERSION_MCU_TAG)) {
                            info.setVersionMcu(parserXml.nextText());
                        }
                        if (name.equals(URL_TAG)) {
                            info.setUrl(parserXml.nextText());
                        } else if (name.equals(URL_NEW_TAG)) {
                            info.setUrlNew(parserXml.nextText());
                        } else if (name.equals(ITEM_TAG)) {
                            news.add(parserXml.nextText());
                        } else if (name.equals(NO_PUSH_TAG)) {
                            String strNoPush = parserXml.nextText();
                            if (!TextUtils.isEmpty(strNoPush)) {
                                // Versions are separated by "/": "1.0.2/1.0.3" becomes a list of
                                // two versions that must not trigger a prompt.
                                String[] noPushs = strNoPush.split("/");
                                List<String> noPushlist = new ArrayList<String>();
                                for (int i = 0; i < noPushs.length; i++) {
                                    noPushlist.add(noPushs[i]);
                                }
                                info.setNoPushVersions(noPushlist);
                            }
                        } else if (name.equals(DEVICE_TYPE_TAG)) {
                            info.setDeviceType(parserXml.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                    default:
                        break;
                }
                eventType = parserXml.next();

                // The same news list is attached again after every event, so the bean ends up with
                // every item text in document order.
                if (info != null) {
                    info.setNews(news);
                }
            }
            } finally {
                // The stream is closed first and the connection is then released, even when
                // closing fails.
                try {
                    if (is != null) {
                        is.close();
                    }
                } finally {
                    conn.disconnect();
                }
            }

            if (info != null) {
                // An empty current version always counts as new firmware; the DeviceBean overload
                // turns a null version into "" so that it reaches this case.
                if (TextUtils.isEmpty(currentVersion)) {
                    info.setHasNew(true);
                } else if ("JA-C9C".toUpperCase().contains(deviceModel.toUpperCase())) {
                    boolean isNewFw = VersionCompareUtil.compare(currentVersion, info.getVersionNew());

                    //若本地配置有noPush字段,并且current版本号是noPush配置中的version,则不提醒用户进行固件更新
                    if (isNewFw == true && !info.getNoPushVersions().contains(currentVersion)) { // 比较当前设备的版本号和获取的版本号
                        info.setHasNew(true);
                    } else {
                        info.setHasNew(false);
                    }
                } else {
                    boolean isNewFw = VersionCompareUtil.compare(currentVersion, info.getVersion());

                    //若本地配置有noPush字段,并且current版本号是noPush配置中的version,则不提醒用户进行固件更新
                    if (isNewFw == true && !info.getNoPushVersions().contains(currentVersion)) { // 比较当前设备的版本号和获取的版本号
                        info.setHasNew(true);
                    } else {
                        info.setHasNew(false);
                    }
                }

            }

            LogUtil.i("解析到的结果：" + info.toString());

            return info;
        }

    }

    /**
     * Uses the version and model strings as given; a null currentVersion counts as empty, so
     * firmware is reported as new.
     */
    public FirmwareUpdateInfoBean getFwUpdateInfo(String xmUrl, String currentVersion, String deviceModel) throws Exception {
        this.deviceModel = deviceModel;
        this.xmUrl = xmUrl;
        this.currentVersion = currentVersion;
        return new MyXmlParser().getUpdateInfo();
    }


    /**
     * Also writes "" back into the DeviceBean when its version is null, so the caller sees that
     * change.
     */
    public FirmwareUpdateInfoBean getFwUpdateInfo(String xmUrl, DeviceBean deviceInfo) throws Exception {
        this.xmUrl = xmUrl;
        this.deviceModel = deviceInfo.device_type;
        if (deviceInfo.device_version == null) {
            deviceInfo.device_version = "";
        }
        this.currentVersion = deviceInfo.device_version;
        return new MyXmlParser().getUpdateInfo();
    }
}
