/*
 * Serializable pair of HTTP request header values, a Referer and a User-Agent, both held as
 * strings.
 */
package com.elneren.xiaoheihe.bean.video;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HeaderObj implements Serializable {

    private static final long serialVersionUID = 2282896420229005538L;

    private String Referer;
    /**
     * Gson maps the JSON key "User-Agent" to this field, since a hyphen cannot appear in a Java
     * field name.
     */
    @SerializedName("User-Agent")
    private String User_Agent;

    public String getReferer() {
        return Referer;
    }

    public String getUser_Agent() {
        return User_Agent;
    }

    public void setReferer(String Referer) {
        this.Referer = Referer;
    }

    public void setUser_Agent(String User_Agent) {
        this.User_Agent = User_Agent;
    }
}
