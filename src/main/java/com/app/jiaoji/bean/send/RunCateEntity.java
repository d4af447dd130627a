/*
 * Serializable category record with icon location, parent id, level and sort, used both in the
 * RunIndexData lists and as RunCateData items.
 */
package com.app.jiaoji.bean.send;

import java.io.Serializable;

public class RunCateEntity implements Serializable {
    public String id;
    public String siteId;
    public String parentId;
    public String iconServerUrl;
    public String iconPathUrl;
    public String name;
    public String num;
    public Integer type;
    public String remark;
    public Integer level;
    public Integer sort;
    public Integer isShowIndex;
    public Integer isDel;

}
