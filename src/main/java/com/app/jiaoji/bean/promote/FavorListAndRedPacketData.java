/*
 * Serializable pair of a PromoteItemData list and one RedPacketData, with getters and setters. The
 * no-argument constructor leaves both null. The two-argument constructor stores the given list
 * reference as is, so later changes to that list show through the getter.
 */
package com.app.jiaoji.bean.promote;

import com.app.jiaoji.bean.redPacket.RedPacketData;

import java.io.Serializable;
import java.util.List;

public class FavorListAndRedPacketData implements Serializable {

    private List<PromoteItemData> promoteItemDataList;
    private RedPacketData redPacketData;

    public FavorListAndRedPacketData(){
        super();
    }

    public FavorListAndRedPacketData(List<PromoteItemData> promoteItemDataList, RedPacketData redPacketData){
        super();
        this.promoteItemDataList = promoteItemDataList;
        this.redPacketData = redPacketData;
    }

    /**
     * Returns the stored list itself, not a copy; it may be null.
     */
    public List<PromoteItemData> getPromoteItemDataList() {
        return promoteItemDataList;
    }

    public void setPromoteItemDataList(List<PromoteItemData> promoteItemDataList) {
        this.promoteItemDataList = promoteItemDataList;
    }

    public RedPacketData getRedPacketData() {
        return redPacketData;
    }

    public void setRedPacketData(RedPacketData redPacketData) {
        this.redPacketData = redPacketData;
    }

}
