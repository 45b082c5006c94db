/*
 * Carries the reply to a card ticket exchange: a subscribe_id and a nested CardTicketInfoBean with
 * the ticket details, all as strings. Both the outer class and the nested bean implement
 * Serializable, so a whole reply can go through Java serialization. The nested bean has the same
 * fields as CardTicketInfo, plus card_ticket_type and mode.
 */
package com.belvirex.linghang.data.bean.v2.cloud.pay;

import java.io.Serializable;

public class CardTicketExchangeRespone implements Serializable {
    /**
     * Stays null until it is set or filled by whatever builds the reply; nothing here checks it.
     */
    private String subscribe_id;

    public String getSubscribe_id() {
        return subscribe_id;
    }

    public void setSubscribe_id(String subscribe_id) {
        this.subscribe_id = subscribe_id;
    }

    /**
     * Its type must stay Serializable: serializing a reply whose card_ticket_info is non-null and
     * not Serializable throws NotSerializableException.
     */
    private CardTicketInfoBean card_ticket_info;

    public CardTicketInfoBean getCard_ticket_info() {
        return card_ticket_info;
    }

    public void setCard_ticket_info(CardTicketInfoBean card_ticket_info) {
        this.card_ticket_info = card_ticket_info;
    }

    /**
     * Static nested class, so it needs no outer instance and can be created on its own, for
     * instance by a deserializer.
     */
    public static class CardTicketInfoBean implements Serializable {
        private String card_ticket_no;
        private String card_ticket_pwd;
        private String owner_id;
        private String card_ticket_name;
        private String card_ticket_desc;
        private String product_name;
        private String product_desc;
        /**
         * Unit and amount are separate strings and are read as a pair: a duration of "3" means
         * nothing without its unit.
         */
        private String product_duration_unit;
        private String product_duration;
        /**
         * Numeric-looking values are kept as text; a caller that parses them must handle null or
         * non-numeric strings itself.
         */
        private String card_ticket_discount;
        private String card_ticket_deduct_amount;
        /**
         * No date format is enforced; whatever string arrives is stored unchanged.
         */
        private String expire_at;
        /**
         * These two fields are the ones CardTicketInfo lacks, so copying between the two types
         * drops them.
         */
        private String card_ticket_type;
        private String mode;


        /**
         * One getter and one setter per field follow, with no validation.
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

        public String getCard_ticket_type() {
            return card_ticket_type;
        }

        public void setCard_ticket_type(String card_ticket_type) {
            this.card_ticket_type = card_ticket_type;
        }

        public String getMode() {
            return mode;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }
    }
}
