/*
 * Collects an errand item's details for the caller. The item type is chosen from tags loaded from
 * the server for the siteId and type extras. The weight runs from 1 to 10 and is changed with the
 * add and reduce icons, and the value range is picked from a fixed list in a dialog. Submitting
 * requires a chosen type and returns goodName, goodWeight and goodCost with result code 142.
 * Loaded entities and tags are added together, so a tag's position indexes the entity it came
 * from.
 */
package com.app.jiaoji.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.jiaoji.R;
import com.app.jiaoji.bean.BaseData;
import com.app.jiaoji.bean.send.RunCateEntity;
import com.app.jiaoji.net.JRequest;
import com.app.jiaoji.net.RetrofitCallback;
import com.app.jiaoji.ui.activity.base.BaseActivity;
import com.app.jiaoji.utils.ListUtils;
import com.app.jiaoji.utils.StringUtils;
import com.app.jiaoji.widget.TagContainerLayout;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Response;

/**
 * 跑腿物品填写
 */
@NBSInstrumented
public class RunGoodInfoActivity extends BaseActivity {

    @BindView(R.id.tv_good_name)
    TextView tvGoodName;
    @BindView(R.id.tv_goods_weight)
    TextView tvGoodsWeight;
    @BindView(R.id.iv_goods_reduce)
    ImageView ivGoodsReduce;
    @BindView(R.id.iv_goods_add)
    ImageView ivGoodsAdd;
    @BindView(R.id.tv_good_price)
    TextView tvGoodPrice;
    @BindView(R.id.tag_container)
    TagContainerLayout tagContainer;
    @BindView(R.id.rl_good_price)
    RelativeLayout rlGoodPrice;
    /**
     * Holds the entities in the same order as the tags added to tagContainer; the tag click
     * listener depends on that alignment.
     */
    private List<RunCateEntity> runCateEntityList;
    private String siteId;
    private String type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_run_good_info;
    }

    @Override
    protected void initView() {
        setTitle("物品信息");
        runCateEntityList = new ArrayList<>();
        Intent intent = getIntent();
        siteId = intent.getStringExtra("siteId");
        type = intent.getStringExtra("type");
        // runCateEntityList is created just before this call, so the request callback and tag
        // clicks always have a list to use.
        getGoodTag();
        tagContainer.setOnTagClickListener(new TagContainerLayout.TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                // Only a tag click sets goodName. It takes the entity's name at that position and
                // ignores the text passed in.
                goodName = runCateEntityList.get(position).name;
                tvGoodName.setText(goodName);
            }

            @Override
            public void onTagLongClick(int position, String text) {
            }
        });
    }

    private void getGoodTag() {
        // Without a siteId no request is made and no tags appear, so goodName stays unset and
        // submit keeps showing its prompt.
        if (siteId != null) {
            JRequest.getJiaojiApi().getRunCate(siteId,type,null).enqueue(new RetrofitCallback<BaseData<List<RunCateEntity>>>() {
                @Override
                public void onSuccess(Response<BaseData<List<RunCateEntity>>> response) {
                    if (!ListUtils.isEmpty(response.body().data)) {
                        runCateEntityList.clear();
                        for (RunCateEntity itemEntity : response.body().data) {
                            // Names that StringUtils.checkStrIsNull rejects after trimming are
                            // skipped for both the list and the tags, which keeps the two aligned.
                            if (!StringUtils.checkStrIsNull(itemEntity.name.trim())) {
                                runCateEntityList.add(itemEntity);
                                tagContainer.addTag(itemEntity.name);
                            }
                        }
                    }
                }

                @Override
                public void onError(String msg) {
                }
            });
        }
    }


    private String goodName;
    /**
     * Weight shown with a kg suffix, kept within 1..10 by onClick; starts at 1.
     */
    int goodWeight = 1;
    /**
     * Defaults to the first entry of the price list built in onClick, so submitting without
     * opening the dialog returns that value.
     */
    private String goodCost = "100元以下";

    @OnClick({R.id.tv_submit, R.id.tv_cancel, R.id.iv_goods_reduce, R.id.iv_goods_add, R.id.rl_good_price})
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.tv_submit:
                if (StringUtils.checkStrIsNull(goodName)) {
                    Toast.makeText(this, "请选择物品类型", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("goodName", goodName);
                    intent.putExtra("goodWeight", goodWeight);
                    intent.putExtra("goodCost", goodCost);
                    setResult(142, intent);
                    this.finish();
                }
                break;
            case R.id.tv_cancel:
                onBackPressed();
                break;
            case R.id.iv_goods_reduce:
                // Both steps stop at the bounds rather than wrap: at 1 reduce leaves 1, and at 10
                // add leaves 10. updateGoodWeight runs either way.
                if (goodWeight > 1) {
                    goodWeight -= 1;
                }
                updateGoodWeight();
                break;
            case R.id.iv_goods_add:
                if (goodWeight < 10) {
                    goodWeight += 1;
                }
                updateGoodWeight();
                break;
            case R.id.rl_good_price:
                // The dialog listener captures this array and indexes it with the chosen position,
                // so the text shown and the value returned come from the same entry.
                String[] list = new String[]{"100元以下", "100-200元", "200-300元", "300-400元", "400-500元", "500元及以上"};
                showGoodPriceDialog(list);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void showGoodPriceDialog(final String[] list) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("物品价值").setItems(list, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                goodCost = list[which];
                tvGoodPrice.setText(goodCost);
            }
        }).show();

    }

    /**
     * Greys the reduce icon at 1 or below and the add icon at 10 or above, then shows the weight.
     * For example, 3 gives "3kg" with both icons active, and 10 gives "10kg" with the add icon
     * grey.
     */
    private void updateGoodWeight() {
        if (goodWeight <= 1) {
            ivGoodsReduce.setImageResource(R.drawable.icon_reduce_gray);
        } else {
            ivGoodsReduce.setImageResource(R.drawable.icon_reduce);
        }
        if (goodWeight >= 10) {
            ivGoodsAdd.setImageResource(R.drawable.icon_add_gray);
        } else {
            ivGoodsAdd.setImageResource(R.drawable.icon_add);
        }

        tvGoodsWeight.setText(String.format(Locale.getDefault(),"%dkg", goodWeight));
    }

}
