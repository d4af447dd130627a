/*
 * Gives each screen a shared setup and helpers. onCreate inflates the subclass layout, binds
 * views, turns a toolbar into the action bar, then hands over to initView. A single blocking
 * progress dialog is shown and dismissed through showPdialog and dismissPdialog, which subclasses
 * and the share flow call around requests. showShareDialog offers WeChat timeline or chat; the
 * choice fetches share data for the given id and type, and umShare passes it to the Umeng share
 * action.
 */
package com.app.jiaoji.ui.activity.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.app.jiaoji.App;
import com.app.jiaoji.R;
import com.app.jiaoji.bean.BaseData;
import com.app.jiaoji.bean.share.ShareData;
import com.app.jiaoji.net.JRequest;
import com.app.jiaoji.net.RetrofitCallback;
import com.app.jiaoji.utils.StringUtils;
import com.app.jiaoji.widget.ShareBottomDialog;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import butterknife.ButterKnife;
import retrofit2.Response;

/**
 * Sets the layout, binds the views, makes a toolbar with id toolbar the action bar with a back
 * arrow, then calls initView. Also the progress dialog and the share dialog of every screen.
 */
public abstract class BaseActivity extends RxAppCompatActivity {

    /**
     * The one progress dialog of this activity. A new instance replaces it whenever showPdialog is
     * called while none is showing.
     */
    private ProgressDialog pbDialog;
    /**
     * Kept as a field so the button listeners can cancel the dialog they belong to.
     */
    private ShareBottomDialog shareBottomDialog;

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before ButterKnife binds and before the toolbar lookup, or
        // neither finds the views.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        View view = findViewById(R.id.toolbar);
        // The instanceof test also covers layouts without a toolbar: findViewById then gives null
        // and the step is skipped.
        if (view instanceof Toolbar) {
            setSupportActionBar((Toolbar) view);
            if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((Toolbar) view).setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Going through onBackPressed means a subclass's own back handling, such as
                    // walking page history, also applies to the toolbar arrow.
                    onBackPressed();
                }
            });
        }
        // Called last, so subclasses can rely on bound views and a ready action bar.
        initView();
    }

    //加载提示
    public void showPdialog() {
        try {
            // A call while the dialog is already showing does nothing, so nested calls never stack
            // dialogs and one dismissPdialog closes it. The user cannot cancel it, so every path
            // must dismiss it.
            if (pbDialog == null || !pbDialog.isShowing()) {
                pbDialog = new ProgressDialog(this);
                pbDialog.setMessage("加载中, 请稍后...");
                pbDialog.setCancelable(false);
                pbDialog.show();
            }
        } catch (Exception e) {
            // Any failure to show the dialog is printed and otherwise ignored.
            e.printStackTrace();
        }
    }

    public void dismissPdialog() {
        if (pbDialog != null && pbDialog.isShowing()) {
            pbDialog.dismiss();
        }
    }

    protected void showShareDialog(final String id, final int modelType) {
        // Skips showing a dialog on an activity that is already finishing.
        if (isFinishing()) return;
        shareBottomDialog = new ShareBottomDialog.Builder(this)
                .setWxTimelineButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passing true selects the timeline and false the one-to-one chat. The
                        // dialog closes right after the share starts.
                        share(true, id, modelType);
                        shareBottomDialog.cancel();
                    }
                })
                .setWxSessionButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        share(false, id, modelType);
                        shareBottomDialog.cancel();
                    }
                })
                .create();
        shareBottomDialog.show();
    }

    private void share(final boolean isTimeLine, String id, int modelType) {
        showPdialog();
        JRequest.getJiaojiApi().getShareInfo(id, modelType).enqueue(new RetrofitCallback<BaseData<ShareData>>() {
            @Override
            public void onSuccess(Response<BaseData<ShareData>> response) {
                // Every callback overridden here dismisses the progress dialog. A response without
                // data shows the server's description instead of sharing.
                if (response.body().data != null) {
                    umShare(isTimeLine, response.body().data);
                } else {
                    Toast.makeText(App.getContext(), response.body().description, Toast.LENGTH_SHORT).show();
                }
                dismissPdialog();
            }

            @Override
            public void onSysBusy(Response<BaseData<ShareData>> response) {
                dismissPdialog();
            }

            @Override
            public void onError(String msg) {
                dismissPdialog();
                Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void umShare(boolean isTimeLine, ShareData shareData) {
        // An empty title or text becomes a single space, and an empty image falls back to the
        // packaged logo, so the share always has values for all three.
        String title = StringUtils.checkStrIsNull(shareData.title) ? " " : shareData.title;
        String desc = StringUtils.checkStrIsNull(shareData.desc) ? " " : shareData.desc;
        String imgUrl = StringUtils.checkStrIsNull(shareData.imgUrl) ? "android.resource://com.app.jiaoji/assets/logo.png" : shareData.imgUrl;
        new ShareAction(this)
                .setPlatform(isTimeLine ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN)
                .withTitle(title)
                .withText(desc)
                .withMedia(new UMImage(this, imgUrl))
                .withTargetUrl(shareData.linkUrl)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Toast.makeText(App.getContext(), "分享成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Toast.makeText(App.getContext(), "分享失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Toast.makeText(App.getContext(), "取消分享", Toast.LENGTH_SHORT).show();
                    }
                })
                .share();
    }
}
