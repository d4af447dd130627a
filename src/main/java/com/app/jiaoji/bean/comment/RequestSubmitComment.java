package com.app.jiaoji.bean.comment;

import java.io.Serializable;
import java.util.List;

/**
 * An order's comment: score 0-10, tags comma-separated, goods with their like (1) or dislike (2).
 */
public class RequestSubmitComment implements Serializable {
    public String orderId;
    public int commentType;
    public int score;
    public String content;
    public String tags;
    public List<Item> goods;
}
