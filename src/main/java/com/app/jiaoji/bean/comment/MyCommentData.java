/*
 * Serializable form of one of the user's comments, with its pictures, replies, score, tags and the
 * shop or market it was left on.
 */
package com.app.jiaoji.bean.comment;

import java.io.Serializable;
import java.util.List;

public class MyCommentData implements Serializable {
    public String commentId;
    public String dateFormat;
    public String content;
    public String merchantType;
    public String userNum;
    public String userPic;
    public String userName;
    public List<String> picList;
    public List<Reply> replies;
    /** 0 to 10. */
    public int score;
    /** Comma-separated tags. */
    public String tagList;
    public ShopOrMarketEntity shopOrMarket;

    /**
     * Nested summary of the commented shop or market. Every field, isDel included, is carried as a
     * string.
     */
    public static class ShopOrMarketEntity implements Serializable {
        public String id;
        public String name;
        public String iconUrl;
        public String publicPraise;
        public String review;
        public String isDel;
    }
}
