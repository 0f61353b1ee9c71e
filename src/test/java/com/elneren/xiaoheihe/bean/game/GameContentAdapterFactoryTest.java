package com.elneren.xiaoheihe.bean.game;

import static org.junit.Assert.assertEquals;

import com.elneren.xiaoheihe.bean.game.r6.R6ContentBaseObj;
import com.elneren.xiaoheihe.bean.game.r6.R6ContentMatchObj;
import com.elneren.xiaoheihe.bean.game.r6.R6PlayerOverviewObj;
import com.elneren.xiaoheihe.utils.JsonUtils;

import org.junit.Test;

/** The stats pages' content cards: each card's entries are read as the bean of the card's type. */
public class GameContentAdapterFactoryTest {
    @Test
    public void entriesAreReadAsTheBeanOfTheirCardsType() {
        R6PlayerOverviewObj overview = JsonUtils.getGson().fromJson("{\"items\":["
                + "{\"type\":\"matches\",\"title\":\"t\",\"content\":[{\"mode\":\"ranked\",\"result\":\"win\"}]},"
                + "{\"type\":\"operators\",\"content\":[{\"name\":\"x\"}]}]}", R6PlayerOverviewObj.class);
        R6ContentBaseObj match = overview.getItems().get(0).getContent().get(0);
        assertEquals("ranked", ((R6ContentMatchObj) match).getMode());
        assertEquals("t", overview.getItems().get(0).getTitle());
        assertEquals(R6ContentBaseObj.class, overview.getItems().get(1).getContent().get(0).getClass());
    }
}
