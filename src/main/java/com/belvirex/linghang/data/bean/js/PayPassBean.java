/*
 * Holds a request payload made of a header with user and session values, strings describing the
 * app and phone, a page type and device details, and one card ticket with product, duration,
 * price-adjustment and expiry values. Every leaf value is a String, including amounts, durations
 * and the expiry, so nothing is parsed, range-checked or defaulted here and callers must convert
 * them. Both nested classes are static, so they can be built without a PayPassBean. If these
 * objects are mapped by field name, renaming a field changes its key.
 */
package com.belvirex.linghang.data.bean.js;

public class PayPassBean {

    /**
     * Null until setHeader is called; the setter keeps the given reference, so later changes to
     * that HeaderBean show here.
     */
    private HeaderBean header;
    /**
     * Version kept as a plain string; no format is enforced.
     */
    private String app_version;
    private String phone_model;
    private String system_version;
    /**
     * Any string is accepted; no set of allowed values is checked here.
     */
    private String phone_os_type;
    private String device_name;
    private String home_name;
    /**
     * Free string; nothing here maps it to a page.
     */
    private String page_type;
    private String device_model;
    /**
     * Null until setCard_ticket is called, and stored by reference like header.
     */
    private CardTicketBean card_ticket;

    public HeaderBean getHeader() {
        return header;
    }

    public void setHeader(HeaderBean header) {
        this.header = header;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getPhone_model() {
        return phone_model;
    }

    public void setPhone_model(String phone_model) {
        this.phone_model = phone_model;
    }

    public String getSystem_version() {
        return system_version;
    }

    public void setSystem_version(String system_version) {
        this.system_version = system_version;
    }

    public String getPhone_os_type() {
        return phone_os_type;
    }

    public void setPhone_os_type(String phone_os_type) {
        this.phone_os_type = phone_os_type;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getHome_name() {
        return home_name;
    }

    public void setHome_name(String home_name) {
        this.home_name = home_name;
    }

    public String getPage_type() {
        return page_type;
    }

    public void setPage_type(String page_type) {
        this.page_type = page_type;
    }

    public String getDevice_model() {
        return device_model;
    }

    public void setDevice_model(String device_model) {
        this.device_model = device_model;
    }

    public CardTicketBean getCard_ticket() {
        return card_ticket;
    }

    public void setCard_ticket(CardTicketBean card_ticket) {
        this.card_ticket = card_ticket;
    }

    /**
     * Groups the identity and session strings; every field starts null and has a plain getter and
     * setter.
     */
    public static class HeaderBean {

        private String user_id;
        private String token;
        /**
         * A single string even though the name suggests several devices; how entries are joined is
         * not decided here.
         */
        private String device_list;
        /**
         * Stored as given; nothing here increments or orders it.
         */
        private String seqno;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getDevice_list() {
            return device_list;
        }

        public void setDevice_list(String device_list) {
            this.device_list = device_list;
        }

        public String getSeqno() {
            return seqno;
        }

        public void setSeqno(String seqno) {
            this.seqno = seqno;
        }
    }

    /**
     * One card ticket's details; every field is a String and starts null.
     */
    public static class CardTicketBean {

        private String card_ticket_no;
        /**
         * Free string; its allowed values are not checked here.
         */
        private String mode;
        /**
         * Held as given in a plain field, with no masking.
         */
        private String card_ticket_pwd;
        private String owner_id;
        private String card_ticket_name;
        private String card_ticket_desc;
        private String product_name;
        private String product_desc;
        /**
         * Read with product_duration: the number alone doesn't give a length of time without this
         * unit.
         */
        private String product_duration_unit;
        private String product_duration;
        /**
         * Discount and deduct amount are separate strings; nothing here decides which applies or
         * checks that either is numeric.
         */
        private String card_ticket_discount;
        private String card_ticket_deduct_amount;
        /**
         * Stored as given; no date format or time zone is enforced.
         */
        private String expire_at;
        private String card_ticket_type;

        public String getCard_ticket_no() {
            return card_ticket_no;
        }

        public void setCard_ticket_no(String card_ticket_no) {
            this.card_ticket_no = card_ticket_no;
        }

        public String getMode() {
            return mode;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public String getCard_ticket_pwd() {
            return card_ticket_pwd;
        }

        public void setCard_ticket_pwd(String card_ticket_pwd) {
            this.card_ticket_pwd = card_ticket_pwd;
        }

        public String getOwner_id() {
            return owner_id;
        }

        public void setOwner_id(String owner_id) {
            this.owner_id = owner_id;
        }

        public String getCard_ticket_name() {
            return card_ticket_name;
        }

        public void setCard_ticket_name(String card_ticket_name) {
            this.card_ticket_name = card_ticket_name;
        }

        public String getCard_ticket_desc() {
            return card_ticket_desc;
        }

        public void setCard_ticket_desc(String card_ticket_desc) {
            this.card_ticket_desc = card_ticket_desc;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public String getProduct_desc() {
            return product_desc;
        }

        public void setProduct_desc(String product_desc) {
            this.product_desc = product_desc;
        }

        public String getProduct_duration_unit() {
            return product_duration_unit;
        }

        public void setProduct_duration_unit(String product_duration_unit) {
            this.product_duration_unit = product_duration_unit;
        }

        public String getProduct_duration() {
            return product_duration;
        }

        public void setProduct_duration(String product_duration) {
            this.product_duration = product_duration;
        }

        public String getCard_ticket_discount() {
            return card_ticket_discount;
        }

        public void setCard_ticket_discount(String card_ticket_discount) {
            this.card_ticket_discount = card_ticket_discount;
        }

        public String getCard_ticket_deduct_amount() {
            return card_ticket_deduct_amount;
        }

        public void setCard_ticket_deduct_amount(String card_ticket_deduct_amount) {
            this.card_ticket_deduct_amount = card_ticket_deduct_amount;
        }

        public String getExpire_at() {
            return expire_at;
        }

        public void setExpire_at(String expire_at) {
            this.expire_at = expire_at;
        }

        public String getCard_ticket_type() {
            return card_ticket_type;
        }

        public void setCard_ticket_type(String card_ticket_type) {
            this.card_ticket_type = card_ticket_type;
        }
    }
}
