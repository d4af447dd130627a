/*
 * Loads one site's errand index and shows it as a two-column list of category rows grouped under
 * buy, send and get titles, topped by a header strip of shortcut icons. initView builds the
 * adapter around runCateDataList, attaches the header, then requests the index. onNext refills
 * that same list through addSection, rebuilds the header through setHeader, and then notifies the
 * adapter once. Tapping a row or a header icon goes through openRunPage to RunOrderActivity with
 * this site's id and the category type.
 */
package com.app.jiaoji.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.jiaoji.App;
import com.app.jiaoji.R;
import com.app.jiaoji.bean.BaseData;
import com.app.jiaoji.bean.send.RunCateData;
import com.app.jiaoji.bean.send.RunCateEntity;
import com.app.jiaoji.bean.send.RunIndexData;
import com.app.jiaoji.net.APIException;
import com.app.jiaoji.net.JRequest;
import com.app.jiaoji.ui.activity.base.BaseActivity;
import com.app.jiaoji.ui.adapter.RunCateAdapter;
import com.app.jiaoji.utils.ListUtils;
import com.app.jiaoji.utils.UIUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The errand categories of one site (a scanned site code), as the errands tab lists them.
 */
public class RunListActivity extends BaseActivity implements BaseQuickAdapter.OnRecyclerViewItemClickListener {
    private String siteId;
    /**
     * Shared with the adapter, which holds this same list, so rows change only by mutating it and
     * then notifying.
     */
    private List<RunCateData> runCateDataList = new ArrayList<>();
    private RunCateAdapter runCateAdapter;
    /**
     * Added once as the adapter's header, then emptied and refilled by setHeader on each load.
     */
    private LinearLayout headerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_run_list;
    }

    @Override
    protected void initView() {
        setTitle("跑腿");
        siteId = getIntent().getStringExtra("siteId");
        RecyclerView rvSend = (RecyclerView) findViewById(R.id.rv_send);
        runCateAdapter = new RunCateAdapter(runCateDataList);
        rvSend.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rvSend.setAdapter(runCateAdapter);
        headerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_run_cate_header, rvSend, false);
        runCateAdapter.addHeaderView(headerView);
        runCateAdapter.setOnRecyclerViewItemClickListener(this);
        // Tied to DESTROY so a response arriving after the screen closes reaches no subscriber.
        JRequest.getJiaojiApi().runIndex(siteId)
                .compose(this.<BaseData<RunIndexData>>bindUntilEvent(ActivityEvent.DESTROY))
                .map(new Func1<BaseData<RunIndexData>, RunIndexData>() {
                    @Override
                    public RunIndexData call(BaseData<RunIndexData> data) {
                        // A failed answer or one without data becomes an APIException, so onError
                        // can tell server refusals from other failures.
                        if (!data.success || data.data == null) throw new APIException(data.stateCode, data.description);
                        return data.data;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RunIndexData>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only server refusals show their message; network and other errors pass
                        // silently and leave the list as it was.
                        if (e instanceof APIException)
                            Toast.makeText(App.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(RunIndexData data) {
                        // Cleared first so a repeated load replaces rows instead of appending.
                        // Example: buy has 2 categories, send none, get 1; the list becomes buy
                        // title, 2 rows, get title, 1 row, five entries, with no send title.
                        runCateDataList.clear();
                        addSection(data.buyRunCateList, "帮我买");
                        addSection(data.sendRunCateList, "帮我送");
                        addSection(data.getRunCateList, "帮我取");
                        setHeader(data.runGoodBeanList);
                        runCateAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void addSection(List<RunCateEntity> list, String header) {
        // An empty or missing list adds nothing, not even its title row.
        if (ListUtils.isEmpty(list)) return;
        runCateDataList.add(new RunCateData(true, header));
        for (RunCateEntity entity : list) runCateDataList.add(new RunCateData(entity));
    }

    private void setHeader(List<RunCateEntity> list) {
        // Emptied first so each load replaces the previous icons.
        headerView.removeAllViews();
        if (ListUtils.isEmpty(list)) return;
        for (final RunCateEntity entity : list) {
            View item = LayoutInflater.from(this).inflate(R.layout.item_run_cate_content, headerView, false);
            // Each icon gets an equal share of the screen; on a 1080-pixel screen with 4 entities
            // each is 270 wide. The list was checked non-empty above, so the division never sees
            // zero.
            item.setLayoutParams(new LinearLayout.LayoutParams(UIUtils.getScreenWidth(this) / list.size(), ViewGroup.LayoutParams.MATCH_PARENT));
            ((TextView) item.findViewById(R.id.tv_run_cate_header)).setText(entity.name);
            // The icon address is the server base joined directly to the relative path.
            Glide.with(App.getContext()).load(entity.iconServerUrl + entity.iconPathUrl).centerCrop()
                    .into((ImageView) item.findViewById(R.id.iv_run_cate_header));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openRunPage(null, entity.type);
                }
            });
            headerView.addView(item);
        }
    }

    /**
     * RunOrderActivity reads siteId and type; type picks its title and whether the take address is
     * a purchase address.
     */
    private void openRunPage(String id, Integer type) {
        Intent intent = new Intent(this, RunOrderActivity.class);
        intent.putExtra("siteId", siteId);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    @Override
    public void onItemClick(View view, int position) {
        RunCateEntity entity = runCateDataList.get(position).t;
        // Rows without an entity open nothing; entity rows pass their own id, while header
        // shortcuts pass null.
        if (entity != null) openRunPage(entity.id, entity.type);
    }
}
