package com.elneren.xiaoheihe.bean.cassette;

import java.io.Serializable;
import java.util.List;

public class CassetteInfoObj implements Serializable {
    private String sku_id;
    private String name;
    private String sale_desc;
    private String price;
    private String img;
    private List<CassetteTagObj> tags;

    public String getSku_id() {
        return sku_id;
    }

    public String getName() {
        return name;
    }

    public String getSale_desc() {
        return sale_desc;
    }

    public String getPrice() {
        return price;
    }

    public String getImg() {
        return img;
    }

    public List<CassetteTagObj> getTags() {
        return tags;
    }
}
