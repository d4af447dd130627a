/*
 * Serializable holder of a Sina Weibo user's name.
 */
package com.app.jiaoji.bean.user;

import java.io.Serializable;

public class SinaWeiboData implements Serializable {
    public String name;
}
