/*
 * Request body for replying to a comment. Callers fill it through the setters, each of which sets
 * the public field of the same name. userType says who replies, and Reply reads userType 2 as a
 * shop reply.
 */
package com.app.jiaoji.bean.comment;

import java.io.Serializable;

public class RequestReplyComment implements Serializable {
    public String commentId;
    public String content;
    public String userAvatar;
    public String userName;
    public String userNum;
    public int userType;

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserNum(String userNum) {
        this.userNum = userNum;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
