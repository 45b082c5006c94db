/*
 * Request that sets the web live password; Gson writes cmd, cmd_type and password, and a null
 * password drops that key so only the header goes out.
 */
package com.belvirex.linghang.mqtt.data.bean.web_live;

/**
 * 设置web直播密码请求 (66441).
 */
public class WebLiveSetPasswdCmdReq {
    private int cmd;//操作命令
    private String cmd_type;//命令类型
    private String password;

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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
