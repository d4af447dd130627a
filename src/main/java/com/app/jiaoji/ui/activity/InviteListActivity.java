/*
 * Shows the invite records returned by the listInvite request in a vertical list and lets the user
 * copy an invite text to the clipboard. initView sets the title, enqueues the request, and then
 * attaches an adapter built over the inviteDatas list. When the request succeeds, its callback
 * writes the record count into tvInviteCount, appends the records to that list and tells the
 * adapter to redraw. The copy button puts the trimmed text of tvInviteContent into the system
 * clipboard and confirms with a toast.
 */
package com.app.jiaoji.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.jiaoji.R;
import com.app.jiaoji.bean.BaseData;
import com.app.jiaoji.bean.user.InviteListData;
import com.app.jiaoji.net.JRequest;
import com.app.jiaoji.net.RetrofitCallback;
import com.app.jiaoji.ui.activity.base.BaseActivity;
import com.app.jiaoji.ui.adapter.InviteListAdapter;
import com.app.jiaoji.widget.DividerItemDecoration;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Response;

@NBSInstrumented
public class InviteListActivity extends BaseActivity {

    @BindView(R.id.tv_invite_content)
    TextView  tvInviteContent;
    @BindView(R.id.tv_invite_count)
    TextView  tvInviteCount;
    @BindView(R.id.rv_invite)
    RecyclerView rvInvite;
    /**
     * The adapter is constructed with this list. onSuccess appends to this instance and calls
     * notifyDataSetChanged instead of replacing it.
     */
    private List<InviteListData> inviteDatas = new ArrayList<>();
    private InviteListAdapter    inviteListAdapter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_list;
    }

    @Override
    protected void initView() {
        setTitle("邀请记录");
       initData();
        inviteListAdapter = new InviteListAdapter(inviteDatas);
        rvInvite.setLayoutManager(new LinearLayoutManager(this));
        rvInvite.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST, 0, 0));
        rvInvite.setAdapter(inviteListAdapter);
    }

    private void initData() {
        JRequest.getJiaojiApi().listInvite().enqueue(new RetrofitCallback<BaseData<List<InviteListData>>>() {
            @Override
            public void onSuccess(Response<BaseData<List<InviteListData>>> response) {

                // The count is the size of this one response, so 3 records show "3".
                // Locale.getDefault() formats the digits for the device locale.
                tvInviteCount.setText(String.format(Locale.getDefault(),"%d",response.body().data.size()));
                inviteDatas.addAll(response.body().data);
                inviteListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String errorMessage) {

            }
        });
    }

    @OnClick({R.id.tv_invite_copy})
    public void onClick(View view) {
        // The trace engine's Enter and Exit calls bracket the whole switch, so both run on every
        // click, including ids that reach the default branch.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.tv_invite_copy:
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Trimmed so leading or trailing whitespace in the text view is not copied.
                cm.setText(tvInviteContent.getText().toString().trim());
                Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}
