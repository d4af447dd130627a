/*
 * Shows the user's profile page: a header with avatar, name and bonus-point label, three counters
 * for balance, coupons and comments, and entries that open other screens. Each resume, and each
 * HomeTabEvent with position 4, calls initData, which fetches the user info and then asks for the
 * comment count once the user id is known, while the coupon count is requested in parallel. All
 * three counters are drawn through initInfo, whose type code picks which counter changes, and
 * every failure path writes "0". Protected entries go through checkLogin, which sends a logged-out
 * user to the login screen instead. The settings screen is opened for result, so a 108 result can
 * reset the page to its logged-out look.
 */
package com.app.jiaoji.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.jiaoji.App;
import com.app.jiaoji.R;
import com.app.jiaoji.bean.BaseData;
import com.app.jiaoji.bean.user.UserInfoData;
import com.app.jiaoji.event.HomeTabEvent;
import com.app.jiaoji.net.APIException;
import com.app.jiaoji.net.JRequest;
import com.app.jiaoji.net.RetrofitCallback;
import com.app.jiaoji.ui.activity.AboutActivity;
import com.app.jiaoji.ui.activity.AddressManageActivity;
import com.app.jiaoji.ui.activity.BonusPointActivity;
import com.app.jiaoji.ui.activity.CooperationActivity;
import com.app.jiaoji.ui.activity.FootprintOrFavoriteActivity;
import com.app.jiaoji.ui.activity.InviteListActivity;
import com.app.jiaoji.ui.activity.LoginActivity;
import com.app.jiaoji.ui.activity.MyBalanceActivity;
import com.app.jiaoji.ui.activity.MyCommentActivity;
import com.app.jiaoji.ui.activity.MyGroupBuyingActivity;
import com.app.jiaoji.ui.activity.RedPacketActivity;
import com.app.jiaoji.ui.activity.SettingActivity;
import com.app.jiaoji.ui.activity.UploadOrderActivity;
import com.app.jiaoji.ui.activity.UserInfoActivity;
import com.app.jiaoji.utils.BusUtils;
import com.app.jiaoji.utils.SpUtils;
import com.app.jiaoji.utils.SpannableStringUtils;
import com.app.jiaoji.utils.UIUtils;
import com.app.jiaoji.widget.GlideCircleTransform;
import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@NBSInstrumented
public class MeFragment extends RxFragment implements Toolbar.OnMenuItemClickListener {

    /**
     * ButterKnife.bind in onCreateView sets these bound views; they stay null until that call.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_bonus_point)
    TextView tvBonusPoint;
    @BindView(R.id.iv_user)
    ImageView ivUser;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    /**
     * Set from the last successful getInfo response and cleared by the settings result. It is null
     * before the first successful load and after that reset; while null, the bonus-point entry
     * does nothing and the balance and comment screens receive a null extra.
     */
    private String userId;
    /**
     * Avatar URL from the same response, passed on to the balance screen.
     */
    private String userIconUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        // Binding must come first, because the toolbar and text views used on the next lines are
        // only set by this call.
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so tab events reach the fragment only
        // while its view exists.
        BusUtils.register(this);
        toolbar.inflateMenu(R.menu.menu_me);
        toolbar.setOnMenuItemClickListener(this);
        // Draws all three counters as zero so the page has values before the first response
        // arrives; type 0 selects every counter.
        initInfo(0, "0");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusUtils.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from another screen, such as login, shows fresh
        // data.
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Subscribe
    public void onTabSelect(HomeTabEvent event) {
        // Only position 4 triggers a reload; events for other positions are ignored.
        if (event.position == 4) {
            initData();
        }
    }

    /**
     * The type selects the counter: 0 updates all three, 1 the balance with suffix 元, 2 the
     * coupons with 个, and 3 the comments with 条; any other value changes nothing. The number gets
     * proportion 2.0 and the counter's colour, and the suffix follows in the same colour. For
     * example, initInfo(2, "5") changes only the coupon text, to 5 followed by 个.
     */
    private void initInfo(int type, String msg) {
        if (type == 0 || type == 1) {
            tvBalance.setText(SpannableStringUtils.getBuilder(msg)
                    .setForegroundColor(UIUtils.getColor(R.color.colorPrimary))
                    .setProportion(2.0f)
                    .append("元")
                    .setForegroundColor(UIUtils.getColor(R.color.colorPrimary))
                    .create());
        }
        if (type == 0 || type == 2) {
            tvCoupon.setText(SpannableStringUtils.getBuilder(msg)
                    .setForegroundColor(UIUtils.getColor(R.color.watermelon))
                    .setProportion(2.0f)
                    .append("个")
                    .setForegroundColor(UIUtils.getColor(R.color.watermelon))
                    .create());
        }
        if (type == 0 || type == 3) {
            tvComment.setText(SpannableStringUtils.getBuilder(msg)
                    .setForegroundColor(UIUtils.getColor(R.color.pastel_green))
                    .setProportion(2.0f)
                    .append("条")
                    .setForegroundColor(UIUtils.getColor(R.color.pastel_green))
                    .create());
        }
    }

    /**
     * Starts two independent requests: getInfo, whose success fills the header and balance and
     * then asks for the comment count, and the coupon count. Responses can arrive in either order,
     * and each one writes only its own views.
     */
    private void initData() {
        JRequest.getJiaojiApi().getInfo().enqueue(new RetrofitCallback<BaseData<UserInfoData>>() {
            @Override
            public void onSuccess(Response<BaseData<UserInfoData>> response) {
                // A response with null data leaves the whole page as it was; only the error path
                // resets it.
                if (response.body().data != null) {
                    // Stores the loaded user under the key userData.
                    SpUtils.putBean("userData", response.body().data);
                    userIconUrl = response.body().data.iconUrl;
                    // The placeholder shows the default head while the image loads, and the circle
                    // transform crops the avatar round.
                    Glide.with(App.getContext())
                            .load(userIconUrl)
                            .centerCrop()
                            .placeholder(R.drawable.icon_head_default)
                            .transform(new GlideCircleTransform(getContext()))
                            .into(ivUser);
                    // Falls back to the phone number when the user has no name.
                    if (response.body().data.name != null) {
                        tvUserName.setText(response.body().data.name);
                    } else {
                        tvUserName.setText(response.body().data.phone);
                    }
                    userId = response.body().data.id;
                    // Asked only now, so it is the id of the user just loaded.
                    cntUserCommentById();
                    // The trailing spaces are part of the label text, matching the reset paths.
                    tvBonusPoint.setText(String.format("脚步：%s     ", response.body().data.bonuspoint));
                    // Formats money with two decimals in the device locale, so 3.5 shows as 3.50,
                    // or as 3,50 in a locale with a decimal comma; type 1 updates only the
                    // balance.
                    initInfo(1, String.format(Locale.getDefault(), "%.2f",response.body().data.money));
                }
            }

            @Override
            public void onError(String msg) {
                // Any failure resets the header to the logged-out look and zeroes all three
                // counters.
                ivUser.setImageResource(R.drawable.icon_head_default);
                tvUserName.setText("登录/注册");
                tvBonusPoint.setText("脚步：0     ");
                initInfo(0, "0");
            }
        });
        // The coupon count starts right after getInfo is enqueued, not after it returns. The
        // comment count waits for getInfo's userId.
        cntUserCoupon();
    }

    /**
     * The stream is cut off when the view is destroyed, so no callback reaches unbound views. The
     * request runs on the io scheduler and delivers on the main thread, where initInfo may touch
     * views.
     */
    private void cntUserCoupon() {
        JRequest.getJiaojiApi().cntUserRedPackets()
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .map(new Func1<BaseData<String>, String>() {
                    @Override
                    public String call(BaseData<String> data) {
                        // A false success flag or null data becomes an APIException, which routes
                        // the stream to onError so the counter shows 0 instead of a missing value.
                        if (data.success && data.data != null) {
                            return data.data;
                        } else {
                            throw new APIException(data.stateCode, data.description);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both network errors and the exception thrown in map end up here.
                        initInfo(2, "0");
                    }

                    @Override
                    public void onNext(String s) {
                        initInfo(2, s);
                    }
                });
    }

    /**
     * Uses the userId set just before the call. Null data and both failure callbacks show 0
     * comments.
     */
    private void cntUserCommentById() {
        JRequest.getCommentApi().cntUserCommentById(userId).enqueue(new RetrofitCallback<BaseData<String>>() {
            @Override
            public void onSuccess(Response<BaseData<String>> response) {
                initInfo(3, response.body().data == null ? "0" : response.body().data);
            }

            @Override
            public void onUserNoLogin(Response<BaseData<String>> response) {
                // Keeps the base class's handling of a not-logged-in reply before zeroing the
                // counter.
                super.onUserNoLogin(response);
                initInfo(3, "0");
            }

            @Override
            public void onError(String msg) {
                initInfo(3, "0");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 107 is the request code onMenuItemClick uses for the settings screen. Only a 108 result
        // from it clears the cached user and resets the page, the same way initData's error path
        // does.
        if (requestCode == 107 && resultCode == 108) {
            userIconUrl = null;
            userId = null;
            ivUser.setImageResource(R.drawable.icon_head_default);
            tvUserName.setText("登录/注册");
            tvBonusPoint.setText("脚步：0     ");
            initInfo(0, "0");
        }
    }

    @OnClick({R.id.tv_address, R.id.tv_upload, R.id.ll_balance, R.id.ll_comment, R. id.rl_user_info,
            R.id.tv_cooperation, R. id.ll_coupon, R.id.tv_groupon, R.id.tv_invitation, R.id.tv_about,
            R.id.tv_favorite, R.id.tv_footprint, R.id.fl_bonus_point})
    public void onClick(View view) {
        // The enter and exit trace calls bracket the whole switch; every case leaves through
        // break, so the exit call always runs.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.tv_address:
                // checkLogin returns true when the user is not logged in, having already opened
                // the login screen, so the target opens only on false.
                if (!checkLogin()) {
                    startActivity(new Intent(getContext(), AddressManageActivity.class));
                }
                break;
            case R.id.tv_upload:
                // Upload, cooperation and about open without a login check.
                startActivity(new Intent(getContext(), UploadOrderActivity.class));
                break;
            case R.id.ll_balance:
                if (!checkLogin()) {
                    Intent intent = new Intent(getContext(), MyBalanceActivity.class);
                    intent.putExtra("userId", userId);
                    intent.putExtra("userIconUrl", userIconUrl);
                    startActivity(intent);
                }
                break;
            case R.id.ll_comment:
                if (!checkLogin()) {
                    Intent intent = new Intent(getContext(), MyCommentActivity.class);
                    intent.putExtra("userId", userId);
                    startActivity(intent);
                }
                break;
            case R.id.rl_user_info:
                if (!checkLogin()) {
                    startActivity(new Intent(getContext(), UserInfoActivity.class));
                }
                break;
            case R.id.tv_cooperation:
                startActivity(new Intent(getContext(), CooperationActivity.class));
                break;
            case R.id.ll_coupon:
                if (!checkLogin()) {
                    startActivity(new Intent(getContext(), RedPacketActivity.class));
                }
                break;
            case R.id.tv_groupon:
                if (!checkLogin()) {
                    startActivity(new Intent(getContext(), MyGroupBuyingActivity.class));
                }
                break;
            case R.id.tv_invitation:
                if (!checkLogin()) {
                    startActivity(new Intent(getContext(), InviteListActivity.class));
                }
                break;
            case R.id.tv_about:
                startActivity(new Intent(getContext(), AboutActivity.class));
                break;
            case R.id.tv_favorite:
                if (!checkLogin()) {
                    Intent intent = new Intent(getContext(), FootprintOrFavoriteActivity.class);
                    // Favorites and footprints use the same activity and differ only in the type
                    // extra: 1 here, 0 in the footprint case.
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
                break;
            case R.id.tv_footprint:
                if (!checkLogin()) {
                    Intent intent = new Intent(getContext(), FootprintOrFavoriteActivity.class);
                    intent.putExtra("type", 0);
                    startActivity(intent);
                }
                break;
            case R.id.fl_bonus_point:
                // This entry also needs a loaded userId. A logged-in user who clicks before the
                // first info load succeeds gets no response.
                if (!checkLogin() && userId != null) {
                    Intent intent = new Intent(getContext(), BonusPointActivity.class);
                    intent.putExtra("userId", userId);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Reads the login flag, which defaults to false. It returns true and opens the login screen
     * when the flag is unset, and returns false with no side effect otherwise.
     */
    private boolean checkLogin() {
        if (!SpUtils.getBoolean("login", false)) {
            startActivity(new Intent(getContext(), LoginActivity.class));
            return true;
        }
        return false;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_setting:
                // Uses the same login test as checkLogin, but a logged-in user opens settings for
                // result with code 107, so onActivityResult can react to the reply.
                if (!SpUtils.getBoolean("login", false)) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    startActivityForResult(new Intent(getContext(), SettingActivity.class), 107);
                }
                break;
            default:
                break;
        }
        // Returns true for every item, marking the click as handled even for unknown ids.
        return true;
    }
}
