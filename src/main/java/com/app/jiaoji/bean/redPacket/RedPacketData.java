package com.app.jiaoji.bean.redPacket;

import java.io.Serializable;

/**
 * Coupon bean; only isSelect is set here, every other field stays null or 0 until filled.
 */
public class RedPacketData implements Serializable {
    public String id;//优惠券id
    public String name;//优惠券名称
    public String description;//描述
    public String model;//使用说明
    public Double limitMoney;//限制使用金额
    public Double price;//拥有价格
    public Long endDate;//结束时间
    public String objectId;//限制使用哪种商品


    /**
     * Primitive int, so a missing status reads as 0, which is none of the listed states.
     */
    public int status;//可使用状态 1可使用，2正在使用，3被使用，4过期,5另外商品
    public Integer useStatus;//1.没选中 2.选中 3不可用
    public boolean isSelect=false;//自定义的，订单计算使用，用于界面展示
}
