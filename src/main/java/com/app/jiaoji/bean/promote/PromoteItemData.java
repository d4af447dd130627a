/*
 * Holder of one promotion entry with an int payType, a useful flag, a checked flag and a nullable
 * Double reducePrice.
 */
package com.app.jiaoji.bean.promote;

/**
 *
 * 优惠列表的类
 *
 */
public class PromoteItemData{

    public int payType; //0:过期，1:可用，2:未开始
    public String name;
    public String type;
    public String id;
    public boolean useful;
    public String des;
    /**
     * 是否被选中
     */
    public boolean checked;
    /**
     * 红包所减钱数
     */
    public Double reducePrice;

}
