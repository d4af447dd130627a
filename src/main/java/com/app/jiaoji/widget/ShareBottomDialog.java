/*
 * Shows a full-width bottom sheet with two share targets and a cancel entry. Builder stores a
 * click listener for each share target in the dialog's fields. The overridden show lets
 * BottomSheetDialog run onCreate on first show, which inflates the layout and wires cancel, then
 * attaches the stored listeners to the two share views. The listeners are read again on every
 * show, so values set through the Builder before showing take effect.
 */
package com.app.jiaoji.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.app.jiaoji.R;

/**
 * 分享用的底部弹窗
 */
public class ShareBottomDialog extends BottomSheetDialog {

    /**
     * Listeners for the two share views; either may be null, in which case that view is left
     * without a click handler.
     */
    private View.OnClickListener tvWxTimeLineListener, tvWxSessionListener;

    private TextView tvWxTimeLine, tvWxSession, tvCancel;

    /**
     * The Builder creates the dialog through this constructor, using the default bottom sheet
     * theme.
     */
    public ShareBottomDialog(@NonNull Context context) {
        super(context);
    }

    public ShareBottomDialog(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
    }

    protected ShareBottomDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bottom_sheet_share);

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            // 获取window的属性
            WindowManager.LayoutParams windowLayoutParams = dialogWindow.getAttributes();
            // 设置窗口宽度为充满全屏
            windowLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            // 将设置好的属性set回去
            dialogWindow.setAttributes(windowLayoutParams);
        }

        tvWxTimeLine = findViewById(R.id.tv_wx_time_line);
        tvWxSession = findViewById(R.id.tv_wx_session);
        tvCancel = findViewById(R.id.tv_cancel);

        // Cancel is wired once here because it needs no caller-supplied behaviour; cancel also
        // notifies any OnCancelListener set through the Builder.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });

    }

    @Override
    public void show() {
        // Creates the views on first show so the share TextViews exist before show(this) binds
        // them.
        super.show();
        show(this);
    }

    private void show(final ShareBottomDialog dialog) {
        tvWxTimeLine.setOnClickListener(dialog.tvWxTimeLineListener);
        tvWxSession.setOnClickListener(dialog.tvWxSessionListener);
    }

    /**
     * 创建该弹窗的工具类
     */
    public static class Builder {
        private ShareBottomDialog mDialog;

        public Builder(Context context) {
            mDialog = new ShareBottomDialog(context);
        }

        public Builder setWxTimelineButton(View.OnClickListener listener) {
            mDialog.tvWxTimeLineListener = listener;
            return this;
        }

        public Builder setWxSessionButton(View.OnClickListener listener) {
            mDialog.tvWxSessionListener = listener;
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

        public ShareBottomDialog create() {
            return mDialog;
        }
    }
}
