/*
 * Serializable holder of comment counts, total and by good, middling and bad, all carried as
 * strings.
 */
package com.app.jiaoji.bean.comment;

import java.io.Serializable;

public class CommentCntData implements Serializable {
    public String allCount;
    public String goodCount;
    public String midCount;
    public String badCount;
}
