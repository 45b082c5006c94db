/*
 * Holds one share record: owner and shared account IDs and names, device, share type, channel and
 * display and login fields. Strings default to empty and ints to 0, so a default-built instance
 * has no null fields until one is assigned. The copy constructor copies each field in turn, and
 * toString prints them all.
 */
package com.belvirex.linghang.data.bean.shares;

public class SharesInfo {

    public String account_id = "";
    public String account_name = "";
    public String device = "";
    public int id = 0;
    public String share_type = "";
    public String shared_account_id = "";
    public String shared_account_name = "";
    public String account = "";
    public int channel = 0;
    public String color_tag = "";
    public String nickname = "";
    public String password = "";
    public String thumbnail = "";
    public String username = "";

    public SharesInfo() {

    }

    /**
     * Copies all 14 fields; since each is a String or int, changing the copy never alters the
     * source. A null argument throws NullPointerException, and a field added to the class must be
     * added here or copies lose it.
     */
    public SharesInfo(SharesInfo sharesInfoBean) {
        this.account_id = sharesInfoBean.account_id;
        this.account_name = sharesInfoBean.account_name;
        this.device = sharesInfoBean.device;
        this.id = sharesInfoBean.id;
        this.share_type = sharesInfoBean.share_type;
        this.shared_account_id = sharesInfoBean.shared_account_id;
        this.shared_account_name = sharesInfoBean.shared_account_name;
        this.account = sharesInfoBean.account;
        this.channel = sharesInfoBean.channel;
        this.color_tag = sharesInfoBean.color_tag;
        this.nickname = sharesInfoBean.nickname;
        this.password = sharesInfoBean.password;
        this.thumbnail = sharesInfoBean.thumbnail;
        this.username = sharesInfoBean.username;
    }

    /**
     * Takes all 14 values in declaration order; a null string passed here stays null, unlike the
     * empty-string defaults of the no-argument constructor.
     */
    public SharesInfo(String account_id, String account_name, String device, int id,
                      String share_type, String shared_account_id, String shared_account_name,
                      String account, int channel, String color_tag, String nickname,
                      String password, String thumbnail, String username) {
        this.account_id = account_id;
        this.account_name = account_name;
        this.device = device;
        this.id = id;
        this.share_type = share_type;
        this.shared_account_id = shared_account_id;
        this.shared_account_name = shared_account_name;
        this.account = account;
        this.channel = channel;
        this.color_tag = color_tag;
        this.nickname = nickname;
        this.password = password;
        this.thumbnail = thumbnail;
        this.username = username;
    }


    /**
     * Prints every field in declaration order, strings wrapped in single quotes; a null string
     * prints as null. The output includes password as stored.
     */
    @Override
    public String toString() {
        return "SharesInfo{" +
                "account_id='" + account_id + '\'' +
                ", account_name='" + account_name + '\'' +
                ", device='" + device + '\'' +
                ", id=" + id +
                ", share_type='" + share_type + '\'' +
                ", shared_account_id='" + shared_account_id + '\'' +
                ", shared_account_name='" + shared_account_name + '\'' +
                ", account='" + account + '\'' +
                ", channel=" + channel +
                ", color_tag='" + color_tag + '\'' +
                ", nickname='" + nickname + '\'' +
                ", password='" + password + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", username='" + username + '\'' +
                '}';
    }
}
