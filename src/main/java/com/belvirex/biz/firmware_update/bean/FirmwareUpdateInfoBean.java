/*
 * Holds the result of a firmware update check: device type, current and newest versions, whether
 * an update is available, two URLs, an MCU version, a news list and a list of no-push versions.
 * Each setter stores its value as given, except setNoPushVersions, which also builds the
 * comma-joined text that toString prints.
 */
package com.belvirex.biz.firmware_update.bean;

import java.util.ArrayList;
import java.util.List;

public class FirmwareUpdateInfoBean {
    private String deviceType;    //设备类型
    private String getVersion; //当前版本
    private boolean hasNew;     //是否需要升级
    private String urlNew;
    private String version_new;
    private List<String> news = new ArrayList<>();
    private List<String> noPushVersions = new ArrayList<>();
    /**
     * Built only in setNoPushVersions; while it is null, toString prints an empty string in its
     * place.
     */
    private StringBuffer sb;
    private String url;
    private String version_mcu;

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getVersion() {
        return getVersion;
    }

    public void setVersion(String version) {
        getVersion = version;
    }

    public boolean isHasNew() {
        return hasNew;
    }

    public void setHasNew(boolean hasNew) {
        this.hasNew = hasNew;
    }

    public List<String> getNews() {
        return news;
    }

    public void setNews(List<String> news) {
        this.news = news;
    }

    public List<String> getNoPushVersions() {
        return noPushVersions;
    }

    public void setNoPushVersions(List<String> noPushVersions) {
        this.noPushVersions = noPushVersions;
        // A null or empty list leaves sb as it was. Otherwise every entry gets a trailing comma,
        // so ["1.0.2","1.0.3"] yields "1.0.2,1.0.3,".
        if(null != noPushVersions && noPushVersions.size() >= 1){
            sb = new StringBuffer();
            for (int i = 0; i < noPushVersions.size(); i++) {
                sb.append(noPushVersions.get(i)+",");
            }
        }
    }

    public String getUrl() {
        return url;
    }

    public String getUrlNew() {
        return urlNew;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlNew(String urlNew) {
        this.urlNew = urlNew;
    }

    public String getVersionNew() {
        return version_new;
    }

    public void setVersionNew(String version_new) {
        this.version_new = version_new;
    }

    public String getVersionMcu() {
        return version_mcu;
    }

    public void setVersionMcu(String version_mcu) {
        this.version_mcu = version_mcu;
    }

    @Override
    public String toString() {
        // Reports version_new, the joined no-push text, url (not urlNew) and hasNew.
        return "最新版本：" + getVersionNew()
                +",不支持更新的版本："+ (sb == null ? "" : sb.toString())
                +",ota文件路径"+url+ ",是否可以更新：" + isHasNew();
    }
}
