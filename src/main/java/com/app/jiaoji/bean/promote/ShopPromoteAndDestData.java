/*
 * Serializable grouping of a shop's promotions into several ArrayList<FavorData> fields, one per
 * kind of offer, all with the same element shape. The field names match the keys in the sample
 * above. There, only some FavorData fields are filled per kind: reduce entries carry base and
 * reduce, discount entries carry goodId, discount and price, and first-order entries add title and
 * status.
 */
package com.app.jiaoji.bean.promote;

import java.io.Serializable;
import java.util.ArrayList;

public class ShopPromoteAndDestData implements Serializable {

    /**
     * favorGiftBeanList : [{"goodId":"580abe793272272dacc81349","shopId":"570edc143272273182df2421","id":"580abe793272272dacc8134a","name":"第二份半价","discount":5,"type":2,"payType":1}]
     * favorReduceBeanList : [{"base":50,"reduce":18,"goodId":"","goodName":"","type":1,"discount":"","price":"","id":"57febb92327227f001619e8f","shopId":"570edc143272273182df2421","name":"满50减18"},{"base":50,"reduce":5,"goodId":"","goodName":"","type":1,"discount":"","price":"","id":"580abe7832722756879c48e9","shopId":"570edc143272273182df2421","name":"满50减5"},{"base":25,"reduce":3,"goodId":"","goodName":"","type":1,"discount":"","price":"","id":"580abe78327227548cfa7675","shopId":"570edc143272273182df2421","name":"满25减3"},{"base":1,"reduce":2,"goodId":"","goodName":"","type":1,"discount":"","price":"","id":"580abe78327227548cfa7239","shopId":"570edc143272273182df2421","name":"下单立减2元"}]
     * favorDiscountBeanList : [{"base":"","reduce":"","goodId":"580b6e81327227184c44c794","goodName":"锅贴","type":0,"discount":"8.5","price":"6","id":"580b6e81327227184c44c795","shopId":"570edc143272273182df2421","name":"锅贴打八五折"},{"base":"","reduce":"","goodId":"580b6ea93272271807b0e9dc","goodName":"狮子头","type":0,"discount":"9","price":"9","id":"580b6ea93272271807b0e9dd","shopId":"570edc143272273182df2421","name":"狮子头打九折"}]
     * firstBeanList : [{"base":"","reduce":"","goodId":"","goodName":"","type":3,"discount":"","price":"","id":"580d8b7b32722741af12e63d","shopId":"570edc143272273182df2421","name":"新用户首单基础优惠","title":"首单立减5元","status":"1"},{"base":"","reduce":"","goodId":"","goodName":"","type":3,"discount":"","price":"","id":"580f0b8d32722725d0d13070","shopId":"570edc143272273182df2421","name":"首次消费","title":"首次消费立减2元","status":"1"}]
     */


    public ArrayList<FavorData> favorGiftBeanList;
    /**
     * Each entry pairs base with reduce; in the sample, base 50 goes with reduce 18.
     */
    public ArrayList<FavorData> favorReduceBeanList;
    /**
     * Per-good entries; the sample pairs discount 8.5 with price 6 and names the good through
     * goodId.
     */
    public ArrayList<FavorData> favorDiscountBeanList;
    public ArrayList<FavorData> firstBeanList;
    /**
     * Absent from the sample; like every list here, it stays null unless assigned.
     */
    public ArrayList<FavorData> favorGlutBeanList;
    /**
     * quickPays and quickPayInfos are two separate lists with the same element type.
     */
    public ArrayList<FavorData> quickPays;
    //快速结账
    public ArrayList<FavorData> quickPayInfos;
    //拼团
    public ArrayList<FavorData> groupons;
    //折扣
    public ArrayList<FavorData> favorCateDiscountList;
}
