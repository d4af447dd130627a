/*
 * Lazy-loading base fragment: loadData runs only when the view exists and the fragment is visible,
 * which suits pages in a ViewPager. It also provides a non-cancelable progress dialog and a WeChat
 * share flow. In that flow, showShareDialog picks a target, share fetches the share content from
 * the server, and umShare sends it through the Umeng ShareAction.
 */
package com.app.jiaoji.ui.fragment.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.app.jiaoji.App;
import com.app.jiaoji.bean.BaseData;
import com.app.jiaoji.bean.share.ShareData;
import com.app.jiaoji.net.JRequest;
import com.app.jiaoji.net.RetrofitCallback;
import com.app.jiaoji.utils.StringUtils;
import com.app.jiaoji.widget.ShareBottomDialog;
import com.trello.rxlifecycle.components.support.RxFragment;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import retrofit2.Response;

/**
 * LazyFragment抽象类, 设立所有懒加载fragment的基类
 */

public abstract class LazyFragment extends RxFragment {

  /**
   * This flag is set at the end of onCreateView. It lets setUserVisibleHint tell whether a
   * visibility change came before the view existed.
   */
  private boolean isViewCreated; // 视图是否已经初始化
  /**
   * This flag is never reset in this class, so setUserVisibleHint loads at most once for each
   * instance.
   */
  private boolean isLoadDataCompleted; // 数据是否已经加载

  // progress
  private ProgressDialog pbDialog;
  // 分享对话框
  private ShareBottomDialog shareBottomDialog;

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(getLayout(), container, false);
    initView(view);
    isViewCreated = true;
    return view;
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // A ViewPager can report visibility before onCreateView has run. In that case loading is
    // skipped here and left to onActivityCreated.
    if (isVisibleToUser && isViewCreated && !isLoadDataCompleted) {
      // 执行加载数据方法
      isLoadDataCompleted = true;
      loadData();
    }
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Fragments outside a ViewPager keep the default visible hint of true, so they load here. This
    // path does not check isLoadDataCompleted.
    if (getUserVisibleHint()) {
      isLoadDataCompleted = true;
      loadData();
    }
  }

  public abstract int getLayout();

  public abstract void initView(View view);

  public abstract void loadData();

  //加载提示
  public void showPdialog() {
    try {
      // A new dialog is built only when none is showing, so repeated calls do not stack dialogs.
      // Any exception from building or showing it is printed and ignored.
      if (pbDialog == null || !pbDialog.isShowing()) {
        pbDialog = new ProgressDialog(getActivity());
        pbDialog.setMessage("加载中, 请稍后...");
        pbDialog.setCancelable(false);
        pbDialog.show();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void dismissPdialog() {
    if (pbDialog != null && pbDialog.isShowing()) {
      pbDialog.dismiss();
    }
  }

  protected void showShareDialog(String id, int modelType) {
    // The dialog is not shown if the fragment is detached or its activity is finishing.
    if (getActivity() == null || getActivity().isFinishing()) return;
    shareBottomDialog = new ShareBottomDialog.Builder(getActivity())
        .setWxTimelineButton(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // true selects the WeChat timeline and false a WeChat chat. The bottom dialog is
            // closed after the share request starts, and the progress dialog stays up until the
            // request ends.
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
    JRequest
        .getJiaojiApi()
        .getShareInfo(id, modelType)
        .enqueue(new RetrofitCallback<BaseData<ShareData>>() {
          @Override
          public void onSuccess(Response<BaseData<ShareData>> response) {
            // A response without data shows the server's description instead. Each callback path
            // dismisses the progress dialog, and onSysBusy does so without a message.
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
    // A blank title or description is replaced with a single space, and a missing image URL falls
    // back to a logo bundled in the app.
    String title = StringUtils.checkStrIsNull(shareData.title) ? " " : shareData.title;
    String desc = StringUtils.checkStrIsNull(shareData.desc) ? " " : shareData.desc;
    String imgUrl = StringUtils.checkStrIsNull(shareData.imgUrl) ? "android.resource://com.app.jiaoji/assets/logo.png" : shareData.imgUrl;
    // The share result is reported only through short toasts for success, failure and cancel.
    new ShareAction(getActivity())
        .setPlatform(isTimeLine ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN)
        .withTitle(title)
        .withText(desc)
        .withMedia(new UMImage(getActivity(), imgUrl))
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
