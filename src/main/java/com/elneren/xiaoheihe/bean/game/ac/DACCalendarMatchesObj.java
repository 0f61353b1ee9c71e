package com.elneren.xiaoheihe.bean.game.ac;

import java.io.Serializable;
import java.util.List;

public class DACCalendarMatchesObj implements Serializable {
    private List<DACMatchObj> calendar;

    public List<DACMatchObj> getCalendar() {
        return calendar;
    }
}
