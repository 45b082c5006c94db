/*
 * Holds one card ticket's details as strings with getters and setters. The fields are those of
 * CardTicketExchangeRespone.CardTicketInfoBean without card_ticket_type and mode. Unlike that
 * bean, it does not implement Serializable, so it cannot go through Java serialization as it is.
 */
package com.belvirex.linghang.data.bean.v2.cloud.pay;

public class CardTicketInfo {
    /**
     * Fields have no access modifier, so any class in this package can read or write them directly
     * and bypass the setters.
     */
    String card_ticket_no;
    String card_ticket_pwd;
    String owner_id;
    String card_ticket_name;
    String card_ticket_desc;
    String product_name;
    String product_desc;
    String product_duration_unit;
    /**
     * Stored as text apart from its unit in product_duration_unit; reading the value needs both
     * fields.
     */
    String product_duration;
    /**
     * Discount and deduction amount are separate strings; this class does not decide which one
     * applies.
     */
    String card_ticket_discount;
    String card_ticket_deduct_amount;
    /**
     * Stored exactly as received; no date format or time zone is applied here.
     */
    String expire_at;

    /**
     * Each accessor returns or replaces its field with no null check or copy.
     */
    public String getCard_ticket_no() {
        return card_ticket_no;
    }

    public void setCard_ticket_no(String card_ticket_no) {
        this.card_ticket_no = card_ticket_no;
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
}
