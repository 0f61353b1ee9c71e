package com.elneren.xiaoheihe.bean.chat;

import java.io.Serializable;

public class GroupUserObj implements Serializable {
    private String avartar;
    private String gameextrainfo;
    private String ixrilin_id;
    private int personastate;
    private String userid;
    private String username;

    public String getAvartar() {
        return avartar;
    }

    public void setAvartar(String avartar) {
        this.avartar = avartar;
    }

    public String getGameextrainfo() {
        return gameextrainfo;
    }

    public void setGameextrainfo(String gameextrainfo) {
        this.gameextrainfo = gameextrainfo;
    }

    public String getIxrilin_id() {
        return ixrilin_id;
    }

    public void setIxrilin_id(String ixrilin_id) {
        this.ixrilin_id = ixrilin_id;
    }

    public int getPersonastate() {
        return personastate;
    }

    public void setPersonastate(int personastate) {
        this.personastate = personastate;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /** The same user: the same user id (a friend and a group member are different objects). */
    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof GroupUserObj && userid != null && userid.equals(((GroupUserObj) o).userid);
    }

    @Override
    public int hashCode() {
        return userid != null ? userid.hashCode() : 0;
    }
}
