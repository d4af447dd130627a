package com.app.jiaoji.bean.comment;

import java.io.Serializable;

/**
 * One ordered goods in a comment form; commentLike is 1 for like, 2 for dislike.
 */
public class Item implements Serializable {
    public String goodId;
    public String goodName;
    public int commentLike;

    public String getGoodName() {
        return goodName;
    }

    public void setCommentLike(int commentLike) {
        this.commentLike = commentLike;
    }
}
