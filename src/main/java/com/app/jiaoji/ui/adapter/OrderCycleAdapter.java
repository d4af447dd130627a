/*
 * Binds order status history entries to timeline rows. Each row's view type comes from
 * TimelineView.getTimeLineViewType for its position and the list size. The type draws the timeline
 * segment and picks the bubble color. The row then shows the status label, the add time and a
 * status description that OrderUtils builds from the status, the cancel reason and two phone
 * numbers held here. Those three values are read at bind time, so the setters must run before rows
 * are bound or be followed by a refresh.
 */
package com.app.jiaoji.ui.adapter;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.app.jiaoji.R;
import com.app.jiaoji.bean.order.OrderCycleData;
import com.app.jiaoji.utils.DateUtils;
import com.app.jiaoji.utils.OrderUtils;
import com.app.jiaoji.utils.UIUtils;
import com.app.jiaoji.widget.TimelineView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daasuu.bl.BubbleLayout;

import java.util.List;

/**
 * 订单流程
 */

public class OrderCycleAdapter extends BaseQuickAdapter<OrderCycleData> {
    /**
     * The three values passed to OrderUtils.getStatusDes start as empty strings, not null.
     */
    private String   senderPhone = "";
    private String   sitePhone = "";
    private String cancelReason = "";

    public OrderCycleAdapter(List<OrderCycleData> data) {
        super(R.layout.item_order_cycle, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderCycleData item) {
        ((TimelineView) (helper.getView(R.id.time_line))).initLine(helper.getItemViewType());

        TextView tvOrderDes = helper.getView(R.id.tv_order_des);
        BubbleLayout bubbleLayout = helper.getView(R.id.bubble_layout);
        // item view types come from TimelineView.getTimeLineViewType
        switch (helper.getItemViewType()) {
            // Types 0 and 2 get the lilac bubble and types 1 and 3 get white; any other type
            // leaves the bubble color as it was.
            case 0:
                bubbleLayout.setBubbleColor(UIUtils.getColor(R.color.white_lilac));
                break;
            case 1:
                bubbleLayout.setBubbleColor(UIUtils.getColor(R.color.white));
                break;
            case 2:
                bubbleLayout.setBubbleColor(UIUtils.getColor(R.color.white_lilac));
                break;
            case 3:
                bubbleLayout.setBubbleColor(UIUtils.getColor(R.color.white));
                break;
        }

        helper.setText(R.id.tv_order_status, item.orderStatusDesForUser)
                .setText(R.id.tv_order_date, DateUtils.getTime(Long.valueOf(item.addDate), "yyyy-MM-dd HH:mm:ss"))
                .setText(R.id.tv_order_des, (OrderUtils.getStatusDes(item.status,cancelReason, senderPhone, sitePhone)));

        // Measured after the texts are set, with no size limits, so the bubble has this row's
        // height before layout. Without this, getMeasuredHeight could still be 0 on the first bind
        // or a recycled row's, and the arrow would be misplaced.
        bubbleLayout.measure(
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                        .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Centers the arrow on the bubble's side, less 4: a bubble measured at 60 tall gets its
        // arrow at 26.
        int arrowPosition = bubbleLayout.getMeasuredHeight() / 2 - 4;
        bubbleLayout.setArrowPosition(arrowPosition);

        // Lets clickable spans in the description react to taps.
        tvOrderDes.setMovementMethod(LinkMovementMethod.getInstance());
    }


    @Override
    public int getItemViewType(int position) {
        // The type also depends on the item count, so adding or removing items can change the type
        // of rows that stay.
        return TimelineView.getTimeLineViewType(position, getItemCount());
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public void setSenderPhone(String senderPhone) {
        this.senderPhone = senderPhone;
    }

    public void setSitePhone(String sitePhone) {
        this.sitePhone = sitePhone;
    }
}
