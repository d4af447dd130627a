package com.app.jiaoji.bean.dest;

import java.io.Serializable;
import java.util.List;

/**
 * A shop's quick-pay offers. Amounts in fen; discount is a percent ("85" pays 85 %).
 */
public class QuickPayListData implements Serializable {
    public String rules;
    public List<FullReduceEntity> fullreducecanuse;
    public List<DiscountEntity> quickpayinfocanuse;

    public static class BaseDiscountInfo implements Serializable {
        public String name;
        /** Client-only: the kind, the price after this offer and the row index. */
        public boolean isReduce;
        public int price;
        public int position;
    }

    public static class FullReduceEntity extends BaseDiscountInfo {
        public String fullPrice;
        public String reducePrice;
        public String quickPayFullReduceId;
    }

    public static class DiscountEntity extends BaseDiscountInfo {
        public String discount;
        public String quickPayInfoId;
    }
}
