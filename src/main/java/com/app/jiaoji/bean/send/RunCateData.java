/*
 * Wraps RunCateEntity rows for a sectioned list, where a header row carries only a title string
 * and an item row carries one entity.
 */
package com.app.jiaoji.bean.send;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.io.Serializable;

public class RunCateData extends SectionEntity<RunCateEntity> implements Serializable {

    public RunCateData(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public RunCateData(RunCateEntity t) {
        super(t);
    }

}
