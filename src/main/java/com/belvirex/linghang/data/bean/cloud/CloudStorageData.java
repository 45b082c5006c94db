/*
 * Holds one cloud storage package row: title, bound device, effective date, remaining days, an
 * in-use flag, a card code and a creation time. Three constructors of growing length set the first
 * five fields the same way and then add cardCode and createTime; whatever a shorter constructor
 * skips stays null or false.
 */
package com.belvirex.linghang.data.bean.cloud;

public class CloudStorageData {
    private String title;
    private String bindDevice;
    private String effectiveDate;
    /**
     * Remaining days are kept as a String, so no arithmetic or range check applies.
     */
    private String daysRemaining;
    private boolean isUsing;

    public String getCardCode() {
        return cardCode;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    private  String cardCode;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    private String createTime;

    /**
     * Leaves every field null or false, for filling through setters.
     */
    public CloudStorageData() {
    }

   /**
    * Sets no cardCode or createTime; both stay null.
    */
   public  CloudStorageData(String title_name, String device, String time, String remaining, boolean isUse){
        this.title =title_name;
        this.bindDevice=device;
        this.effectiveDate=time;
        this.daysRemaining=remaining;
        this.isUsing=isUse;
    }

    public CloudStorageData(String title_name, String device, String time, String remaining, boolean isUse, String card_code){
        this.title =title_name;
        this.bindDevice=device;
        this.effectiveDate=time;
        this.daysRemaining=remaining;
        this.isUsing=isUse;
        this.cardCode = card_code;
    }

    /**
     * Same as the six-argument form, plus createTime.
     */
    public CloudStorageData(String title_name, String device, String time, String remaining, boolean isUse, String card_code,String create_time){
        this.title =title_name;
        this.bindDevice=device;
        this.effectiveDate=time;
        this.daysRemaining=remaining;
        this.isUsing=isUse;
        this.cardCode = card_code;
        this.createTime = create_time;
    }
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBindDevice() {
        return bindDevice;
    }

    public void setBindDevice(String bindDevice) {
        this.bindDevice = bindDevice;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public String getDaysRemaining() {
        return daysRemaining;
    }

    public void setDaysRemaining(String daysRemaining) {
        this.daysRemaining = daysRemaining;
    }

    public boolean isUsing() {
        return isUsing;
    }

    public void setUsing(boolean using) {
        isUsing = using;
    }

}
