/*
 * Serializable detail of one groupon, plus a list of other groupons.
 */
package com.app.jiaoji.bean.dest;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupBuyingDetailData implements Serializable {
    public GroupBuyingListData groupon;
    public ArrayList<GroupBuyingListData> others;
}
