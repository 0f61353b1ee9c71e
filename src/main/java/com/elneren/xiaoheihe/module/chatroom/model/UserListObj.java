/*
 * Wraps a list of IxrilinInfoObj users as one serializable result, with no serialVersionUID
 * declared.
 */
package com.elneren.xiaoheihe.module.chatroom.model;

import com.elneren.xiaoheihe.bean.account.IxrilinInfoObj;

import java.io.Serializable;
import java.util.List;

public class UserListObj implements Serializable {
    private List<IxrilinInfoObj> users;

    public List<IxrilinInfoObj> getUsers() {
        return users;
    }

    public void setUsers(List<IxrilinInfoObj> users) {
        this.users = users;
    }
}
