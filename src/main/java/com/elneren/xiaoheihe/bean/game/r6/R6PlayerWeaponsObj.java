package com.elneren.xiaoheihe.bean.game.r6;

import java.io.Serializable;
import java.util.List;
import java.util.ArrayList;

public class R6PlayerWeaponsObj implements Serializable {
    private ArrayList<R6PlayerWeaponDataObj> data;
    private List<TypeFilter> typeFilter;

    public ArrayList<R6PlayerWeaponDataObj> getData() {
        return data;
    }

    public List<TypeFilter> getTypeFilter() {
        return typeFilter;
    }

    /** A weapon type of the filter: its id and Chinese name. */
    public static class TypeFilter implements Serializable {
        private String id;
        private String name_cn;

        public String getId() {
            return id;
        }

        public String getName_cn() {
            return name_cn;
        }
    }
}
