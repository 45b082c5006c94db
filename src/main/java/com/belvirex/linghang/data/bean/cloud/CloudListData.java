package com.belvirex.linghang.data.bean.cloud;

/**
 * One row of the device list a cloud package can be bound to.
 * type is the device model, token the device id, vas_status "true" when the device already has
 * cloud storage opened, buy_guide the device's cs_buy_guide.
 */
public class CloudListData {

    private String name;
    private String type;
    private String token;
    private String vas_status;
    private String buy_guide;
    /**
     * 列表中是否选中
     */
    private boolean isCheck;

    public CloudListData(String name, String type, String token, String vas_status, String buy_guide) {
        this.name = name;
        this.type = type;
        this.token = token;
        this.vas_status = vas_status;
        this.buy_guide = buy_guide;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getToken() {
        return token;
    }

    public String getVas_status() {
        return vas_status;
    }

    public String getBuy_guide() {
        return buy_guide;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
