/*
 * Shows a list of red packets in a dialog whose height is capped at 80% of the screen, with a
 * cancel button and item taps that can open a shop page. Builder clears and refills the dialog's
 * list before showing. onCreate, run by the first show, wraps that list in an adapter and
 * registers the dialog as its item-click listener. After super.show the cancel button is bound and
 * the adapter refreshed, and whenever the window gains focus the decor height is checked against
 * the cap.
 */
package com.app.jiaoji.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.app.jiaoji.R;
import com.app.jiaoji.bean.redPacket.RedPacketData;
import com.app.jiaoji.ui.adapter.RedPacketAdapter;
import com.app.jiaoji.utils.JRouterCallback;
import com.app.jiaoji.utils.ListUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mzule.activityrouter.router.Routers;

import java.util.ArrayList;
import java.util.List;

public class RedPacketDialog extends Dialog implements BaseQuickAdapter.OnRecyclerViewItemClickListener {

    private Context context;

    private RedPacketAdapter redPacketAdapter;
    /**
     * Single list object handed to the adapter; setData clears and refills it instead of replacing
     * it, so the adapter keeps seeing the current entries.
     */
    private List<RedPacketData> redPacketDataList = new ArrayList<>();

    private ImageButton btnCancel;

    private RedPacketDialog(@NonNull Context context) {
        super(context, R.style.RecGoodsDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_red_packet);

        RecyclerView recyclerView = findViewById(R.id.rv_list);
        btnCancel = findViewById(R.id.btn_cancel);

        redPacketAdapter = new RedPacketAdapter(redPacketDataList);
        redPacketAdapter.setOnRecyclerViewItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(redPacketAdapter);

    }

    @Override
    public void onItemClick(View view, int position) {
        try {
            RedPacketData redPacketData = redPacketDataList.get(position);
            // Only entries whose model is "4" react: they open the shop detail route with objectId
            // as shopId and type 1, then close the dialog. Any exception, such as a null model, is
            // printed and swallowed.
            if (redPacketData.model.equals("4")) {
                Routers.open(getContext(), String.format("jiaoji://shopDetail?shopId=%s&type=%s", redPacketData.objectId, 1), new JRouterCallback());
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        // Runs onCreate on first show, so btnCancel and redPacketAdapter are set before show(this)
        // uses them.
        super.show();
        show(this);
    }

    private void show(final RedPacketDialog dialog) {

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cancel rather than dismiss, so a listener set through setOnCancelListener is
                // notified as well as the dismiss listener.
                cancel();
            }
        });

        redPacketAdapter.notifyDataSetChanged();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The decor view has a real height only after layout, and focus gain is used as the point
        // where it is measured.
        if (hasFocus) {
            setHeight();
        }
    }

    private void setHeight() {
        Window dialogWindow = getWindow();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        if (dialogWindow != null) {
            WindowManager.LayoutParams windowLayoutParams = dialogWindow.getAttributes();

            int decorViewHeight = dialogWindow.getDecorView().getHeight();
            // Example: with heightPixels 2000 the cap is 1600; an 1800 px decor is set to 1600,
            // while a 1200 px decor keeps its height, since the attributes are written back
            // unchanged.
            if (decorViewHeight >= (int) (displayMetrics.heightPixels * 0.8)) {
                windowLayoutParams.height = (int) (displayMetrics.heightPixels * 0.8);
            }
            dialogWindow.setAttributes(windowLayoutParams);
        }
    }


    /**
     * 创建该弹窗的工具类
     */
    public static class Builder {
        private RedPacketDialog mDialog;

        public Builder(Context context) {
            mDialog = new RedPacketDialog(context);
        }

        public Builder setData(List<RedPacketData> data) {
            mDialog.redPacketDataList.clear();
            // A null or empty list leaves the dialog with no entries, since the old ones were
            // already cleared.
            if (!ListUtils.isEmpty(data)) {
                mDialog.redPacketDataList.addAll(data);
            }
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

        public RedPacketDialog create() {
            return mDialog;
        }
    }

}
