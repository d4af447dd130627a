/*
 * Serializable holder of one comment tag's text, which is also exposed through a getter.
 */
package com.app.jiaoji.bean.comment;

import java.io.Serializable;

public class CommentTag implements Serializable {
    public String tagContent;

    public String getTagContent() {
        return tagContent;
    }
}
