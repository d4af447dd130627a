/*
 * Serializable groupon with its stock, limits, contents, prices, dates and text notes. Most values
 * travel as strings, so callers convert prices and dates themselves. Its grouponItemList holds
 * GroupContentItem rows, and a list may mix these with header items built by the one-argument
 * constructor.
 */
package com.app.jiaoji.bean.dest;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A groupon. Prices are in fen; the dates are epoch ms as numeric strings; stock below 0 means unlimited.
 */
public class GroupBuyingListData implements Serializable {
    public String grouponInfoId;
    public String title;
    public String url;
    public int stock;
    public int customerLimit;
    /**
     * Uses ArrayList rather than List, so the Serializable type is fixed for whoever passes it
     * along.
     */
    public ArrayList<GroupContentItem> grouponItemList;
    public String price;
    public String rawPrice;
    public String grouponBeginDate;
    public String grouponEndDate;
    public String expectDate;
    public String subscribeRemind;
    public String ruleRemind;
    public String fitPersonNum;
    public String fitPersonGroup;
    public String privateRoom;
    public String eatInOut;
    public String kindlyTip;
    public String merchantService;
    public int refundType;
    public String soldCount;
    public String merchantNum;

    public static class GroupContentItem implements Serializable {
        public String tagCategory;
        /** Client-only: 0 a row, 1 a category header. */
        public int viewType;
        public String name;
        public String unit;
        public String price;
        public String url;

        public GroupContentItem() {
        }

        /**
         * Sets only tagCategory. viewType keeps its default 0, which is the row value, so a header
         * item must set it to 1 separately.
         */
        public GroupContentItem(String tagCategory) {
            this.tagCategory = tagCategory;
        }
    }
}
