/*
 * Shows a two-column staggered grid of errand categories for the site the user picks, topped by a
 * row of featured errand items. A location event from the bus stores the site id, rebuilds the
 * list, adapter and header, and requests the errand index for that site. parseRunIndex flattens
 * the answer's buy, send and fetch lists into titled sections and fills the header row from the
 * featured list. A tap on a header item or on a category row opens RunOrderActivity with the site
 * id, an optional id and the type. Bus registration and the request both end with the fragment's
 * view.
 */
package com.app.jiaoji.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.jiaoji.App;
import com.app.jiaoji.R;
import com.app.jiaoji.bean.BaseData;
import com.app.jiaoji.bean.send.RunCateData;
import com.app.jiaoji.bean.send.RunCateEntity;
import com.app.jiaoji.bean.send.RunIndexData;
import com.app.jiaoji.bean.user.UserLocData;
import com.app.jiaoji.net.APIException;
import com.app.jiaoji.net.JRequest;
import com.app.jiaoji.ui.activity.RunOrderActivity;
import com.app.jiaoji.ui.adapter.RunCateAdapter;
import com.app.jiaoji.utils.BusUtils;
import com.app.jiaoji.utils.ListUtils;
import com.app.jiaoji.utils.UIUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 跑腿分类列表
 */
public class RunListFragment extends RxFragment implements BaseQuickAdapter.OnRecyclerViewItemClickListener {
    /**
     * Filled by RunListFragment_ViewBinding when ButterKnife.bind runs in onCreateView; it holds
     * both the featured header and the category rows.
     */
    @BindView(R.id.rv_send)
    RecyclerView rvSend;

    /**
     * Site from the last location event, null until one arrives; it is also read by onNext to drop
     * stale answers and by openRunPage for the order extras.
     */
    private String siteId;
    private RunCateAdapter runCateAdapter;
    /**
     * The same list object is handed to the adapter, so parseRunIndex edits it in place and then
     * only needs notifyDataSetChanged.
     */
    private List<RunCateData> runCateDataList;
    /**
     * Featured-item row, replaced on each initView and refilled by setRunCateListHeader.
     */
    private LinearLayout runListHeaderView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_run_list, container, false);
        ButterKnife.bind(this, view);
        // Pairs with the unregister in onDestroyView, so location events reach the fragment only
        // while it has a view.
        BusUtils.register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusUtils.unregister(this);
    }

    @Subscribe
    public void onLocSelect(UserLocData userLocData) {
        // Each event rebuilds the list and header and sends a new request, even for the site
        // already shown.
        siteId = userLocData.siteId;

        initView();
    }

    protected void initView() {
        if (siteId != null) {
            // The request goes out before the list and adapter below exist; onNext writes into
            // them on the main thread, so they must be built by the time the answer arrives.
            getRunIndex(siteId);

            // 列表
            runCateDataList = new ArrayList<>();
            runCateAdapter = new RunCateAdapter(runCateDataList);
            // Two columns, scrolling vertically.
            rvSend.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            rvSend.setAdapter(runCateAdapter);

            // 头部
            runListHeaderView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_run_cate_header, rvSend, false);
            runCateAdapter.addHeaderView(runListHeaderView);

            runCateAdapter.setOnRecyclerViewItemClickListener(this);
        }
    }

    private void getRunIndex(final String siteId) {

        // bindUntilEvent drops the subscription when the view is destroyed, so no answer touches
        // released views; the call runs on the io scheduler and results come back on the main
        // thread.
        JRequest.getJiaojiApi().runIndex(siteId)
                .compose(this.<BaseData<RunIndexData>>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .map(new Func1<BaseData<RunIndexData>, RunIndexData>() {
                    @Override
                    public RunIndexData call(BaseData<RunIndexData> runIndexDataBaseData) {
                        // An unsuccessful answer or one without data becomes an APIException;
                        // throwing inside map routes it to onError, where its message is toasted.
                        if (!runIndexDataBaseData.success || runIndexDataBaseData.data == null) {
                            throw new APIException(runIndexDataBaseData.stateCode, runIndexDataBaseData.description);
                        }
                        return runIndexDataBaseData.data;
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
                        // API errors show their message, other failures the network message.
                        if (e instanceof APIException) {
                            Toast.makeText(App.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(App.getContext(), "网络连接失败，请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onNext(RunIndexData runIndexData) {
                        // A late answer for a site chosen before the current one is dropped.
                        if (siteId.equals(RunListFragment.this.siteId)) {
                            parseRunIndex(runIndexData);
                        }
                    }
                });

    }

    private void parseRunIndex(RunIndexData runIndexData) {
        // Example: two buy entries, no send entries and one fetch entry give five rows: the buy
        // title, its two entries, the fetch title and its one entry.
        runCateDataList.clear();
        addRunCateData(runIndexData.buyRunCateList, "帮我买");
        addRunCateData(runIndexData.sendRunCateList, "帮我送");
        addRunCateData(runIndexData.getRunCateList, "帮我取");
        setRunCateListHeader(runIndexData.runGoodBeanList);
        runCateAdapter.notifyDataSetChanged();
    }

    /**
     * 跑腿分类列表的头部
     *
     * @param runGoodBeanList 头部数据
     */
    private void setRunCateListHeader(List<RunCateEntity> runGoodBeanList) {
        // No header exists before initView has run with a site, so there is nothing to fill.
        if (runListHeaderView == null) return;

        // Cleared so repeated responses don't stack header items. A missing list leaves it empty.
        runListHeaderView.removeAllViews();
        if (runGoodBeanList == null) return;

        for (int i = 0; i < runGoodBeanList.size(); i++) {
            final RunCateEntity runCateEntity = runGoodBeanList.get(i);

            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.item_run_cate_content, runListHeaderView, false);
            // Items share the screen width equally, for example 1080 px across 4 items gives each
            // 270 px; an empty list skips the loop, so there is no division by zero.
            contentView.setLayoutParams(new RadioGroup.LayoutParams(UIUtils.getScreenWidth(getActivity())/runGoodBeanList.size(), ViewGroup.LayoutParams.MATCH_PARENT));
            ImageView imageView = (ImageView) contentView.findViewById(R.id.iv_run_cate_header);
            TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_run_cate_header);

            runListHeaderView.addView(contentView);

            // The icon address is the server part followed directly by the path part.
            String iconUrl = String.format("%s%s", runCateEntity.iconServerUrl, runCateEntity.iconPathUrl);
            tvTitle.setText(runCateEntity.name);

            Glide.with(App.getContext()).load(iconUrl)
                    .centerCrop()
                    .into(imageView);

            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // Header items carry only a type, so the order page opens with a null id.
                    openRunPage(null, runCateEntity.type);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    private void openRunPage(String id, Integer type) {
        // Because type is an Integer, the Serializable form of putExtra is chosen, so a null type
        // is stored as is rather than unboxed.
        Intent intent = new Intent(App.getContext(), RunOrderActivity.class);
        intent.putExtra("siteId", siteId);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    private void addRunCateData(List<RunCateEntity> list, String header) {
        // An empty source list adds neither a title nor entries, so no section appears without
        // items.
        if (!ListUtils.isEmpty(list)) {
            runCateDataList.add(new RunCateData(true, header));

            for (RunCateEntity runCateEntity : list) {
                runCateDataList.add(new RunCateData(runCateEntity));
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes the flat list; rows with no entity attached open nothing.
        RunCateEntity runCateEntity = runCateDataList.get(position).t;
        if (runCateEntity != null) {
            openRunPage(runCateEntity.id, runCateEntity.type);
        }
    }

}
