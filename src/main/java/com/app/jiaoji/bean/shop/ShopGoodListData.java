/*
 * Two-level nesting: this record holds BeenEntityX entries in been, and each BeenEntityX holds
 * GoodCateEntity items in a list also named been; every level is Serializable.
 */
package com.app.jiaoji.bean.shop;

import java.io.Serializable;
import java.util.List;

public class ShopGoodListData implements Serializable {

    public String id;
    public String name;
    public int count;
    public List<BeenEntityX> been;

    /**
     * Also reused as the good field of ShopGoodsDetData.
     */
    public static class BeenEntityX implements Serializable {
        public String id;
        public String shopId;
        public String cateId;
        public String sort;
        public int count;
        public String remark;
        public String iconPathUrl;
        public String iconServerUrl;
        public String name;
        public String saleCount;
        public String goodCount;
        public String addDate;

      public   List<GoodCateEntity> been;

    }
}
