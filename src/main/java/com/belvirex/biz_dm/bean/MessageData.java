/*
 * Holds one message entry: camera name, time, action, image URL, an optional Bitmap and several
 * string identifiers. Every field is mutable through a plain getter and setter. The two
 * constructors fill different amounts of state.
 */
package com.belvirex.biz_dm.bean;

import android.graphics.Bitmap;

public class MessageData {
    /**
     * Neither constructor sets this; it stays null until setBitmap is called.
     */
    private Bitmap mBitmap ;
    private String cameraName ;
    private String messageTime ;
    private String messageAction ;
    private String imageUrl ;
    private String event_id ;
    private String event_date ;
    private String bucket_name ;
    private String end_point ;
    private String flag ;
    private String msg_index ;

    /**
     * Leaves every field null, so callers must fill the entry through setters.
     */
    public MessageData() {
    }

    public String getMsg_index() {
        return msg_index;
    }

    public void setMsg_index(String msg_index) {
        this.msg_index = msg_index;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setBitmap(Bitmap mBitmap) {
        this.mBitmap = mBitmap;
    }

    /**
     * Sets only these four fields; event_id, event_date, bucket_name, end_point, flag, msg_index
     * and the Bitmap stay null.
     */
    public MessageData(String cameraName, String messageTime, String messageAction, String imageUrl) {
        this.cameraName = cameraName;
        this.messageTime = messageTime;
        this.messageAction = messageAction;
        this.imageUrl = imageUrl;
    }

    public String getCameraName() {
        return cameraName;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    public String getMessageTime() {
        return messageTime;
    }

    public void setMessageTime(String messageTime) {
        this.messageTime = messageTime;
    }

    public String getMessageAction() {
        return messageAction;
    }

    public void setMessageAction(String messageAction) {
        this.messageAction = messageAction;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public String getEvent_date() {
        return event_date;
    }

    public void setEvent_date(String event_date) {
        this.event_date = event_date;
    }

    public String getBucket_name() {
        return bucket_name;
    }

    public void setBucket_name(String bucket_name) {
        this.bucket_name = bucket_name;
    }

    public String getEnd_point() {
        return end_point;
    }

    public void setEnd_point(String end_point) {
        this.end_point = end_point;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
