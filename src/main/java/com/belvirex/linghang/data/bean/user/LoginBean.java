package com.belvirex.linghang.data.bean.user;

/**
 * body_info of /v1/user/login: the user id and the session token.
 */
public class LoginBean {

    private String user_id;
    private String user_token;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }
}
