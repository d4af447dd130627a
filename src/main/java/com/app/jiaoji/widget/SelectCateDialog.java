/*
 * Lets the user pick one specification of a goods item from a tag layout, showing the chosen
 * spec's discounted price and reporting the choice to an OnSelectListener. Builder stores the
 * goods entity and preselects its first spec in beenEntity. The first show runs onCreate to build
 * the views and the tag listener, and show(this) then fills the title, price and tags and binds
 * the confirm button. Selections in the tag layout overwrite beenEntity, which the confirm handler
 * passes on.
 */
package com.app.jiaoji.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.app.jiaoji.R;
import com.app.jiaoji.bean.shop.GoodCateEntity;
import com.app.jiaoji.bean.shop.ShopGoodListData;
import com.app.jiaoji.ui.adapter.TagAdapter;
import com.app.jiaoji.utils.ListUtils;

import java.util.List;

public class SelectCateDialog extends AlertDialog {
    private Context context;
    private ShopGoodListData.BeenEntityX shopGoodsEntity;
    /**
     * Currently chosen spec; starts as the first entry of shopGoodsEntity.been and becomes null
     * when the tag selection is cleared.
     */
    private GoodCateEntity beenEntity;

    private OnSelectListener submitListener;

    private TagAdapter tagAdapter;

    private TextView tvTitle, tvPrice, btnSubmit;

    private SelectCateDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_cate);

        FlowTagLayout tagLayout = findViewById(R.id.flow_tag_layout);
        btnSubmit = findViewById(R.id.btn_ok);
        tvPrice = findViewById(R.id.tv_price);
        tvTitle = findViewById(R.id.tv_title);

        //配置流式布局
        tagAdapter = new TagAdapter(context);
        tagLayout.setAdapter(tagAdapter);
        // 单选模式
        tagLayout.setTagCheckedMode(1);
        // Only the first selected index is read, matching the single-check mode set above.
        tagLayout.setOnTagSelectListener(new FlowTagLayout.OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                if (selectedList != null && selectedList.size() > 0) {
                    GoodCateEntity cateEntity = (GoodCateEntity) parent.getAdapter().getItem(selectedList.get(0));
                    tvPrice.setText(String.format("¥%s", cateEntity.priceDiscount));
                    btnSubmit.setClickable(true);
                    beenEntity = cateEntity;
                } else {
                    // Clearing the selection empties the price and sets beenEntity to null, so a
                    // confirm tap then reports no spec and keeps the dialog open.
                    tvPrice.setText("");
                    btnSubmit.setClickable(true);
                    beenEntity = null;
                }
            }
        });

    }

    @Override
    public void show() {
        super.show();
        show(this);
    }

    private void show(final SelectCateDialog dialog) {

        // Without an entity or with no specs, the method returns before binding the confirm
        // button, so the layout's own title and price stay and the button gets no handler.
        if (dialog.shopGoodsEntity == null || ListUtils.isEmpty(dialog.shopGoodsEntity.been)) {
            return;
        }

        tvTitle.setText(dialog.shopGoodsEntity.name);
        // The price starts from the first spec, matching the preselection made in Builder.setData.
        tvPrice.setText(String.format("¥%s", dialog.shopGoodsEntity.been.get(0).priceDiscount));

        tagAdapter.clearAndAddAll(dialog.shopGoodsEntity.been);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called on every tap, even with a null spec, so setSubmitButton
                // must be given a listener before the dialog is used; only a non-null choice
                // closes the dialog.
                submitListener.onSelect(dialog.shopGoodsEntity, dialog.beenEntity);
                if (dialog.beenEntity != null) {
                    dismiss();
                }
            }
        });

    }

    /**
     * 创建该弹窗的工具类
     */
    public static class Builder {
        private SelectCateDialog mDialog;

        public Builder(Context context) {
            mDialog = new SelectCateDialog(context);
        }

        public Builder setData(ShopGoodListData.BeenEntityX shopGoodsEntity) {
            mDialog.shopGoodsEntity = shopGoodsEntity;
            // Preselects the first spec so confirming without touching a tag still reports a
            // choice; shopGoodsEntity must not be null here because its field is read directly.
            if (!ListUtils.isEmpty(shopGoodsEntity.been)) {
                mDialog.beenEntity = shopGoodsEntity.been.get(0);
            }
            return this;
        }

        public Builder setSubmitButton(OnSelectListener listener) {
            mDialog.submitListener = listener;
            return this;
        }

        public Builder setCancelable(boolean flag) {
            mDialog.setCancelable(flag);
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            mDialog.setOnCancelListener(listener);
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            mDialog.setOnDismissListener(listener);
            return this;
        }

        public SelectCateDialog create() {
            return mDialog;
        }
    }

    public interface OnSelectListener {
        void onSelect(ShopGoodListData.BeenEntityX goodsEntity, GoodCateEntity cateEntity);
    }

}
