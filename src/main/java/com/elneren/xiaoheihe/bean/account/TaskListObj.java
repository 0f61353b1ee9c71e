package com.elneren.xiaoheihe.bean.account;

import java.io.Serializable;
import java.util.List;

public class TaskListObj implements Serializable {
    private List<TaskInfoObj> tasks;
    private String title;

    public List<TaskInfoObj> getTasks() {
        return tasks;
    }

    public String getTitle() {
        return title;
    }
}
