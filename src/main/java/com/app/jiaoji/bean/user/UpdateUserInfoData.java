package com.app.jiaoji.bean.user;

import java.io.Serializable;

/**
 * Body of updateInfo; the screen that fills it adds the fields it sends.
 */
public class UpdateUserInfoData implements Serializable {
    public String name;
}
