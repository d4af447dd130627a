package com.app.jiaoji.ui.adapter;

import android.content.Context;

import com.app.jiaoji.R;
import com.app.jiaoji.bean.shop.ShopCateData;

import java.util.List;

/**
 * Level-two shop categories of the chosen level-one entry, with the selected row highlighted.
 * An entry may have no name (the "全部商家" placeholder).
 */
public class ShopCateSecondAdapter extends ShopCateFirstAdapter {

    public ShopCateSecondAdapter(Context context, List<ShopCateData> datas) {
        super(context, datas);
    }

    public void setDatas(List<ShopCateData> datas) {
        this.datas = datas;
    }

    @Override
    protected int unselectedBackground() {
        return R.color.white;
    }
}
