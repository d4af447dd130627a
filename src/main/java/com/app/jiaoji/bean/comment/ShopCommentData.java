/*
 * Serializable page of a shop's comments, exposed only through getCommentList. Each Entity holds
 * one comment with its author, score, images and replies. Entity keeps its fields private behind
 * getters and setters, with two exceptions: tags is public and has no accessors, and
 * goodsOwnerType has a setter but no getter.
 */
package com.app.jiaoji.bean.comment;

import java.io.Serializable;
import java.util.List;

public class ShopCommentData implements Serializable {
    /**
     * Nothing here initialises the list, so it stays null when the answer carries none; check for
     * null before iterating.
     */
    private List<Entity> commentList;

    public List<Entity> getCommentList() {
        return commentList;
    }

    /**
     * One comment. score is 0 to 10; tags is comma-separated.
     */
    public static class Entity implements Serializable {
        private String id;
        /**
         * Display date kept as a string and passed through unparsed.
         */
        private String date;
        private String content;
        private String userId;
        private String userName;
        private String userAvatar;
        private int score;
        private int goodsOwnerType;
        private List<String> images;
        private List<Reply> replies;
        /**
         * Public and without accessors, unlike the other fields, so callers read and write it
         * directly.
         */
        public String tags;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public void setUserAvatar(String userAvatar) {
            this.userAvatar = userAvatar;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        /**
         * There is no getter, so nothing in this class reads the value back.
         */
        public void setGoodsOwnerType(int goodsOwnerType) {
            this.goodsOwnerType = goodsOwnerType;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        /**
         * The replies use the Reply type from this package. The list stays null unless it is set,
         * since nothing initialises it.
         */
        public List<Reply> getReplies() {
            return replies;
        }

        public void setReplies(List<Reply> replies) {
            this.replies = replies;
        }
    }
}
