/*
 * Serializable user profile: id, name, phone, icon url, bonus points as a string and money as a
 * double.
 */
package com.app.jiaoji.bean.user;

import java.io.Serializable;

public class UserInfoData implements Serializable {
    public String id;
    public String name;
    public String phone;
    public String iconUrl;
    public String bonuspoint;
    public double money;
}
