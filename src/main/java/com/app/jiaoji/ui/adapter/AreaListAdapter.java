/*
 * Binds administrative-region entries to a single text row. An entry with an area name shows that
 * name in black. Otherwise it shows fullName, grayed when the level is "2" or "3" and havaSite is
 * "0", and black in every other case.
 */
package com.app.jiaoji.ui.adapter;

import com.app.jiaoji.R;
import com.app.jiaoji.bean.site.AreaData;
import com.app.jiaoji.utils.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.Serializable;
import java.util.List;

/**
 * 全国行政区划地址
 */
public class AreaListAdapter extends BaseQuickAdapter<AreaData> implements Serializable {
    public AreaListAdapter(List<AreaData> dataList) {
        super(R.layout.item_text, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, AreaData item) {
        // A non-null area takes precedence over fullName and skips the level check entirely.
        if (item.area == null) {
            helper.setText(R.id.tv_content, item.fullName);

            int color;
            if (item.level != null) {
                // For example, level "3" with havaSite "0" gives gray, level "3" with havaSite "1"
                // or null gives black, and level "1" stays black whatever havaSite holds.
                if (item.level.equals("3") || item.level.equals("2")) {
                    if (item.havaSite != null) {
                        if (item.havaSite.equals("0")) {
                            color = UIUtils.getColor(R.color.text_gray);
                        } else {
                            color = UIUtils.getColor(R.color.text_black);
                        }
                    } else {
                        color = UIUtils.getColor(R.color.text_black);
                    }
                } else {
                    color = UIUtils.getColor(R.color.text_black);
                }

            } else {
                color = UIUtils.getColor(R.color.text_black);
            }

            // Color is set on both branches so a recycled row never keeps a gray left over from an
            // earlier entry.
            helper.setTextColor(R.id.tv_content, color);
        } else {
            helper.setText(R.id.tv_content, item.area);
            helper.setTextColor(R.id.tv_content, UIUtils.getColor(R.color.text_black));
        }
    }
}
