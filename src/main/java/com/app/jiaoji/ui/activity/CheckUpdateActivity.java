/*
 * Shows the installed version name and, when the check button is tapped, asks the server for the
 * latest release and offers it in a dialog. The button handler calls checkUpdate. Its callback
 * compares the numeric last segment of the server's version name with the local version code, then
 * picks a dialog by update mode. Both dialogs are built on the one builder created in initView,
 * and their confirm buttons pass the download link to whatever app handles that URL.
 */
package com.app.jiaoji.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.jiaoji.App;
import com.app.jiaoji.R;
import com.app.jiaoji.bean.BaseData;
import com.app.jiaoji.bean.info.UpdateData;
import com.app.jiaoji.net.JRequest;
import com.app.jiaoji.net.RetrofitCallback;
import com.app.jiaoji.ui.activity.base.BaseActivity;
import com.app.jiaoji.utils.AppUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import retrofit2.Response;

@NBSInstrumented
public class CheckUpdateActivity extends BaseActivity {

    @BindView(R.id.tv_version)
    TextView tvVersion;

    /**
     * Created once in initView and reused by both dialog methods, so initView must run before any
     * update response arrives. Each dialog call sets the title, message and confirm button again
     * on this same builder.
     */
    private AlertDialog.Builder builder;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_update;
    }

    @Override
    protected void initView() {
        setTitle("检查更新");
        // For example, a version name of 2.3.1 is shown as "版本号 v2.3.1".
        tvVersion.setText(String.format("版本号 v%s",AppUtils.getVerName()));
        builder = new AlertDialog.Builder(this);
    }

    private void checkUpdate(){
        JRequest.getJiaojiApi().checkUpdate("2").enqueue(new RetrofitCallback<BaseData<UpdateData>>() {
            @Override
            public void onSuccess(Response<BaseData<UpdateData>> response) {
                String version = response.body().data.updateVersion;
                String updateLink = response.body().data.updateLink;
                // A missing or empty version ends the check silently, with no toast.
                if (version==null || version.isEmpty()){
                    return;
                }
                // the last segment of the version name is compared with the local version code
                String[] strings = version.split("\\.");
                String lastVer = strings[strings.length-1];
                // For example, "1.2.15" splits into 1, 2 and 15. If the local code is 14, 15 is
                // newer and a dialog is shown; if the local code is 15 or higher, the up-to-date
                // toast appears.
                int ver = Integer.parseInt(lastVer);
                if (ver> AppUtils.getVerCode()){
                    // Modes 0 and 1 both show the dialog with a cancel button, mode 2 shows the
                    // one with only a confirm button, and any other value is treated as no update.
                    switch (response.body().data.updateMode) {
                        case 0:
                            alertUpdate(response.body().data, updateLink);
                            break;
                        case 1:
                            alertUpdate(response.body().data, updateLink);
                            break;
                        case 2://强制更新
                            alertForceUpdate(response.body().data, updateLink);
                            break;
                        default:
                            Toast.makeText(App.getContext(), "您当前已为最新版本", Toast.LENGTH_SHORT).show();
                            break;
                    }
                } else {
                    Toast.makeText(App.getContext(), "您当前已为最新版本", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * The dialog is not cancelable and has no cancel button, so back presses and outside taps
     * don't close it; only the confirm button leaves it.
     */
    private void alertForceUpdate(UpdateData data, final String url) {
        // A dialog is not shown if the activity is already finishing.
        if (!this.isFinishing()) {
            builder.setTitle("更新提示")
                    .setMessage(data.description)
                    .setCancelable(false)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // ACTION_VIEW with the browsable category opens the server's link in a
                            // browser or other app that handles it, and that app does the
                            // download.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            startActivity(intent);
                        }
                    })
                    .show();
        }
    }

    /**
     * Also not cancelable, so the user has to pick either cancel or confirm.
     */
    private void alertUpdate(UpdateData data, final String url) {
        if (!this.isFinishing()) {
            builder.setTitle("更新提示")
                    .setMessage(data.description)
                    .setCancelable(false)
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    })
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            startActivity(intent);
                        }
                    })
                    .show();
        }
    }

    @OnClick(R.id.btn_check_update)
    public void onClick(View v) {
        // The enter and exit calls bracket the handler so the tracing agent records the click;
        // exit has to run after the switch.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btn_check_update:
                checkUpdate();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
