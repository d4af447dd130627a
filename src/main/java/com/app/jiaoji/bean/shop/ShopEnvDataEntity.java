/*
 * Pairs a name with two int picture values, picRes and grayPicRes.
 */
package com.app.jiaoji.bean.shop;

public class ShopEnvDataEntity {
    public int picRes;
    public int grayPicRes;
    public String name;
}
