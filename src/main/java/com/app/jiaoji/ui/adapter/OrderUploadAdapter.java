/*
 * Binds extension order records to rows that show the add date as a day only and a review status
 * text.
 */
package com.app.jiaoji.ui.adapter;

import com.app.jiaoji.R;
import com.app.jiaoji.bean.order.ExtensionOrderBean;
import com.app.jiaoji.utils.DateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OrderUploadAdapter extends BaseQuickAdapter<ExtensionOrderBean> {

    public OrderUploadAdapter(List<ExtensionOrderBean> data) {
        super(R.layout.item_order_upload, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExtensionOrderBean item) {
        helper.setText(R.id.tv_date, DateUtils.getTime(Long.valueOf(item.addDate), "yyyy-MM-dd"));

        // Status 1 reads under review, 2 approved and 3 rejected; any other value sets no text, so
        // the view keeps what it last showed.
        switch (item.status) {
            case 1:
                helper.setText(R.id.tv_status, "审核中");
                break;
            case 2:
                helper.setText(R.id.tv_status, "已通过");
                break;
            case 3:
                helper.setText(R.id.tv_status, "已拒绝");
                break;

        }
    }
}
