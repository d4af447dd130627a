/*
 * Binds a sectioned list of errand categories. Header rows use the title layout and show an icon
 * picked from the header text. Content rows show the name and a remotely loaded icon of the
 * RunCateEntity wrapped in each item.
 */
package com.app.jiaoji.ui.adapter;

import android.widget.ImageView;

import com.app.jiaoji.App;
import com.app.jiaoji.R;
import com.app.jiaoji.bean.send.RunCateData;
import com.app.jiaoji.bean.send.RunCateEntity;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * @Description: 跑腿类别列表
 */

public class RunCateAdapter extends BaseSectionQuickAdapter<RunCateData> {
    public RunCateAdapter(List<RunCateData> data) {
        super(R.layout.item_run_cate, R.layout.item_run_cate_title, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, RunCateData item) {
        // The header text is matched exactly, and any text other than the three known labels falls
        // back to the buy icon.
        switch (item.header){
            case "帮我买" :
                helper.setImageResource(R.id.iv_run_cate_title, R.drawable.icon_run_cate_buy);
                break;
            case "帮我送" :
                helper.setImageResource(R.id.iv_run_cate_title, R.drawable.icon_run_cate_send);
                break;
            case "帮我取" :
                helper.setImageResource(R.id.iv_run_cate_title, R.drawable.icon_run_cate_get);
                break;
            default:
                helper.setImageResource(R.id.iv_run_cate_title, R.drawable.icon_run_cate_buy);
                break;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, RunCateData item) {
        final RunCateEntity runCateEntity = item.t;
        // The icon address is the server base followed directly by the path, with no separator
        // added between them.
        String icon = String.format("%s%s", runCateEntity.iconServerUrl, runCateEntity.iconPathUrl);
        helper.setText(R.id.tv_run_cate, runCateEntity.name);

        ImageView iv_icon = helper.getView(R.id.iv_run_cate);
        // Loading through the application context ties the request to the app rather than to one
        // screen.
        Glide.with(App.getContext()).load(icon).centerCrop().into(iv_icon);
    }
}
