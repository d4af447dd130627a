/*
 * Holds four lists that all share the RunCateEntity element type, runGoodBeanList included.
 */
package com.app.jiaoji.bean.send;

import java.io.Serializable;
import java.util.List;

public class RunIndexData implements Serializable {
    public List<RunCateEntity> sendRunCateList;
    public List<RunCateEntity> getRunCateList;
    public List<RunCateEntity> runGoodBeanList;
    public List<RunCateEntity> buyRunCateList;
}
