/*
 * Holds one device's entry from the device list: its identity, network details, sharing data,
 * detection and alarm switches, SD card and cloud-storage state, and three schedule sub-objects.
 * Values are stored exactly as set, with no parsing or checks, so switches and levels stay text
 * such as "0" or "1". Most fields are public and also have plain getters and setters. A block of
 * later-declared fields is private and reachable only through its accessors. The bean and its
 * nested schedule classes are Serializable, so a whole record can be passed or stored as one
 * object.
 */
package com.belvirex.common.device;

import java.io.Serializable;
import java.util.List;

/**
 * 设备列表实体
 */
public class DeviceBean implements Serializable {

    /**
     * A public field and its accessors read and write the same storage, so direct access and
     * getter or setter calls never drift apart.
     */
    public String device_id; //设备ID
    public String device_pwd; //密码
    public String device_owner; //设备拥有者邮箱
    public String device_name; //设备名字
    /**
     * Status and similar flags are raw Strings. Nothing here converts them, so callers compare
     * text, for example "1".equals(bean.getDevice_status()), and a null field just fails that
     * test.
     */
    public String device_status; //设备状态,
    public String device_type; //设备类型,
    public String device_version; //设备软件版本号（升级）,
    public String mac_addr; //设备mac地址,
    public String ip_addr; //设备IP地址,
    public String ssid; //设备SSID号,
    public String model; //设备型号,
    /**
     * Typed Object, so any value can be stored. Because the bean is Serializable, whatever is put
     * here must itself be serializable, or writing the bean throws NotSerializableException.
     */
    public Object share_permission; //分享权限,
    /**
     * The three cases in the comment come back as different runtime types or as null, so readers
     * need an instanceof or null check before casting.
     */
    public Object device_shared; //is_share == 1时存解析好的分享权限服务结构体 is_shared == 2时存{ } is_shared == 0时存NULL,
    public String audiosensitive; //声音检测,
    /**
     * The only field with an initial value. A new bean, or one whose filler never touches this
     * field, reports "1" rather than null.
     */
    public String msgpush_enable = "1"; //推送限制,
    public String record_type; //录像模式,
    public String timezone; //时区,
    public String cloud; //云存,
    public Object storage_status; //SD卡状态,
    public String sdcard_total; //SD卡总容量,
    public String sdcard_free; //SD卡剩余容量,
    public Object mcu_version; //设备MCU版本,
    public String qualitymode; //视频质量等级,
    public String recordechannel; //双镜头显示项,
    public String powerfrequency; //供电频率,
    public String md_enable; //动检开关,
    public String mdarea; //动检区域,
    public String mdsensitivity; //动检灵敏度,
    public String buzzer; //蜂鸣器开关,
    public Object pir_on; //人体感应器开关,
    public Object pir_strength; //人体感应器灵敏度,
    /**
     * Stays null until set. getFeature_list returns this same list, not a copy, so a caller
     * changing it changes the bean.
     */
    public List<Integer> feature_list; //设备支持的可选特性,
    public String autotrack; //是否支持追踪
    public String flipmirror; // 双目翻转镜像 0:关闭镜像 ；1：镜像。

    /*** 定时录像 ***/
    public RecordScheduleBean record_schedule;//"record_schedule":{"start_time":"08:00","stop_time":"08:00","week":[0,1,2,3,4,5,6]},
    /*** WiFi灯开关 ***/
    public String led; //"led":"1"
    /*** 消息推送时间 ***/
    public MsgpushScheduleBean msgpush_schedule; //"msgpush_schedule":{"start_time":"08:00","stop_time":"08:00","week":[0,1,2,3,4,5,6]}

    public String getFlipmirror() {
        return flipmirror;
    }

    public void setFlipmirror(String flipmirror) {
        this.flipmirror = flipmirror;
    }

    public String getIp_addr() {
        return ip_addr;
    }

    public void setIp_addr(String ip_addr) {
        this.ip_addr = ip_addr;
    }
    public String getRecord_type() {
        return record_type;
    }

    public void setRecord_type(String record_type) {
        this.record_type = record_type;
    }

    public String getDevice_owner() {
        return device_owner;
    }

    public void setDevice_owner(String device_owner) {
        this.device_owner = device_owner;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public Object getDevice_shared() {
        return device_shared;
    }

    public void setDevice_shared(Object device_shared) {
        this.device_shared = device_shared;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getCloud() {
        return cloud;
    }

    public void setCloud(String cloud) {
        this.cloud = cloud;
    }

    public Object getShare_permission() {
        return share_permission;
    }

    public void setShare_permission(Object share_permission) {
        this.share_permission = share_permission;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    /**
     * Capacities are Strings, so arithmetic such as total minus free needs both parsed first.
     */
    public String getSdcard_free() {
        return sdcard_free;
    }

    public void setSdcard_free(String sdcard_free) {
        this.sdcard_free = sdcard_free;
    }

    public String getDevice_status() {
        return device_status;
    }

    public void setDevice_status(String device_status) {
        this.device_status = device_status;
    }

    public String getDevice_pwd() {
        return device_pwd;
    }

    public void setDevice_pwd(String device_pwd) {
        this.device_pwd = device_pwd;
    }

    public String getAudiosensitive() {
        return audiosensitive;
    }

    public void setAudiosensitive(String audiosensitive) {
        this.audiosensitive = audiosensitive;
    }

    public String getMdarea() {
        return mdarea;
    }

    public void setMdarea(String mdarea) {
        this.mdarea = mdarea;
    }

    public String getMdsensitivity() {
        return mdsensitivity;
    }

    public void setMdsensitivity(String mdsensitivity) {
        this.mdsensitivity = mdsensitivity;
    }

    public MsgpushScheduleBean getMsgpush_schedule() {
        return msgpush_schedule;
    }

    public void setMsgpush_schedule(MsgpushScheduleBean msgpush_schedule) {
        this.msgpush_schedule = msgpush_schedule;
    }

    public String getLed() {
        return led;
    }

    public void setLed(String led) {
        this.led = led;
    }

    public RecordScheduleBean getRecord_schedule() {
        return record_schedule;
    }

    public void setRecord_schedule(RecordScheduleBean record_schedule) {
        this.record_schedule = record_schedule;
    }

    public String getAutotrack() {return autotrack;}

    public void setAutotrack(String autotrack) {this.autotrack = autotrack;}

    public String getMsgpush_enable() {
        return msgpush_enable;
    }

    public void setMsgpush_enable(String msgpush_enable) {
        this.msgpush_enable = msgpush_enable;
    }

    public String getSdcard_total() {
        return sdcard_total;
    }

    public void setSdcard_total(String sdcard_total) {
        this.sdcard_total = sdcard_total;
    }

    public String getDevice_version() {
        return device_version;
    }

    public void setDevice_version(String device_version) {
        this.device_version = device_version;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getMd_enable() {
        return md_enable;
    }

    public void setMd_enable(String md_enable) {
        this.md_enable = md_enable;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getQualitymode() {
        return qualitymode;
    }

    public void setQualitymode(String qualitymode) {
        this.qualitymode = qualitymode;
    }

    public Object getStorage_status() {
        return storage_status;
    }

    public void setStorage_status(Object storage_status) {
        this.storage_status = storage_status;
    }

    public String getMac_addr() {
        return mac_addr;
    }

    public void setMac_addr(String mac_addr) {
        this.mac_addr = mac_addr;
    }

    public String getRecordechannel() {
        return recordechannel;
    }

    public void setRecordechannel(String recordechannel) {
        this.recordechannel = recordechannel;
    }

    public String getPowerfrequency() {
        return powerfrequency;
    }

    public void setPowerfrequency(String powerfrequency) {
        this.powerfrequency = powerfrequency;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getBuzzer() {
        return buzzer;
    }

    public void setBuzzer(String buzzer) {
        this.buzzer = buzzer;
    }

    public Object getPir_on() {
        return pir_on;
    }

    public void setPir_on(Object pir_on) {
        this.pir_on = pir_on;
    }

    public Object getPir_strength() {
        return pir_strength;
    }

    public void setPir_strength(Object pir_strength) {
        this.pir_strength = pir_strength;
    }

    public Object getMcu_version() {
        return mcu_version;
    }

    public void setMcu_version(Object mcu_version) {
        this.mcu_version = mcu_version;
    }

    public List<Integer> getFeature_list() {
        return feature_list;
    }

    public void setFeature_list(List<Integer> feature_list) {
        this.feature_list = feature_list;
    }

    /**
     * Returns Object even though setChargingStatus takes an int. After setChargingStatus(2), this
     * returns an Integer with value 2, while a direct write to the public field can leave a value
     * of any type.
     */
    public Object getChargingStatus() {
        return chargingStatus;
    }

    /**
     * The int is autoboxed to Integer when assigned to the Object field, so 0 is stored as Integer
     * 0, not as null.
     */
    public void setChargingStatus(int chargingStatus) {
        this.chargingStatus = chargingStatus;
    }

    /**
     * Declared after its accessors and public, so it can be set directly without passing through
     * the int setter.
     */
    public Object chargingStatus;

    public String getAlarmsoundselect() {
        return alarmsoundselect;
    }

    public void setAlarmsoundselect(String alarmsoundselect) {
        this.alarmsoundselect = alarmsoundselect;
    }

    public String getFloodlight() {
        return floodlight;
    }

    public void setFloodlight(String floodlight) {
        this.floodlight = floodlight;
    }

    public String getYellowlight() {
        return yellowlight;
    }

    public void setYellowlight(String yellowlight) {
        this.yellowlight = yellowlight;
    }

    /***
     * 以下为新增的功能特性字段
     */

    private String alarmsoundselect; //用于判断为DM507或QB60，其中3表示DM507，0表示普通机型
    private String floodlight; //用于判断为DM507的射灯状态，值0代表射灯停用，值1代表射灯启用
    private String yellowlight; //用于判断为DM507的黄灯状态，值0代表黄灯停用，值1代表黄灯启用
    private String is_claim_vas; //is_claim_vas = 0 (未体验)
    private String cs_support_info; //设备CID的获取
    private String cs_buy_guide; // 0未购买;1已购买，用于设置中云存储中是否支持服务查询
    /**
     * Unlike the private fields around it, this one is public, so it can be read and written
     * directly as well as through its accessors.
     */
    public String cloud_storage_pause_state; //用于判断云存暂停状态，1表示停用，0表示启用
    private String cs_type; //1       代表云存储，0     代表AI。用于暂停状态显示。
    /**
     * Kept as text. A numeric test on these power-of-two codes needs parsing first; for example,
     * Integer.parseInt("4") gives 4, which the comment lists as Expired.
     */
    private String cs_status; //1:Normal 2:Exempt 4:Expired 8:Airlock 16:Cancelled 32:Progress 64:Suspend。用于暂停状态显示。
    private String cs_display; //1      表示需要暂停续订。用于暂停状态显示。
    private String cs_operation; //0 不需要暂停  -1 取消暂停  1 暂停 用于暂停状态显示。
    private String vehicle_detect; //用于判断车型侦测
    private String person_detect; //用于判断人形侦测


    /**
     * The private fields in this block can be reached only through accessors like these.
     * cloud_storage_pause_state is the one public exception.
     */
    public String getIs_claim_vas() {
        return is_claim_vas;
    }

    public void setIs_claim_vas(String is_claim_vas) {
        this.is_claim_vas = is_claim_vas;
    }

    public String getCs_buy_guide() {
        return cs_buy_guide;
    }

    public void setCs_buy_guide(String cs_buy_guide) {
        this.cs_buy_guide = cs_buy_guide;
    }

    public String getCs_support_info() {
        return cs_support_info;
    }

    public void setCs_support_info(String cs_support_info) {
        this.cs_support_info = cs_support_info;
    }

    public String getCs_type() {
        return cs_type;
    }

    public void setCs_type(String cs_type) {
        this.cs_type = cs_type;
    }

    public String getCs_status() {
        return cs_status;
    }

    public void setCs_status(String cs_status) {
        this.cs_status = cs_status;
    }

    public String getCs_display() {
        return cs_display;
    }

    public void setCs_display(String cs_display) {
        this.cs_display = cs_display;
    }

    public String getCs_operation() {
        return cs_operation;
    }

    public void setCs_operation(String cs_operation) {
        this.cs_operation = cs_operation;
    }

    public String getCloud_storage_pause_state() {
        return cloud_storage_pause_state;
    }

    public void setCloud_storage_pause_state(String cloud_storage_pause_state) {
        this.cloud_storage_pause_state = cloud_storage_pause_state;
    }

    public String getPerson_detect() {
        return person_detect;
    }

    public void setPerson_detect(String person_detect) {
        this.person_detect = person_detect;
    }

    public String getVehicle_detect() {
        return vehicle_detect;
    }

    public void setVehicle_detect(String vehicle_detect) {
        this.vehicle_detect = vehicle_detect;
    }

    public LightScheduleBean getLight_schedule() {
        return light_schedule;
    }

    public void setLight_schedule(LightScheduleBean light_schedule) {
        this.light_schedule = light_schedule;
    }

    /**
     * Public like the schedule fields near the top. It stays null until set, so readers must check
     * it before reading start_time or week.
     */
    public LightScheduleBean light_schedule; //灯光夜视计划，包含start_time、stop_time和week

    /**
     * 定时录像类
     **/
    public static class RecordScheduleBean implements Serializable {
        /**
         * The nested class is static, so serializing it writes only these three fields and no
         * reference to an enclosing DeviceBean.
         */
        public String start_time; //"start_time": "08:00"
        public String stop_time; //"stop_time": "23:00"
        /**
         * Nothing here checks the day numbers, their range or duplicates. setWeek stores the
         * caller's list itself, so later changes to that list show up here.
         */
        public List<Integer> week; //"week": [1, 2, 3, 4, 5]

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getStop_time() {
            return stop_time;
        }

        public void setStop_time(String stop_time) {
            this.stop_time = stop_time;
        }

        /**
         * Returns the stored list itself, which may be null.
         */
        public List<Integer> getWeek() {
            return week;
        }

        public void setWeek(List<Integer> week) {
            this.week = week;
        }
    }

    /**
     * 消息推送时间类
     */
    public static class MsgpushScheduleBean implements Serializable {
        /**
         * Has the same three fields as RecordScheduleBean and LightScheduleBean but is a separate
         * type, so a schedule of one kind must be copied field by field to become another.
         */
        public String start_time; //"start_time": "08:00"
        public String stop_time; //"stop_time": "23:00"
        public List<Integer> week; //"week": [1, 2, 3, 4, 5]

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getStop_time() {
            return stop_time;
        }

        public void setStop_time(String stop_time) {
            this.stop_time = stop_time;
        }

        public List<Integer> getWeek() {
            return week;
        }

        public void setWeek(List<Integer> week) {
            this.week = week;
        }
    }

    /**
     * 灯光夜视
     */
    public static class LightScheduleBean implements Serializable {
        /**
         * Times are kept as text in the "HH:mm" form that the sibling classes show, for example
         * "08:00". Nothing here parses them or checks that start comes before stop.
         */
        public String start_time;
        public String stop_time;
        public List<Integer> week;

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getStop_time() {
            return stop_time;
        }

        public void setStop_time(String stop_time) {
            this.stop_time = stop_time;
        }

        public List<Integer> getWeek() {
            return week;
        }

        public void setWeek(List<Integer> week) {
            this.week = week;
        }
    }
}
