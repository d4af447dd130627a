/*
 * Scans QR codes through a camera view and acts on the decoded text. JSON payloads are parsed into
 * QrCodeData and routed to shop, quick-pay, login, goods or route-list screens, text that
 * StringUtils accepts as a URL is handed to an app that can view it, and anything else is shown in
 * a result panel whose copy button puts it on the clipboard. The preview opens in onStart,
 * recognition with the scan frame starts in onResume, and the camera closes in onStop, so scanning
 * runs only while the screen is visible. The view is released in onDestroy.
 */
package com.app.jiaoji.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.app.jiaoji.R;
import com.app.jiaoji.bean.shop.QrCodeData;
import com.app.jiaoji.ui.activity.base.BaseActivity;
import com.app.jiaoji.utils.SpUtils;
import com.app.jiaoji.utils.StringUtils;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * The instrumentation annotation goes with the click enter and exit calls in onClick; neither
 * changes what the activity does.
 */
@NBSInstrumented
public class ScanQrCodeActivity extends BaseActivity implements QRCodeView.Delegate {
    /**
     * These three views are filled by ScanQrCodeActivity_ViewBinding and set back to null on
     * unbind, so they are only valid between bind and unbind.
     */
    @BindView(R.id.qr_code_view)
    ZXingView qrCodeView;
    @BindView(R.id.tv_scan_content)
    TextView tvScanContent;
    @BindView(R.id.ll_scan_content)
    LinearLayout llScanContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_qr_code;
    }

    @Override
    protected void initView() {
        setTitle("扫一扫");

        // Registers this activity as the view's delegate, which is how onScanQRCodeSuccess and
        // onScanQRCodeOpenCameraError get called. It is set here, before the lifecycle callbacks
        // below start the camera.
        qrCodeView.setDelegate(this);

    }

    /**
     * The platform always calls onStart before onResume, so the preview opened in onStart is
     * already running when recognition is switched on here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        qrCodeView.startSpotAndShowRect(); // 显示扫描框，并开始识别
    }

    @Override
    protected void onStart() {
        super.onStart();
        qrCodeView.startCamera(); // 打开后置摄像头预览，但并未开始识别
    }

    @Override
    protected void onStop() {
        super.onStop();
        qrCodeView.stopCamera(); // 关闭摄像头预览，并且隐藏扫描框
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        qrCodeView.onDestroy();
    }

    @OnClick({R.id.btn_copy})
    public void onClick(View v) {
        // The enter and exit calls bracket the whole switch, and nothing in it returns early, so
        // every enter is paired with an exit.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btn_copy://复制
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the trimmed text of the result panel. Only the plain-text branch of
                // onScanQRCodeSuccess writes to that panel, so this is the last scan that was
                // neither JSON nor a URL.
                cm.setText(tvScanContent.getText().toString().trim());
                Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // A 200 ms vibration confirms each decoded code, whatever branch follows.
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
        // Asks the view to keep recognising, so later codes also reach this callback. Branches
        // that leave the screen stop the camera through onStop.
        qrCodeView.startSpot(); // 开始识别

        // JSON is tested before URL, so text that passes both checks goes to skip. The result
        // panel is hidden in both routed branches so it does not keep text from an earlier scan.
        if (StringUtils.isJson(result)) {
            llScanContent.setVisibility(View.GONE);
            skip(result);
        } else if (StringUtils.isTrueURL(result)) {
            llScanContent.setVisibility(View.GONE);
            // ACTION_VIEW with CATEGORY_BROWSABLE hands the parsed Uri to any installed app that
            // can open links. The scanner itself is not finished, so going back returns to it.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(Uri.parse(result));
            startActivity(intent);
        } else {
            llScanContent.setVisibility(View.VISIBLE);
            tvScanContent.setText(result);
        }
    }

    /**
     * Turns a JSON scan into navigation. The payload's "type" field is read as collection, and
     * siteId must pass checkStrIsNull before goShop runs; otherwise a retry toast is shown.
     */
    private void skip(String result) {
        Gson gson = new Gson();
        // The parse goes through the instrumentation wrapper around Gson.fromJson, mapping the
        // JSON keys onto the fields of QrCodeData read below.
        QrCodeData qrCodeData = NBSGsonInstrumentation.fromJson(gson, result, QrCodeData.class);

        String goodId = qrCodeData.good;
        String merchantId = qrCodeData.merchant;
        String qrType = qrCodeData.qrType;
        String siteId = qrCodeData.site;
        String collection = qrCodeData.type;
        if (!StringUtils.checkStrIsNull(siteId)) {
            goShop(qrType, merchantId, collection, goodId, siteId);
        } else {
            Toast.makeText(this, "请重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Dispatches on two levels: qrType chooses the kind of code and collection chooses the action.
     * Each kind also needs its own id: merchantId for kinds "1" to "3", goodId for kind "4".
     */
    private void goShop(String qrType, String merchantId, String collection, String goodId, String siteId) {
        // Worked example: qrType "1", collection "2" and merchant "m7" pass every check and open
        // ShopActivity with shopId "m7" and type 2. Changing qrType to "3" gives the same screen
        // with type 1. Any value that no case matches falls to a default toast.
        if (!StringUtils.checkStrIsNull(qrType) && !StringUtils.checkStrIsNull(collection)) {
            switch (qrType) {
                case "1": //商家
                    if (!StringUtils.checkStrIsNull(merchantId)) {
                        switch (collection) {
                            case "1": //推广链接
                                break;
                            case "2": //扫码点餐
                                // Kinds "1" and "3" share this ShopActivity path; only the int
                                // "type" extra (2 or 1) tells them apart.
                                Intent intent2 = new Intent(ScanQrCodeActivity.this, ShopActivity.class);
                                intent2.putExtra("shopId", merchantId);
                                intent2.putExtra("type", 2);
                                startActivity(intent2);
                                // finish removes the scanner, so pressing back from the opened
                                // screen skips the camera.
                                finish();
                                break;
                            case "3": //站点路由表
                                Intent intent3 = new Intent(ScanQrCodeActivity.this, RunListActivity.class);
                                // The route table only uses siteId, which skip() has already
                                // checked. merchantId must still be non-blank to reach this branch.
                                intent3.putExtra("siteId", siteId);
                                startActivity(intent3);
                                finish();
                                break;
                            default:
                                Toast.makeText(this, "请重试", Toast.LENGTH_SHORT).show();
                                break;
                        }
                    } else {
                        Toast.makeText(this, "请重试", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "2": //刷卡
                    if (!StringUtils.checkStrIsNull(merchantId)) {
                        switch (collection) {
                            case "1": //推广链接
                                break;
                            case "2": //刷卡
                                // The login flag defaults to false, so a missing preference counts
                                // as logged out. This branch never calls finish, so after payment
                                // or login the user comes back to the scanner.
                                if (SpUtils.getBoolean("login", false)) {
                                    Intent intent2 = new Intent(ScanQrCodeActivity.this, QuickPayActivity.class);
                                    intent2.putExtra("shopId", merchantId);
                                    startActivity(intent2);
                                } else {
                                    // The user is sent to LoginActivity without the merchant id.
                                    // After logging in they have to scan again to reach
                                    // QuickPayActivity.
                                    Intent intent = new Intent(ScanQrCodeActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                }

                                break;
                            case "3": //站点路由表
                                break;
                            default:
                                Toast.makeText(this, "请重试", Toast.LENGTH_SHORT).show();
                                break;
                        }
                    } else {
                        Toast.makeText(this, "请重试", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "3": //代点餐
                    if (!StringUtils.checkStrIsNull(merchantId)) {
                        switch (collection) {
                            case "1": //推广链接
                                break;
                            case "2": //代点餐
                                // Same as the merchant case above, but with type 1 instead of 2.
                                Intent intent2 = new Intent(ScanQrCodeActivity.this, ShopActivity.class);
                                intent2.putExtra("shopId", merchantId);
                                intent2.putExtra("type", 1);
                                startActivity(intent2);
                                finish();
                                break;
                            case "3": //站点路由表
                                Intent intent3 = new Intent(ScanQrCodeActivity.this, RunListActivity.class);
                                intent3.putExtra("siteId", siteId);
                                startActivity(intent3);
                                finish();
                                break;
                            default:
                                Toast.makeText(this, "请重试", Toast.LENGTH_SHORT).show();
                                break;
                        }
                    } else {
                        Toast.makeText(this, "请重试", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "4": //商品
                    // Goods codes are checked against goodId, not merchantId, so a goods payload
                    // does not need a merchant to open ShopGoodsActivity.
                    if (!StringUtils.checkStrIsNull(goodId)) {
                        switch (collection) {
                            case "1": //推广链接
                                break;
                            case "2": //商品页面
                                Intent intent2 = new Intent(ScanQrCodeActivity.this, ShopGoodsActivity.class);
                                intent2.putExtra("goodId", goodId);
                                startActivity(intent2);
                                finish();
                                break;
                            case "3": //站点路由表
                                break;
                            default:
                                Toast.makeText(this, "请重试", Toast.LENGTH_SHORT).show();
                                break;
                        }
                    } else {
                        Toast.makeText(this, "请重试", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    Toast.makeText(this, "请重试", Toast.LENGTH_SHORT).show();
                    break;
            }
        } else {
            Toast.makeText(this, "请重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The view calls this when it cannot open the camera. The toast tells the user to grant camera
     * permission in the system settings.
     */
    @Override
    public void onScanQRCodeOpenCameraError() {
        Toast.makeText(this, "没有打开相机的权限:(, 请到设置中打开相机权限", Toast.LENGTH_SHORT).show();
    }
}
