/*
 * Shows a full-width dialog with a horizontal list of recommended goods and one submit button.
 * Callers configure it through Builder, which drops goods whose countRemain is 0 and writes the
 * rest, the button text and the click listener straight into the dialog's fields before it is
 * shown. The overridden show first lets Dialog run onCreate, which inflates the layout and
 * attaches an adapter over that same goods list. It then binds the button and refreshes the
 * adapter, so data added through the Builder appears when the dialog opens.
 */
package com.app.jiaoji.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.app.jiaoji.R;
import com.app.jiaoji.bean.shop.GoodDataEntity;
import com.app.jiaoji.ui.adapter.RecGoodsAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 推荐商品列表的dialog
 */
public class RecommendGoodsListDialog extends Dialog {

    private View.OnClickListener submitListener;
    private Context context;
    private String submitText;

    private RecGoodsAdapter recGoodsAdapter;
    /**
     * Backing list shared with the adapter; Builder appends to it, so calling setRecGoodsData
     * twice accumulates both batches.
     */
    private List<GoodDataEntity> goodDataEntities;

    private Button btnSubmit;

    private RecommendGoodsListDialog(@NonNull Context context) {
        super(context, R.style.RecGoodsDialog);
        this.context = context;
        this.goodDataEntities = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_recommend_goods_list);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
            // Only the width is forced to MATCH_PARENT; the height stays as the style and layout
            // give it.
            windowLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(windowLayoutParams);
        }

        RecyclerView recyclerView = findViewById(R.id.rv_rec_goods);
        btnSubmit = findViewById(R.id.btn_submit);

        // The adapter is handed this same list object, which show later refreshes through
        // notifyDataSetChanged.
        recGoodsAdapter = new RecGoodsAdapter(goodDataEntities);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(recGoodsAdapter);

    }

    @Override
    public void show() {
        // super.show creates the dialog on its first call, running onCreate, so btnSubmit and
        // recGoodsAdapter exist before the binding below.
        super.show();
        show(this);
    }

    private void show(final RecommendGoodsListDialog dialog) {
        btnSubmit.setOnClickListener(dialog.submitListener);
        // A null or empty text keeps whatever label the layout defines.
        if (!TextUtils.isEmpty(dialog.submitText)) {
            btnSubmit.setText(dialog.submitText);
        }

        recGoodsAdapter.notifyDataSetChanged();
    }

    /**
     * 创建该弹窗的工具类
     */
    public static class Builder {
        private RecommendGoodsListDialog mDialog;

        public Builder(Context context) {
            mDialog = new RecommendGoodsListDialog(context);
        }

        public Builder setRecGoodsData(List<GoodDataEntity> goodDataEntityList) {
            // remove goods which is out of stock
            Iterator<GoodDataEntity> it = goodDataEntityList.iterator();
            // Removes sold-out items from the caller's own list through the iterator, so the
            // caller sees it shortened too; for example, counts 3, 0, 5 leave two items to be
            // added.
            while (it.hasNext()) {
                GoodDataEntity geb = it.next();
                if (geb.countRemain == 0) {
                    it.remove();
                }
            }
            mDialog.goodDataEntities.addAll(goodDataEntityList);
            return this;
        }

        public Builder setSubmitButton(String text, View.OnClickListener listener) {
            mDialog.submitText = text;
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

        public RecommendGoodsListDialog create() {
            return mDialog;
        }
    }

}
