/*
 * Carries user credentials and turns them into a JSON object through getJson, which places each
 * field under its key.
 */
package net.valbevik.app.models;

import java.util.HashMap;

import org.json.JSONObject;

public class Verification {
    public Verification(String user_name, String password, String fcm_token) {
        // Fills image and info with empty strings, so getJson puts "" for them instead of null.
        this(user_name, password, "", fcm_token, "");
    }

    public Verification(String user_name, String password, String image, String fcm_token, String info) {
        this.user_name = user_name;
        this.password = password;
        this.fcm_token = fcm_token;
        this.image = image;
        this.info = info;
    }

    public String user_name;

    public String password;

    public String fcm_token;

    public String getFcm_token() {
        return fcm_token;
    }

    public String image;

    public String info;

    public JSONObject getJson() {
        HashMap<String, String> map = new HashMap<>();
        // Only the user name is trimmed, and a null user name throws a NullPointerException here;
        // info is sent under the key information.
        map.put("user_name", user_name.trim());
        map.put("password", password);
        map.put("fcm_token", fcm_token);
        map.put("image", image);
        map.put("information", info);
        return new JSONObject(map);
    }


}
