/*
 * Holds one search string, which the constructor and setContent both write to searchkey.
 */
package com.app.jiaoji.bean.shop;

public class SearchKeyData {
    public String searchkey;

    public SearchKeyData(String content) {
        this.searchkey = content;
    }

    public void setContent(String content) {
        this.searchkey = content;
    }
}
