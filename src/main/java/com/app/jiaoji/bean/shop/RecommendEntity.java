/*
 * Titled block holding DataListEntity items, each carrying an image URL, a route and a sort value.
 */
package com.app.jiaoji.bean.shop;

import java.util.List;

public class RecommendEntity {
    public String title;
    public String iconUrl;
    public List<DataListEntity> dataList;

    public static class DataListEntity {
        public String sort;
        public String imgUrl;
        public String route;
    }
}
