/*
 * Connects a GoodsAdapter.ItemViewHolder to the views of one inflated goods row, and later
 * detaches them. The constructor looks up twelve views in the source view by resource id and
 * stores each one, cast to its widget type, in the matching holder field. unbind clears those same
 * fields and may run only once for each binding.
 */
package com.app.jiaoji.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.Space;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.jiaoji.R;

public class GoodsAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields this binding fills. It becomes null once unbind has run, which is how a
     * repeated unbind is detected.
     */
    private GoodsAdapter.ItemViewHolder target;

    @UiThread
    public GoodsAdapter$ItemViewHolder_ViewBinding(GoodsAdapter.ItemViewHolder target, View source) {
        this.target = target;

        // Each lookup is required: findRequiredViewAsType throws, naming the quoted field, when
        // the id is absent from the row layout or the view is not of the given class. The layout
        // and these ids must therefore stay in step.
        target.ivGoodsPic = Utils.findRequiredViewAsType(source, R.id.iv_goods_pic, "field 'ivGoodsPic'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.ivGoodsReduce = Utils.findRequiredViewAsType(source, R.id.iv_goods_reduce, "field 'ivGoodsReduce'", ImageView.class);
        target.tvGoodsCount = Utils.findRequiredViewAsType(source, R.id.tv_goods_count, "field 'tvGoodsCount'", TextView.class);
        target.tvSaleCount = Utils.findRequiredViewAsType(source, R.id.tv_sale_count, "field 'tvSaleCount'", TextView.class);
        target.ivGoodsAdd = Utils.findRequiredViewAsType(source, R.id.iv_goods_add, "field 'ivGoodsAdd'", ImageView.class);
        target.tvCountRemain = Utils.findRequiredViewAsType(source, R.id.tv_count_remain, "field 'tvCountRemain'", TextView.class);
        target.tvGoodCount = Utils.findRequiredViewAsType(source, R.id.tv_good_count, "field 'tvGoodCount'", TextView.class);
        // The id here is ll_goods_count while the field is llGoodCount, so renaming either side
        // has to keep this pairing intact.
        target.llGoodCount = Utils.findRequiredViewAsType(source, R.id.ll_goods_count, "field 'llGoodCount'", LinearLayout.class);
        target.tvSelectCate = Utils.findRequiredViewAsType(source, R.id.tv_select_cate, "field 'tvSelectCate'", TextView.class);
        target.space = Utils.findRequiredViewAsType(source, R.id.space, "field 'space'", Space.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsAdapter.ItemViewHolder target = this.target;
        // The first call nulls target, so any later call ends here with an exception instead of
        // clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the references stops the holder from pointing at the row's views after
        // unbinding.
        target.ivGoodsPic = null;
        target.tvTitle = null;
        target.tvPrice = null;
        target.ivGoodsReduce = null;
        target.tvGoodsCount = null;
        target.tvSaleCount = null;
        target.ivGoodsAdd = null;
        target.tvCountRemain = null;
        target.tvGoodCount = null;
        target.llGoodCount = null;
        target.tvSelectCate = null;
        target.space = null;
    }
}
