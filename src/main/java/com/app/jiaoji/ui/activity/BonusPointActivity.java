/*
 * Shows a user's bonus-point balance and a paged list of point records, and opens an explanation
 * page from the menu. Every onResume resets to page 1 and reloads. Reaching the end of the list
 * raises the page and fetches the next page through the same getListData, whose callback replaces
 * the list on page 1 and appends otherwise. The shared page field picks that branch, so it must be
 * set before each request. The balance comes from the first record of page 1, or "0" when there
 * are none.
 */
package com.app.jiaoji.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.app.jiaoji.App;
import com.app.jiaoji.R;
import com.app.jiaoji.bean.BaseData;
import com.app.jiaoji.bean.user.BonusListData;
import com.app.jiaoji.net.JRequest;
import com.app.jiaoji.net.RetrofitCallback;
import com.app.jiaoji.ui.activity.base.BaseActivity;
import com.app.jiaoji.ui.adapter.BonusListAdapter;
import com.app.jiaoji.utils.ListUtils;
import com.app.jiaoji.utils.SpannableStringUtils;
import com.app.jiaoji.utils.StringUtils;
import com.app.jiaoji.utils.UIUtils;
import com.app.jiaoji.widget.DividerItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class BonusPointActivity extends BaseActivity {
    @BindView(R.id.rv_bonus)
    RecyclerView rvBonus;
    @BindView(R.id.tv_bonus)
    TextView tvBonus;
    @BindView(R.id.tv_bonus_earn)
    TextView tvBonusEarn;
    @BindView(R.id.tv_bonus_spend)
    TextView tvBonusSpend;

    /**
     * Backing list owned by the adapter. Page-1 results replace its contents in place rather than
     * swapping in a new list, so the adapter keeps the same reference.
     */
    private List<BonusListData> bonusList = new ArrayList<>();
    private BonusListAdapter bonusListAdapter;
    /**
     * Page number starting at 1, sent with each request and read again in the callback to choose
     * between replacing and appending.
     */
    private int page = 1;
    private String userId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bonus_point;
    }

    @Override
    protected void initView() {
        setTitle("脚步");
        // Each label is two lines, with the color and proportion calls following the second
        // append. The same styling is repeated for the spend label below.
        tvBonusEarn.setText(SpannableStringUtils.getBuilder("消费得脚步")
                .append("\n")
                .append("在脚急带标志的店铺完成消费可以得脚步")
                .setForegroundColor(UIUtils.getColor(R.color.steel))
                .setProportion(0.85714287f)
                .create());
        tvBonusSpend.setText(SpannableStringUtils.getBuilder("脚步抵现")
                .append("\n")
                .append("在脚急脚步可以当钱花，下单时直接抵扣现金")
                .setForegroundColor(UIUtils.getColor(R.color.steel))
                .setProportion(0.85714287f)
                .create());

        userId = getIntent().getStringExtra("userId");

        rvBonus.setLayoutManager(new LinearLayoutManager(this));
        rvBonus.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST, 20, 0));

        bonusListAdapter = new BonusListAdapter(bonusList);
        // The loading view is inflated against the RecyclerView's parent for layout params but not
        // attached (false). It is handed to the adapter instead.
        bonusListAdapter.setLoadingView(getLayoutInflater().inflate(R.layout.layout_loading_more, ((ViewGroup) rvBonus.getParent()), false));
        rvBonus.setAdapter(bonusListAdapter);
        // The page is raised before fetching, so page 2 follows page 1 and the callback takes the
        // append branch.
        bonusListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page = page + 1;
                getListData();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen, so the balance and list are fetched fresh each
        // time.
        refreshData();
    }

    private void refreshData() {
        showPdialog();
        // Load-more is switched back on because a short page passes false to
        // notifyDataChangedAfterLoadMore below. The 20 matches the page size sent with each
        // request and the full-page check.
        bonusListAdapter.openLoadMore(20, true);
        // The page is reset before the request so the callback replaces the list instead of
        // appending.
        page = 1;
        getListData();
    }

    private void getListData() {
        JRequest.getJiaojiApi().getUserBonuspointRecord(userId, page, 20).enqueue(new RetrofitCallback<BaseData<List<BonusListData>>>() {
            @Override
            public void onSuccess(Response<BaseData<List<BonusListData>>> response) {
                dismissPdialog();
                // Page 1 clears and refills the shared list and sets the balance, while later
                // pages go through the adapter's append call and leave the balance alone.
                if (page == 1) {
                    bonusList.clear();
                    bonusList.addAll(response.body().data);
                    bonusListAdapter.notifyDataSetChanged();
                    if (ListUtils.isEmpty(bonusList)) {
                        tvBonus.setText("0");
                    } else {
                        tvBonus.setText(bonusList.get(0).bonuspoint);
                    }
                } else {
                    // a full page means more may follow
                    if (response.body().data.size() >= 20) {
                        // For example, 20 records keep load-more on. 7 records are appended with
                        // false, so no further page is requested until the next refresh.
                        bonusListAdapter.notifyDataChangedAfterLoadMore(response.body().data, true);
                    } else {
                        bonusListAdapter.notifyDataChangedAfterLoadMore(response.body().data, false);
                    }
                }
            }

            @Override
            public void onUserNoLogin(Response<BaseData<List<BonusListData>>> response) {
                // Runs the base handling first, then closes the dialog and shows the server's
                // description.
                super.onUserNoLogin(response);
                dismissPdialog();
                Toast.makeText(App.getContext(), response.body().description, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(String description) {
                dismissPdialog();
                Toast.makeText(App.getContext(), description, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_use_declare, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_use_declare:
                getUseDeclare();
                break;
        }
        return true;
    }

    /**
     * Fetches the explanation page address and opens it in WebActivity only when the data is
     * non-null and passes StringUtils.isTrueURL. Otherwise nothing opens and the dialog just
     * closes.
     */
    private void getUseDeclare() {
        showPdialog();
        JRequest.getJiaojiApi().getBonusIntroduction().enqueue(new RetrofitCallback<BaseData<String>>() {
            @Override
            public void onSuccess(Response<BaseData<String>> response) {
                dismissPdialog();
                if (response.body().data != null && StringUtils.isTrueURL(response.body().data)) {
                    Intent intent = new Intent(App.getContext(), WebActivity.class);
                    intent.putExtra("url", response.body().data);
                    intent.putExtra("title", "使用说明");
                    startActivity(intent);
                }
            }

            @Override
            public void onSysBusy(Response<BaseData<String>> response) {
                dismissPdialog();
            }

            @Override
            public void onError(String description) {
                dismissPdialog();
                Toast.makeText(App.getContext(), description, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
