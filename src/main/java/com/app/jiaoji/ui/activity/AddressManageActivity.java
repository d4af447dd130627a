/*
 * Each time the screen resumes, the address list is fetched as an Observable bound to the
 * activity's lifetime, and the shared list and adapter are refreshed on the main thread. Add and
 * edit open AddressUpdateActivity, with edit passing the tapped entry. Delete runs a callback
 * request and, on success, removes the entry locally without reloading.
 */
package com.app.jiaoji.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.app.jiaoji.App;
import com.app.jiaoji.R;
import com.app.jiaoji.bean.BaseData;
import com.app.jiaoji.bean.user.AddressListData;
import com.app.jiaoji.net.APIException;
import com.app.jiaoji.net.JRequest;
import com.app.jiaoji.net.RetrofitCallback;
import com.app.jiaoji.ui.activity.base.BaseActivity;
import com.app.jiaoji.ui.adapter.AddressListAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 收货地址: list, add, edit and delete. Started with "request_to_address" 117 a tapped address goes
 * back to the caller (result 118, extra "addressData").
 */
public class AddressManageActivity extends BaseActivity {
    /**
     * Set in initView from R.id.rv_list.
     */
    RecyclerView rvList;

    /**
     * This is the same instance the adapter shows. The code changes it in place and calls
     * notifyDataSetChanged, so assigning a new list here would detach it from the adapter.
     */
    private List<AddressListData> addressList = new ArrayList<>();
    private AddressListAdapter addressListAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_manage;
    }

    @Override
    protected void initView() {
        setTitle("收货地址");
        rvList = (RecyclerView) findViewById(R.id.rv_list);
        addressListAdapter = new AddressListAdapter(addressList);
        // The row click listener is only set in pick mode. Otherwise tapping a row does nothing,
        // and only the child buttons react.
        if (getIntent().getIntExtra("request_to_address", 0) == 117) {
            addressListAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    setResult(118, new Intent().putExtra("addressData", addressList.get(position)));
                    finish();
                }
            });
        }
        // Only tv_edit and tv_delete are handled. Other child ids fall through with no effect.
        addressListAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                AddressListData item = addressList.get(position);
                if (view.getId() == R.id.tv_edit) {
                    // Passing "addressData" opens the editor on this entry. The add button below
                    // sends no extra.
                    startActivity(new Intent(AddressManageActivity.this, AddressUpdateActivity.class).putExtra("addressData", item));
                } else if (view.getId() == R.id.tv_delete) {
                    deleteAddress(item);
                }
            }
        });
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(addressListAdapter);
        findViewById(R.id.tv_address_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AddressManageActivity.this, AddressUpdateActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // AddressUpdateActivity returns nothing, so the list is reloaded each time this screen shows.
        getAddressList();
    }

    private void getAddressList() {
        // bindUntilEvent unsubscribes on DESTROY, so no result reaches a destroyed activity.
        JRequest.getJiaojiApi().listAddress()
                .compose(this.<BaseData<List<AddressListData>>>bindUntilEvent(ActivityEvent.DESTROY))
                .map(new Func1<BaseData<List<AddressListData>>, List<AddressListData>>() {
                    @Override
                    public List<AddressListData> call(BaseData<List<AddressListData>> listBaseData) {
                        if (listBaseData.success) {
                            // Successful data that is null becomes an empty list, which clears the
                            // screen instead of passing null to addAll.
                            return listBaseData.data == null ? new ArrayList<AddressListData>() : listBaseData.data;
                        }
                        // An exception thrown inside map reaches the subscriber's onError as this
                        // APIException.
                        throw new APIException(listBaseData.stateCode, listBaseData.description);
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<AddressListData>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only server-reported failures show a toast. Network errors are dropped
                        // silently, and the list keeps its old contents.
                        if (e instanceof APIException) {
                            Toast.makeText(App.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onNext(List<AddressListData> list) {
                        // The contents are replaced in place so the adapter's list reference stays
                        // valid.
                        addressList.clear();
                        addressList.addAll(list);
                        addressListAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void deleteAddress(final AddressListData item) {
        // Each of the two callbacks below dismisses the dialog.
        showPdialog();
        // For stateCode 1001, the inherited onUserNoLogin only clears the login flag, so neither
        // callback here runs for that code.
        JRequest.getJiaojiApi().deleteAddress(item.id).enqueue(new RetrofitCallback<BaseData>() {
            @Override
            public void onSuccess(Response<BaseData> response) {
                dismissPdialog();
                // List.remove(Object) drops the first element equal to the tapped entry.
                addressList.remove(item);
                addressListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String msg) {
                dismissPdialog();
                // msg is the server's description or the fixed network or server error text from
                // RetrofitCallback.
                Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
