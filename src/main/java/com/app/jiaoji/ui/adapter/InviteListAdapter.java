/*
 * Renders each invitation record as the invited user's name, with the date and a label for what
 * that user did on the line below.
 */
package com.app.jiaoji.ui.adapter;

import com.app.jiaoji.R;
import com.app.jiaoji.bean.user.InviteListData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class InviteListAdapter extends BaseQuickAdapter<InviteListData> {

    public InviteListAdapter(List<InviteListData> data) {
        super(R.layout.item_invite, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteListData item) {
        String actionStr = "";
        // objectAction values 0 to 3 map to sign-up, supermarket purchase, takeout purchase and
        // errand order. Any other value leaves the label empty, so only the date follows the name.
        switch (item.objectAction) {
            case 0:
                actionStr = "注册";
                break;
            case 1:
                actionStr = "购买超市商品";
                break;
            case 2:
                actionStr = "购买外卖商品";
                break;
            case 3:
                actionStr = "购买跑腿";
                break;
        }
        // Uses String.format without a locale, so the device's default locale applies.
        helper.setText(R.id.tv_invite, String.format("%s\n%s %s", item.objectUserName, item.addDateStr, actionStr));
    }
}
