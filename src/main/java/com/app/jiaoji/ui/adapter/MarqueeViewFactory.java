/*
 * Builds the views that a marquee widget scrolls through, with one LinearLayout for each
 * TextAdsData item. Each view shows the ad's title in brackets followed by its description.
 */
package com.app.jiaoji.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.jiaoji.R;
import com.app.jiaoji.bean.ad.TextAdsData;
import com.gongwen.marqueen.MarqueeFactory;

public class MarqueeViewFactory extends MarqueeFactory<LinearLayout, TextAdsData> {
    private LayoutInflater inflater;

    public MarqueeViewFactory(Context mContext) {
        super(mContext);
        // The inflater is created once from the constructor's context and reused for every item
        // view.
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public LinearLayout generateMarqueeItemView(TextAdsData data) {
        // With a null root, the layout's own root layout parameters are not applied; the marquee
        // widget sizes the item when it adds it.
        LinearLayout mView = (LinearLayout) inflater.inflate(R.layout.marquee_iew, null);
        TextView tvTitle = (TextView) mView.findViewById(R.id.tv_title_name);
        TextView tvContent = (TextView) mView.findViewById(R.id.tv_content);

        // For example, a title of "Sale" is shown as "[Sale]".
        tvTitle.setText(String.format("[%s]", data.title));
        tvContent.setText(data.description);
        return mView;
    }

}
