/*
 * Wraps a LocEntity as an item in a SectionEntity-based list, where each instance is either a
 * header row or a content row.
 */
package com.app.jiaoji.bean.loc;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.io.Serializable;

public class LocData extends SectionEntity<LocEntity> implements Serializable {

    public boolean hasMore;
    public boolean addAddress;


    /**
     * Header row; hasMore keeps its default false.
     */
    public LocData(boolean isHeader, String header, boolean addAddress) {
        super(isHeader, header);
        this.addAddress = addAddress;
    }

    /**
     * Content row holding one LocEntity; addAddress keeps its default false.
     */
    public LocData(LocEntity locEntity, boolean hasMore) {
        super(locEntity);
        this.hasMore = hasMore;
    }
}
