/*
 * Search entry screen. It fetches hot search terms for the site id passed in the intent and shows
 * the search history stored in a greenDAO table, both as tag lists. Submitting from the keyboard
 * or tapping any tag calls search, which saves the term and opens SearchListActivity with the term
 * and the site id. The DAO field is set in onCreate and then used by onResume and saveHistory; the
 * platform always calls onCreate before onResume, so the DAO is ready before its first use.
 */
package com.app.jiaoji.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.jiaoji.App;
import com.app.jiaoji.R;
import com.app.jiaoji.bean.BaseData;
import com.app.jiaoji.bean.search.HistorySearchData;
import com.app.jiaoji.bean.shop.SearchHotData;
import com.app.jiaoji.greendao.gen.HistorySearchDataDao;
import com.app.jiaoji.net.JRequest;
import com.app.jiaoji.utils.GreenDaoUtils;
import com.app.jiaoji.widget.TagContainerLayout;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

@NBSInstrumented
public class SearchActivity extends AppCompatActivity implements TextView.OnEditorActionListener, TagContainerLayout.TagView.OnTagClickListener {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.hot_tag)
    TagContainerLayout hotTag;
    @BindView(R.id.history_tag)
    TagContainerLayout historyTag;
    /**
     * This comes from the "siteId" extra. If the extra is missing it is null and is passed as-is
     * to both the hot-term request and SearchListActivity.
     */
    private String siteId;
    private HistorySearchDataDao historySearchDataDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Binding must come before the next lines, which use etSearch and the tag views filled in
        // here.
        ButterKnife.bind(this);
        siteId = getIntent().getStringExtra("siteId");
        etSearch.setOnEditorActionListener(this);

        getSearchHot();

        historySearchDataDao = GreenDaoUtils.getInstance().getmDaoSession().getHistorySearchDataDao();
        hotTag.setOnTagClickListener(this);
        historyTag.setOnTagClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // History is reloaded on every resume, so a term searched before opening
        // SearchListActivity shows up on return. Rows are read on the io scheduler, sorted by time
        // descending, mapped to their text, and set as tags on the main thread.
        historySearchDataDao.queryBuilder()
                .rx()
                .list()
                .flatMap(new Func1<List<HistorySearchData>, Observable<HistorySearchData>>() {
                    @Override
                    public Observable<HistorySearchData> call(List<HistorySearchData> historySearchData) {
                        return Observable.from(historySearchData);
                    }
                })
                .toSortedList(new Func2<HistorySearchData, HistorySearchData, Integer>() {
                    @Override
                    public Integer call(HistorySearchData historySearchData, HistorySearchData historySearchData2) {
                        // The comparator compares the second item's time with the first's, which
                        // sorts newest first. For example, times 100, 300, 200 come out as 300,
                        // 200, 100.
                        return historySearchData2.getTime().compareTo(historySearchData.getTime());
                    }
                })
                .flatMap(new Func1<List<HistorySearchData>, Observable<HistorySearchData>>() {
                    @Override
                    public Observable<HistorySearchData> call(List<HistorySearchData> historySearchData) {
                        return Observable.from(historySearchData);
                    }
                })
                .map(new Func1<HistorySearchData, String>() {
                    @Override
                    public String call(HistorySearchData historySearchData) {
                        return historySearchData.text;
                    }
                })
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<String>>() {
                               @Override
                               public void onCompleted() {
                               }

                               @Override
                               public void onError(Throwable e) {
                               }

                               @Override
                               public void onNext(List<String> historySearchDatas) {
                                   historyTag.setTags(historySearchDatas);
                               }
                           }


                );
    }

    private void getSearchHot() {
        // Flattens the data list of one API response into SearchHotData items, keeps their names,
        // and collects them into a single list. That list becomes the hot tags in one setTags call
        // on the main thread.
        JRequest.getJiaojiApi()
                .listSearchHot(siteId)
                .flatMap(new Func1<BaseData<List<SearchHotData>>, Observable<SearchHotData>>() {
                    @Override
                    public Observable<SearchHotData> call(BaseData<List<SearchHotData>> listBaseData) {
                        return Observable.from(listBaseData.data);
                    }
                })
                .map(new Func1<SearchHotData, String>() {
                    @Override
                    public String call(SearchHotData s) {
                        return s.name;
                    }
                })
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<String> strings) {
                        hotTag.setTags(strings);
                    }
                });
    }

    @OnClick({R.id.tv_cancel, R.id.ib_footprint})
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.ib_footprint:
                Intent intent = new Intent(App.getContext(), FootprintAndFavoriteActivity.class);
                startActivity(intent);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Runs on the IME send action or on an Enter key event. event is null for pure IME
        // actions, hence the null check. Returning false leaves the editor's default handling in
        // place.
        if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            String searchKey = etSearch.getText().toString().trim();
            // Trimming first means input made only of spaces counts as empty and shows a toast
            // instead of searching.
            if (!searchKey.isEmpty()) {
                search(searchKey);
            } else {
                Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
            }
        }
        return false;
    }

    private void search(String searchKey) {
        // The term is saved before navigating, so the history reload in onResume already sees it
        // when the user comes back.
        saveHistory(searchKey);

        Intent intent = new Intent(SearchActivity.this, SearchListActivity.class);
        intent.putExtra("searchKey", searchKey);
        intent.putExtra("siteId", siteId);
        startActivity(intent);
    }

    private void saveHistory(String searchKey) {
        // unique() expects at most one row per text. This method keeps that true, because it
        // inserts only when no row with the same text exists and otherwise updates the existing
        // row.
        HistorySearchData unique = historySearchDataDao.queryBuilder().where(HistorySearchDataDao.Properties.Text.eq(searchKey)).unique();
        if (unique == null) {
            // A null key lets the DAO assign one. The current time in milliseconds is the sort key
            // for the history.
            HistorySearchData historySearchData = new HistorySearchData(null, searchKey, System.currentTimeMillis());
            historySearchDataDao.insert(historySearchData);
        } else {
            // Refreshing the timestamp moves a repeated term to the newest position, so the trim
            // below will not remove it.
            unique.setTime(System.currentTimeMillis());
            historySearchDataDao.update(unique);
        }

        // keep only the 10 most recent entries
        historySearchDataDao.queryBuilder()
                .rx()
                .list()
                .flatMap(new Func1<List<HistorySearchData>, Observable<HistorySearchData>>() {
                    @Override
                    public Observable<HistorySearchData> call(List<HistorySearchData> historySearchData) {
                        return Observable.from(historySearchData);
                    }
                })
                .toSortedList(new Func2<HistorySearchData, HistorySearchData, Integer>() {
                    @Override
                    public Integer call(HistorySearchData historySearchData, HistorySearchData historySearchData2) {
                        return historySearchData2.getTime().compareTo(historySearchData.getTime());
                    }
                })
                .flatMap(new Func1<List<HistorySearchData>, Observable<HistorySearchData>>() {
                    @Override
                    public Observable<HistorySearchData> call(List<HistorySearchData> historySearchData) {
                        return Observable.from(historySearchData);
                    }
                })
                .skip(10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HistorySearchData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(HistorySearchData historySearchData) {
                        historySearchDataDao.deleteByKey(historySearchData.getKey());
                    }
                });
    }

    @Override
    public void onTagClick(int position, String text) {
        // Tapping a hot or history tag searches its text exactly as if it had been typed,
        // including saving it to the history.
        search(text);

    }

    @Override
    public void onTagLongClick(int position, String text) {

    }
}
