package com.app.jiaoji.bean.comment;

import java.io.Serializable;

/**
 * A reply to a comment. userType 2 is a shop reply; dateFormat is the display time when time is null.
 */
public class Reply implements Serializable {
    public String id;
    public String commentId;
    public String content;
    public String userId;
    public String userNum;
    public String userName;
    public String userAvatar;
    public int userType;
    public String time;
    public String dateFormat;

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserId() {
        return userId;
    }

    public int getUserType() {
        return userType;
    }

    public String getUserAvatar() {
        return userAvatar;
    }
}
