/*
 * greenDAO entity for one search term and the time it was last searched. key stays null until the
 * row is inserted. The all-fields constructor takes key, text and time in column order; pass a
 * null key for a new row so SQLite assigns one.
 */
package com.app.jiaoji.bean.search;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A search term with the time (ms) it was last searched; one row per distinct text.
 */
@Entity
public class HistorySearchData {
    @Id(autoincrement = true)
    private Long key;
    public String text;
    /**
     * Boxed, so a row may hold no time at all; unboxing a null value throws.
     */
    private Long time;

    public HistorySearchData(Long key, String text, Long time) {
        this.key = key;
        this.text = text;
        this.time = time;
    }

    public HistorySearchData() {
    }

    public Long getKey() {
        return key;
    }

    public void setKey(Long key) {
        this.key = key;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }
}
