/*
 * Serializable holder of a title, description, image URL and link URL.
 */
package com.app.jiaoji.bean.share;

import java.io.Serializable;

public class ShareData implements Serializable {
    public String title;
    public String desc;
    public String imgUrl;
    public String linkUrl;
}
