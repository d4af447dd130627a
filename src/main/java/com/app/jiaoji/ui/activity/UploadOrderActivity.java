/*
 * Lets the user submit an order number, a promoter code and a picked screenshot, and shows the
 * orders already submitted. initView builds the form and the list, then fetches the list. Tapping
 * the image opens a picker whose result lands in img through onActivityResult. The submit button
 * checks the fields before upload sends them. A successful upload clears the form and refetches
 * the list, which getList copies into the orders list it shares with the adapter.
 */
package com.app.jiaoji.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.app.jiaoji.App;
import com.app.jiaoji.R;
import com.app.jiaoji.bean.BaseData;
import com.app.jiaoji.bean.order.ExtensionOrderBean;
import com.app.jiaoji.net.JRequest;
import com.app.jiaoji.net.RetrofitCallback;
import com.app.jiaoji.ui.activity.base.BaseActivity;
import com.app.jiaoji.ui.adapter.OrderUploadAdapter;
import com.bumptech.glide.Glide;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Uploads an extension order (order number, promoter code, screenshot) for review and lists the
 * user's uploaded ones with their review status.
 */
public class UploadOrderActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code that lets onActivityResult tell the screenshot pick apart from other results.
     */
    private static final int PICK_PICTURE = 151;

    private EditText etAgentNum;
    private EditText etAgentCode;
    private ImageView ivImg;
    /**
     * Screenshot chosen in the picker. It is null until one is picked and again after a successful
     * upload, and submit refuses to upload while it is null.
     */
    private Uri img;
    /**
     * The adapter holds this same list, so getList refills it in place and notifies rather than
     * replacing it.
     */
    private List<ExtensionOrderBean> orders = new ArrayList<>();
    private OrderUploadAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_upload_order;
    }

    @Override
    protected void initView() {
        setTitle("上传订单");
        etAgentNum = (EditText) findViewById(R.id.et_agent_num);
        etAgentCode = (EditText) findViewById(R.id.et_agent_code);
        ivImg = (ImageView) findViewById(R.id.iv_img);
        ivImg.setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        RecyclerView rvList = (RecyclerView) findViewById(R.id.rv_list);
        adapter = new OrderUploadAdapter(orders);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(adapter);
        getList();
    }

    private void getList() {
        JRequest.getJiaojiApi().getUploadOrderList().enqueue(new RetrofitCallback<BaseData<List<ExtensionOrderBean>>>() {
            @Override
            public void onSuccess(Response<BaseData<List<ExtensionOrderBean>>> response) {
                // Clearing before adding makes a refetch after upload replace the rows instead of
                // appending duplicates. A null data field leaves the list empty.
                orders.clear();
                if (response.body().data != null) {
                    orders.addAll(response.body().data);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onUserNoLogin(Response<BaseData<List<ExtensionOrderBean>>> response) {
                super.onUserNoLogin(response);
                // Shows the server's description text through the same toast used for other
                // errors.
                onError(response.body().description);
            }

            @Override
            public void onError(String msg) {
                Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_img) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PICTURE);
            return;
        }
        // Any click that is not on the image is treated as the submit button. The fields are
        // checked in the order order number, promoter code, screenshot, and only the first missing
        // one is reported.
        String agentNum = etAgentNum.getText().toString().trim();
        String agentCode = etAgentCode.getText().toString().trim();
        if (agentNum.isEmpty()) {
            Toast.makeText(this, "请填写订单号", Toast.LENGTH_SHORT).show();
        } else if (agentCode.isEmpty()) {
            Toast.makeText(this, "请填写推广码", Toast.LENGTH_SHORT).show();
        } else if (img == null) {
            Toast.makeText(this, "请上传订单截图", Toast.LENGTH_SHORT).show();
        } else {
            upload(agentNum, agentCode);
        }
    }

    private void upload(String agentNum, String agentCode) {
        // The screenshot's own address is what the server stores.
        JRequest.getJiaojiApi()
                .uploadOrderReview(1, agentNum, agentCode, img.getScheme() + "://" + img.getAuthority(), img.getPath())
                .compose(this.<BaseData>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseData>() {
                    @Override
                    public void onStart() {
                        // Runs before the request starts, on the subscribing thread. The dialog is
                        // dismissed on both completion and error.
                        showPdialog();
                    }

                    @Override
                    public void onCompleted() {
                        dismissPdialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissPdialog();
                        Toast.makeText(App.getContext(), "网络连接失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(BaseData baseData) {
                        Toast.makeText(App.getContext(), baseData.description, Toast.LENGTH_SHORT).show();
                        // Only a successful result resets the form and refetches. On failure the
                        // entered values and the screenshot stay, so the user can submit again.
                        if (baseData.success) {
                            etAgentNum.setText("");
                            etAgentCode.setText("");
                            img = null;
                            ivImg.setImageResource(R.drawable.icon_add);
                            getList();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty pick leaves the previous screenshot in place. A new pick replaces
        // it and is previewed in the tapped image view.
        if (requestCode == PICK_PICTURE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            img = data.getData();
            Glide.with(this).load(img).into(ivImg);
        }
    }
}
