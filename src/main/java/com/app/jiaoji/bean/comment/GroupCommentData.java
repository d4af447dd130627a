package com.app.jiaoji.bean.comment;

import java.io.Serializable;

public class GroupCommentData implements Serializable {
    public String totalCount;
    /** Share of good comments, 0 to 1. */
    public float goodRate;
}
