/*
 * Shows address entries in sections. Header rows carry a title and an optional add button. Content
 * rows show a LocEntity's address, optionally with contact details and a right arrow.
 */
package com.app.jiaoji.ui.adapter;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.app.jiaoji.R;
import com.app.jiaoji.bean.loc.LocData;
import com.app.jiaoji.bean.loc.LocEntity;
import com.app.jiaoji.utils.StringUtils;
import com.app.jiaoji.utils.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LocAdapter extends BaseSectionQuickAdapter<LocData> {
    /**
     * One drawable instance is shared by every row that shows the arrow.
     */
    private final Drawable rightArrow;

    public LocAdapter(List<LocData> data) {
        super(R.layout.item_loc_content, R.layout.item_loc_header, data);
        // setCompoundDrawables draws a drawable within its own bounds, which start empty. The
        // bounds set below give the arrow its natural size.
        rightArrow = UIUtils.getDrawable(R.drawable.right_arrow);
        //下列代码必须加上，否则箭头不会显示
        rightArrow.setBounds(0, 0, rightArrow.getMinimumWidth(), rightArrow.getMinimumHeight());

    }

    @Override
    protected void convertHead(BaseViewHolder helper, LocData item) {
        helper.setText(R.id.tv_loc_title, item.header);
        // addAddress decides whether this section's add button is visible. Its click is registered
        // with a base-adapter OnItemChildClickListener.
        helper.setVisible(R.id.tv_loc_add, item.addAddress);
        helper.setOnClickListener(R.id.tv_loc_add, new BaseQuickAdapter.OnItemChildClickListener());
    }

    @Override
    protected void convert(BaseViewHolder helper, LocData item) {
        TextView tvLocContent = helper.getView(R.id.tv_loc);
        LocEntity locEntity = item.t;
        // When checkStrIsNull flags the phone, only the address is shown. Otherwise the name and
        // phone share the first line and the address goes on the second.
        if (StringUtils.checkStrIsNull(locEntity.phone)) {
            helper.setText(R.id.tv_loc, locEntity.address);
        } else {
            helper.setText(R.id.tv_loc, String.format("%s   %s\n%s"
                    , locEntity.name, locEntity.phone, locEntity.address));
        }
        // The arrow is set or cleared on every bind, so a recycled row never keeps the previous
        // item's arrow.
        if (item.hasMore) {
            tvLocContent.setCompoundDrawables(null, null, rightArrow, null);
        } else {
            tvLocContent.setCompoundDrawables(null, null, null, null);
        }
    }
}
