/*
 * Int-valued twin of FifthCommand for the fifth group; Gson writes cmd, cmd_type, sessionid and
 * value.
 */
package com.belvirex.linghang.mqtt.data.bean.fifth_command;

/**
 * Fifth-group request with an int value.
 */
public class FifthCommands {
    private int cmd;//操作命令
    private String cmd_type;//命令类型
    private int sessionid;//会话id
    /**
     * Always present in the JSON, as 0 when unset, unlike FifthCommand's string value, which is
     * dropped when null.
     */
    private int value;

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public String getCmd_type() {
        return cmd_type;
    }

    public void setCmd_type(String cmd_type) {
        this.cmd_type = cmd_type;
    }

    public int getSessionid() {
        return sessionid;
    }

    public void setSessionid(int sessionid) {
        this.sessionid = sessionid;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
