package com.elneren.xiaoheihe.bean.mall.address;

import java.io.Serializable;
import java.util.List;

/** The provinces, their cities and districts (mall/physical/pca/detail/), in the version pca_version. */
public class AdminRegionsObj implements Serializable {
    private String pca_version;
    private List<Region> regions;

    public String getPca_version() {
        return pca_version;
    }

    public List<Region> getRegions() {
        return regions;
    }

    public static class Region implements Serializable {
        private String name;
        private String code;
        private List<Region> children;

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public List<Region> getChildren() {
            return children;
        }
    }
}
