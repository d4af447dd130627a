/*
 * Lists the user's red packets in two tabs and lets the user redeem a code for a new one. initView
 * builds one fragment per tab and hands the fragments, with their titles, to the sliding tab
 * layout, which drives the view pager. The action-bar item opens an input dialog. A non-blank code
 * goes to addCoupon, which calls the server and, on success, posts CouponAddEvent on the event
 * bus; the server's reply is toasted in either case.
 */
package com.app.jiaoji.ui.activity;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.app.jiaoji.R;
import com.app.jiaoji.bean.BaseData;
import com.app.jiaoji.event.CouponAddEvent;
import com.app.jiaoji.net.JRequest;
import com.app.jiaoji.ui.activity.base.BaseActivity;
import com.app.jiaoji.ui.fragment.RedPacketFragment;
import com.app.jiaoji.utils.BusUtils;
import com.app.jiaoji.utils.StringUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RedPacketActivity extends BaseActivity {

    @BindView(R.id.sliding_tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.vp_content)
    ViewPager vpContent;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_red_packet;
    }

    @Override
    protected void initView() {
        setTitle("我的红包");

        // Titles and fragments pair up by index: the first tab's fragment is created with 1 and
        // the second with 2, so both lists must keep the same length and order.
        String[] tabTitle = {"通用红包", "店铺红包"};
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(0, RedPacketFragment.newInstance(1));
        fragments.add(1, RedPacketFragment.newInstance(2));
        tabLayout.setViewPager(vpContent, tabTitle, this, fragments);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_red_packet, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_add_red_packet:
                showAddCouponDialog();
                break;
            default:
                break;
        }
        // Returns true for every item, including ones not matched above, so every selection counts
        // as handled here.
        return true;
    }


    private void showAddCouponDialog() {
        new MaterialDialog.Builder(this)
                .title("兑换红包")
                .inputType(InputType.TYPE_CLASS_PHONE)
                .input("请输入兑换码", "", new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        // Input is trimmed first, so a code made only of spaces counts as empty
                        // and gets the prompt toast instead of a request.
                        String code = input.toString().trim();
                        try {
                            if (StringUtils.checkStrIsNull(code)) {
                                Toast.makeText(RedPacketActivity.this, "请输入兑换码", Toast.LENGTH_SHORT).show();
                            } else {
                                addCoupon(code);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).negativeText("取消").show();
    }

    private void addCoupon(String code) {
        // The request is dropped when the activity is destroyed, runs on an IO thread and delivers
        // on the main thread. The progress dialog is shown at start and dismissed on completion or
        // error, and an error shows no message.
        JRequest.getJiaojiApi()
                .addCoupon(code)
                .compose(this.<BaseData>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseData>() {
                    @Override
                    public void onStart() {
                        showPdialog();
                    }

                    @Override
                    public void onCompleted() {
                        dismissPdialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissPdialog();
                    }

                    @Override
                    public void onNext(BaseData baseData) {
                        if (baseData.success) {
                            BusUtils.postEvent(new CouponAddEvent());
                        }
                        // The server's description is toasted whether or not redemption succeeded;
                        // only a success notifies listeners of the new coupon.
                        Toast.makeText(RedPacketActivity.this, baseData.description, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
