package com.elneren.xiaoheihe.bean.game.ac;

import java.io.Serializable;
import java.util.List;

public class DACCalendarMatchesObj implements Serializable {
    private List<DACCalendarObj> calendar;

    public List<DACCalendarObj> getCalendar() {
        return calendar;
    }
}
