/*
 * Category record that nests subcategories of its own type in cates.
 */
package com.app.jiaoji.bean.shop;

import java.util.List;

public class ShopCateData {
    public String id;
    public String siteId;
    public String name;
    public String remark;
    public String sort;
    public List<ShopCateData> cates;
}
