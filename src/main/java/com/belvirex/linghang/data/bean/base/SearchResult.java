/*
 * Public-field record of one device found by search: UID, IP, port and binding owner details.
 */
package com.belvirex.linghang.data.bean.base;

public class SearchResult {
    public String UID;// 设备UID

    public String IP;// 设备IP地址

    public String owner = "";// 如果开启设备绑定，则为绑定者的邮箱或电话

    public int Port;// 设备端口

    public int isOwner = 0;// 是否是绑定者 0 或 1

    /**
     * owner stays empty and isOwner stays 0 until set; toString omits both.
     */
    public SearchResult(String UID, String IP, int Port) {
        this.UID = UID;
        this.IP = IP;
        this.Port = Port;
    }

    @Override
    public String toString() {
        return "SearchResult{" +
                "UID='" + UID + '\'' +
                ", IP='" + IP + '\'' +
                ", Port=" + Port +
                '}';
    }
}
