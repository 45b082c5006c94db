package com.belvirex.linghang.data.bean.shares;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * One account a device is shared with: its phone (or e-mail) and its permission codes
 * ("201" playback, "202" intercom, "203" cloud control), kept as one text such as "[201,203]".
 */
public class ShareUserInfoBean {
    public String user_phone;

    /**
     * The server may send the codes as a JSON array or as text; either is kept as text.
     */
    @JsonAdapter(PermissionTextAdapter.class)
    public String share_permission;

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public String getShare_permission() {
        return share_permission;
    }

    public void setShare_permission(String share_permission) {
        this.share_permission = share_permission;
    }

    /**
     * Reads a string as is, and any other JSON value (an array of codes) as its JSON text.
     */
    public static class PermissionTextAdapter extends TypeAdapter<String> {
        @Override
        public void write(JsonWriter out, String value) throws IOException {
            out.value(value);
        }

        @Override
        public String read(JsonReader in) throws IOException {
            JsonToken token = in.peek();
            if (token == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            if (token == JsonToken.STRING || token == JsonToken.NUMBER) {
                return in.nextString();
            }
            JsonElement element = new JsonParser().parse(in);
            return element.toString();
        }
    }
}
