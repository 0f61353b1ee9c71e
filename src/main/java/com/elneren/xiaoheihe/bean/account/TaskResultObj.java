package com.elneren.xiaoheihe.bean.account;

import java.io.Serializable;
import java.util.List;

public class TaskResultObj implements Serializable {
    private String exp_rule_protocol;
    private List<TaskListObj> task_list;
    private User user;

    public String getExp_rule_protocol() {
        return exp_rule_protocol;
    }

    public List<TaskListObj> getTask_list() {
        return task_list;
    }

    public User getUser() {
        return user;
    }
}
