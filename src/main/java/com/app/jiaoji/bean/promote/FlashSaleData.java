/*
 * Serializable tree of a flash sale: the sale holds bucketList, each bucket holds goodList, and
 * every level carries ids, status strings and long date or time values. Each GoodListEntity also
 * carries flashSaleId and flashSaleBucketId fields named after the levels above it.
 */
package com.app.jiaoji.bean.promote;

import java.io.Serializable;
import java.util.List;

public class FlashSaleData implements Serializable {

    public String url;
    public String id;
    public String name;
    public String siteId;
    public String status;
    public String imgPathUrl;
    public String imgServerUrl;
    public long addDate;
    public long beginDate;
    public long endDate;

    /**
     * Null until assigned; an empty list is also possible.
     */
    public List<BucketListEntity> bucketList;

    /**
     * One bucket within a sale, bounded by long beginTime and endTime values.
     */
    public static class BucketListEntity implements Serializable {
        public String id;
        public String flashSaleId;
        public long beginTime;
        public long endTime;
        public String status;
        public long addDate;

        public List<GoodListEntity> goodList;

        /**
         * One item in a bucket. Its price, stock, remain and orderLimit are strings, so numeric
         * use needs parsing.
         */
        public static class GoodListEntity implements Serializable {
            public String name;
            public String orderLimit;
            public String rawPrice;
            public String remain;
            public String stock;
            public String price;
            public String sort;
            public long addDate;
            public String iconUrl;
            public String status;
            public String id;
            public String goodId;
            public String shopId;
            public String shopName;
            public String flashSaleId;
            public String flashSaleBucketId;
        }
    }
}
