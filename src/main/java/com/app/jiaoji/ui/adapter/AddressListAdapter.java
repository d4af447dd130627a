/*
 * Binds each delivery address to an item_address row: a name-and-phone line, an address line made
 * of a street or localmap followed by the detail, and edit and delete buttons. Taps on the two
 * buttons reach the adapter's item-child click handling rather than the row click.
 */
package com.app.jiaoji.ui.adapter;

import com.app.jiaoji.R;
import com.app.jiaoji.bean.user.AddressListData;
import com.app.jiaoji.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 收货地址Adapter
 */
public class AddressListAdapter extends BaseQuickAdapter<AddressListData> {
    public AddressListAdapter(List<AddressListData> dataList) {
        super(R.layout.item_address, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressListData item) {
        // Name and phone are joined by five spaces, so name A and phone 123 give "A     123".
        helper.setText(R.id.tv_user_info, String.format("%s     %s", item.name, item.phone));
        // A usable streetName goes before the detail, but the literal "&nbsp;" entity is dropped
        // rather than shown. Otherwise localmap takes the street's place.
        if (!StringUtils.checkStrIsNull(item.streetName)) {
            if (item.streetName.equals("&nbsp;")) {
                helper.setText(R.id.tv_address, item.addressDetail);
            } else {
                helper.setText(R.id.tv_address, String.format("%s %s", item.streetName, item.addressDetail));
            }
        } else {
            helper.setText(R.id.tv_address, String.format("%s %s", item.localmap, item.addressDetail));
        }

        // Both buttons are wired again on every bind, so a recycled row keeps reporting taps on
        // its edit and delete buttons.
        helper.setOnClickListener(R.id.tv_edit, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.tv_delete, new OnItemChildClickListener());
    }
}
