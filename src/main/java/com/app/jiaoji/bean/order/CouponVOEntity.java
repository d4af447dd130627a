package com.app.jiaoji.bean.order;

import java.io.Serializable;

/**
 * The int codes read 0 when unset, which the comments below define as 满减券, 天 and 未使用.
 */
public class CouponVOEntity implements Serializable{

    public String id;
    public String name;
    public String num;
    public String price;
    public int type;// 0满减券，1折扣券
    public int periodUnit;// 0天，1月
    public int period;// 有效期限，数量单位,比如30天，1个月
    public int model;// 券模式
    public int useRange;// 使用范围,  0指定商家, 1全城商家
    public int isSystemPreset;// 是否系统预设
    public int systemPresetType;// 系统预设券获取方式
    public long addDate;
    public int status;// 使用状态,  0 未使用,1已使用,2无效
    public int isDel;
}
