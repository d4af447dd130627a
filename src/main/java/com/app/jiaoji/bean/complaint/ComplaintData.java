/*
 * Serializable holder of a complaint's type, link and content.
 */
package com.app.jiaoji.bean.complaint;

import java.io.Serializable;

public class ComplaintData implements Serializable {
    public int type;
    public String link;
    public String content;
}
